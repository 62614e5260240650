package com.umeng.analytics;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the UMeng analytics SDK: logs each event it is handed, with its values, under the
 * tag "umeng". Nothing is sent anywhere.
 */
public class MobclickAgent {
	public static void onEvent(String event, Object... values) {
		Log.i("umeng", event + Arrays.toString(values));
	}
}
