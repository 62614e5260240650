package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view: an empty view that logs what reaches it under the
 * tag "Unity". The engine itself is not part of this project.
 */
public class UnityPlayer extends FrameLayout {
	private static final String TAG = "Unity";
	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
		setFocusable(true);
	}
	public static void UnitySendMessage(String obj, String fn, String msg) {
		Log.i(TAG, obj + "." + fn + "(" + msg + ")");
	}
	public void pause() {
		Log.i(TAG, "pause");
	}
	public void resume() {
		Log.i(TAG, "resume");
	}
	public void quit() {
		Log.i(TAG, "quit");
	}
	public void configurationChanged(Configuration config) {
		Log.i(TAG, "configurationChanged");
	}
	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}
	public boolean injectEvent(InputEvent event) {
		Log.i(TAG, "injectEvent " + event.getClass().getSimpleName());
		return true;
	}
}
