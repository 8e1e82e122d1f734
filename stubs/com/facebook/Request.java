/*
 * Stand-in for the Facebook SDK 3.x Graph API request. There is no Graph API here: /me answers,
 * on the main thread after executeAsync, with the user of the session (its "user_id"), or with a
 * null user when the session is not open or has no user. The user has only an id, so the fields
 * asked for in the parameters are kept but change nothing.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {
	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;
	private final GraphUserCallback callback;
	private Bundle parameters = new Bundle();

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				final String id = session.isOpened() ? session.userId : null;
				if (id == null) {
					callback.onCompleted(null, new Response("{\"error\":\"no user\"}"));
					return;
				}
				JSONObject json = new JSONObject();
				try {
					json.put("id", id);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				callback.onCompleted(new GraphUser() {
					public String getId() {
						return id;
					}
				}, new Response(json.toString()));
			}
		});
	}
}
