/*
 * Stand-in for the AppsFlyer SDK: each call logs, under the tag "AppsFlyer", what it would send.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
	private static final AppsFlyerLib instance = new AppsFlyerLib();
	private String devKey = null;

	public static AppsFlyerLib getInstance() {
		return instance;
	}

	public void startTracking(Context context, String devKey) {
		this.devKey = devKey;
		Log.i("AppsFlyer", "startTracking " + context.getPackageName() + " devKey=" + devKey);
	}

	public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.i("AppsFlyer", "trackEvent " + context.getPackageName() + " devKey=" + devKey + " " + eventName + " " + eventValues);
	}
}
