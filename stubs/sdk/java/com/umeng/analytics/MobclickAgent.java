// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): instead of sending
// usage statistics to Umeng, it records the events and page sessions it is given to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void onError(Context context) {
		Log.i(TAG, "error reporting on for " + context.getPackageName());
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getName());
	}

	public static void onEvent(Context context, String eventId) {
		if (debugMode) {
			Log.d(TAG, "event " + eventId + " from " + context.getClass().getName());
		} else {
			Log.i(TAG, "event " + eventId);
		}
	}
}
