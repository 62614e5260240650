/*
 * Binds the game to the vivo SDK. appInit registers position ids from Ka's config and marks the
 * channel started, and unityInit keeps the activity that exit later finishes, so exit needs
 * unityInit first. The ad methods keep each type's ready flag in Ka: a load's callback sets the
 * flag, and a show clears it.
 */
package edu.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.vivo.sdk.VivoSdk;

import edu.Ka;
import edu.Kb;
import edu.Kc;

import java.util.HashMap;
import java.util.Map;

/**
 * The vivo channel: ad loading and showing, pay and lifecycle.
 */
public class Comm {
	private static boolean isStarted;
	private static Activity activity;

	public static void appInit(Application app) {
		// Each posIds entry maps an ad type to a position-id string, which Ka.addPosId takes as a
		// comma-separated list.
		HashMap<String, Object> posIds = (HashMap<String, Object>) Ka.config.get("posIds");
		for (Map.Entry<String, Object> e : posIds.entrySet())
			Ka.addPosId(e.getKey(), (String) e.getValue());
		VivoSdk.on("init " + app.getPackageName());
		isStarted = true;
	}
	public static void unityInit(Activity act) {
		activity = act;
	}
	public static void initAD(final String kType) {
		VivoSdk.loadAd(kType, Ka.nextPosId(kType), new Runnable() {
			public void run() {
				Ka.setReady(kType, true);
			}
		});
	}
	/**
	 * Shows a ready ad of kType and loads the next once it closes; loads one when none is ready.
	 */
	public static Runnable createTask(final String kType, final Kb kb, HashMap m) {
		return new Runnable() {
			public void run() {
				if (!Ka.isReady(kType)) {
					initAD(kType);
					return;
				}
				// The flag is cleared before showing, so a run of the task while this ad is open
				// loads a fresh ad instead of showing this one twice. On close, the timer is told
				// it is done and the next ad loads.
				Ka.setReady(kType, false);
				VivoSdk.showAd(kType, new Runnable() {
					public void run() {
						kb.done();
						initAD(kType);
					}
				});
			}
		};
	}
	public static void closeBanner() {
		VivoSdk.closeAd("banner");
	}
	public static void onShowKds(String adsType, int alterKey, String p, String backAdsType) {
		Kc.onEvent(activity, "showKds", adsType, alterKey);
	}
	public static boolean isGoMain() {
		return isStarted;
	}
	public static void onPause(Activity act) {
		VivoSdk.on("onPause");
	}
	public static void onResume(Activity act) {
		VivoSdk.on("onResume");
	}
	public static void onStart() {
		VivoSdk.on("onStart");
	}
	public static void onStop() {
		VivoSdk.on("onStop");
	}
	public static void onDestroy(Activity act) {
		VivoSdk.on("onDestroy");
	}
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		VivoSdk.on("onActivityResult " + requestCode + " " + resultCode);
	}
	public static void exit() {
		VivoSdk.on("exit");
		activity.finish();
	}
	public static void pay(String itemName, int num, String orderId) {
		Ka.logi("===> pay " + orderId + " paid:" + VivoSdk.pay(itemName, num, orderId));
	}
	public static void payWithSuc(String itemName, int num, String orderId, String ext1, String ext2) {
		if (VivoSdk.pay(itemName, num, orderId))
			Ka.unitySendMessage(ext1, ext2, orderId);
	}
}
