/*
 * Stand-in for the OneSignal push SDK. init keeps the opened-notification handler;
 * handleNotificationOpened is what the push service does when the user opens a notification.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class OneSignal {
	private static NotificationOpenedHandler openedHandler = null;

	public interface NotificationOpenedHandler {
		void notificationOpened(String message, JSONObject additionalData, boolean isActive);
	}

	public static Builder startInit(Context context) {
		return new Builder(context);
	}

	public static void handleNotificationOpened(String message, JSONObject additionalData, boolean isActive) {
		if (openedHandler != null) {
			openedHandler.notificationOpened(message, additionalData, isActive);
		}
	}

	public static class Builder {
		private final Context context;
		private NotificationOpenedHandler handler = null;

		private Builder(Context context) {
			this.context = context;
		}

		public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
			this.handler = handler;
			return this;
		}

		public void init() {
			openedHandler = handler;
			Log.i("OneSignal", "init " + context.getPackageName());
		}
	}
}
