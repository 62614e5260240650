package com.vivo.sdk;

import android.util.Log;

/**
 * Stand-in for the vivo channel SDK (ads and payment), logging under the tag "vivo". An ad loads
 * at once, and showing one logs it and closes it at once. Payment answers unpaid unless a test
 * has called setPaid.
 */
public class VivoSdk {
	private static final String TAG = "vivo";
	private static boolean paid;

	public static void on(String event) {
		Log.i(TAG, event);
	}
	public static void loadAd(String type, String posId, Runnable onLoaded) {
		Log.i(TAG, "load " + type + " " + posId);
		onLoaded.run();
	}
	public static void showAd(String type, Runnable onClosed) {
		Log.i(TAG, "show " + type);
		closeAd(type);
		onClosed.run();
	}
	public static void closeAd(String type) {
		Log.i(TAG, "close " + type);
	}
	public static boolean pay(String item, int num, String orderId) {
		Log.i(TAG, "pay " + item + " x" + num + " " + orderId + ": " + (paid ? "paid" : "unpaid"));
		return paid;
	}
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}
}
