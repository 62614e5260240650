/*
 * Forwards each analytics call to MobclickAgent.onEvent under a fixed event name, with the call's
 * values in order, so startLevel("3") becomes the event startLevel with the single value 3.
 */
package edu;

import android.app.Activity;
import android.app.Application;

import com.umeng.analytics.MobclickAgent;

/**
 * Hands analytics, pay and lifecycle calls, with their values, to UMeng.
 */
public class Kc {
	public static void appInit(Application ctx) {
		MobclickAgent.onEvent("appInit", ctx.getPackageName());
	}
	public static void unityInit(Activity activity) {
		MobclickAgent.onEvent("unityInit");
	}
	/**
	 * Unlike the other methods, the event name comes from the caller as key, and label and acc
	 * follow it as values.
	 */
	public static void onEvent(Activity activity, String key, String label, int acc) {
		MobclickAgent.onEvent(key, label, acc);
	}
	public static void startLevel(String level) {
		MobclickAgent.onEvent("startLevel", level);
	}
	public static void finishLevel(String level) {
		MobclickAgent.onEvent("finishLevel", level);
	}
	public static void failLevel(String level) {
		MobclickAgent.onEvent("failLevel", level);
	}
	public static void use(String itemName, int number, int priceInVirtualCurrency) {
		MobclickAgent.onEvent("use", itemName, number, priceInVirtualCurrency);
	}
	public static void buy(String item, int number, int priceInVirtualCurrency) {
		MobclickAgent.onEvent("buy", item, number, priceInVirtualCurrency);
	}
	/**
	 * pay reports the order id as its third value, where use and buy report a price.
	 */
	public static void pay(String itemName, int num, String orderId) {
		MobclickAgent.onEvent("pay", itemName, num, orderId);
	}
	public static void onPause(Activity activity) {
		MobclickAgent.onEvent("onPause");
	}
	public static void onResume(Activity activity) {
		MobclickAgent.onEvent("onResume");
	}
	public static void onDestroy(Activity activity) {
		MobclickAgent.onEvent("onDestroy");
	}
	public static void exit() {
		MobclickAgent.onEvent("exit");
	}
}
