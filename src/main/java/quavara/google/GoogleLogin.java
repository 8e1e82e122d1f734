/*
 * Starts Google's sign-in screen as soon as it is created, then turns that screen's answer into
 * this activity's result and finishes. The cancelled result set in onCreate stays in place until a
 * sign-in answer replaces it with Success or Failed.
 */
package quavara.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

/**
 * Runs Google Sign-In and finishes with the extras AppActivity.onActivityResult reads: "Status"
 * ("Success" when signed in), "Email", "AccountId" and "IdToken".
 */
public class GoogleLogin extends Activity {
	/**
	 * This value is passed to requestIdToken, so the IdToken sent back is issued for this client
	 * id.
	 */
	public static final String serverClientID = "YOUR_SERVER_CLIENT_ID";
	private static final int RC_SIGN_IN = 9001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// AppActivity reads Status from every result, so leaving before sign-in ends reports it too.
		setResult(RESULT_CANCELED, new Intent().putExtra("Status", "Cancelled"));

		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestEmail()
				.requestIdToken(serverClientID)
				.build();
		startActivityForResult(GoogleSignIn.getClient(this, gso).getSignInIntent(), RC_SIGN_IN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result under any other request code is ignored and does not finish the activity.
		if (requestCode == RC_SIGN_IN) {
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
			// An unsuccessful task sets Status Failed with no account extras.
			if (task.isSuccessful()) {
				GoogleSignInAccount account = task.getResult();
				setResult(RESULT_OK, new Intent().putExtra("Status", "Success")
						.putExtra("Email", account.getEmail())
						.putExtra("AccountId", account.getId())
						.putExtra("IdToken", account.getIdToken()));
			} else {
				setResult(RESULT_CANCELED, new Intent().putExtra("Status", "Failed"));
			}
			// The activity finishes with whichever result was set last.
			finish();
		}
	}
}
