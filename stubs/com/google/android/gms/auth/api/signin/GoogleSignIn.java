/*
 * Stand-in for Google Sign-In; there is no Google account service here. The sign-in result comes
 * back with the account as the extras "id", "email" and "id_token", as Google's screen would give
 * them; a result with no "id" is a failed or cancelled sign-in.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient(options);
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		if (data == null || data.getStringExtra("id") == null) {
			return new Task<GoogleSignInAccount>(null);
		}
		return new Task<GoogleSignInAccount>(new GoogleSignInAccount(data.getStringExtra("id"),
				data.getStringExtra("email"), data.getStringExtra("id_token")));
	}
}
