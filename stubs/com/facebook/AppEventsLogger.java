/*
 * Stand-in for the Facebook SDK 3.x app events logger: each call logs, under the tag
 * "AppEventsLogger", what it would send.
 */
package com.facebook;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
	private static final String TAG = "AppEventsLogger";
	private final String packageName;

	private AppEventsLogger(Context context) {
		packageName = context.getPackageName();
	}

	/**
	 * Unlike the SDK's activateApp, nothing is sent or queued here; only this log line is written.
	 */
	public static void activateApp(Context context, String applicationId) {
		Log.i(TAG, "activateApp " + applicationId + " " + context.getPackageName());
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger(context);
	}

	public void logEvent(String eventName) {
		Log.i(TAG, packageName + " logEvent " + eventName);
	}

	public void logEvent(String eventName, double valueToSum) {
		Log.i(TAG, packageName + " logEvent " + eventName + " valueToSum=" + valueToSum);
	}

	public void logEvent(String eventName, Bundle parameters) {
		Log.i(TAG, packageName + " logEvent " + eventName + " parameters=" + parameters);
	}

	public void logEvent(String eventName, double valueToSum, Bundle parameters) {
		Log.i(TAG, packageName + " logEvent " + eventName + " valueToSum=" + valueToSum + " parameters=" + parameters);
	}
}
