package com.AW.FillBlock;

import edu.Ka;

/**
 * Starts analytics for the game's activity and passes its pause and resume on to Ka.
 */
public class UMengSDK {
	public static void init() {
		Ka.unityInit(UnityPlayerActivity.activity);
	}
	public static void onPause() {
		Ka.onPause(UnityPlayerActivity.activity);
	}
	public static void onResume() {
		Ka.onResume(UnityPlayerActivity.activity);
	}
}
