/*
 * Stand-in for a Google Analytics tracker: send logs, under the tag "GoogleAnalytics", the hit
 * with the tracker's id, its screen name and whether advertising id collection is on.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private final String trackingId;
	private String screenName = null;
	private boolean advertisingIdCollection = false;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		advertisingIdCollection = enabled;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Log.i("GoogleAnalytics", "tid=" + trackingId + " cd=" + screenName + " adid=" + advertisingIdCollection
				+ " " + new TreeMap<String, String>(params));
	}
}
