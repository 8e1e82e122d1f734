/*
 * Stand-in for the Facebook SDK 3.x Session; there is no Facebook here. openActiveSession makes
 * the session active and starts Facebook's login screen (action "com.facebook.LOGIN") for result.
 * That result, passed to onActivityResult, opens the session when it is RESULT_OK and carries the
 * extra "access_token"; its extra "user_id" is the user whom /me then answers with. Any other
 * result closes the session as a failed login. The callback is told either way.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Session {
	private static final int LOGIN_REQUEST_CODE = 0xface;
	private static Session activeSession = null;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private SessionState state = SessionState.CREATED;
	private StatusCallback callback = null;
	private String accessToken = null;
	String userId = null;

	public Session(Context context) {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		session.callback = callback;
		setActiveSession(session);
		if (allowLoginUI) {
			session.state = SessionState.OPENING;
			activity.startActivityForResult(new Intent("com.facebook.LOGIN"), LOGIN_REQUEST_CODE);
		}
		return session;
	}

	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != LOGIN_REQUEST_CODE || state != SessionState.OPENING) {
			return false;
		}
		if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("access_token") != null) {
			accessToken = data.getStringExtra("access_token");
			userId = data.getStringExtra("user_id");
			state = SessionState.OPENED;
		} else {
			state = SessionState.CLOSED_LOGIN_FAILED;
		}
		if (callback != null) {
			callback.call(this, state, isOpened() ? null : new Exception("Log in failed"));
		}
		return true;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public boolean isClosed() {
		return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void closeAndClearTokenInformation() {
		accessToken = null;
		userId = null;
		state = SessionState.CLOSED;
	}
}
