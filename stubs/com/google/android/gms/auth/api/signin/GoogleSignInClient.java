/*
 * Stand-in for Google Sign-In's client: its sign-in intent (action
 * "com.google.android.gms.auth.GOOGLE_SIGN_IN") carries the options as the extras
 * "request_email" and "server_client_id", for Google's screen to answer.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
	private final GoogleSignInOptions options;

	GoogleSignInClient(GoogleSignInOptions options) {
		this.options = options;
	}

	public Intent getSignInIntent() {
		return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
				.putExtra("request_email", options.requestEmail)
				.putExtra("server_client_id", options.serverClientId);
	}
}
