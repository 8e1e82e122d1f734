/*
 * Runs each login flow from AppActivity and checks the script the JS side receives. The Facebook
 * helper starts login, takes the intent that the Session stub started, and answers it as
 * AppActivity's result. The Google helper also builds GoogleLogin from the intent AppActivity
 * started, answers that activity's own sign-in request, and then passes GoogleLogin's result back
 * to AppActivity.
 */
package quavara.gamedanhbai.choibaionline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Session;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import quavara.google.GoogleLogin;

public class LoginTest extends AppTest {

	private void facebookLogin(Intent loginResult) {
		facebookLogin(Activity.RESULT_OK, loginResult);
	}

	private void facebookLogin(int resultCode, Intent loginResult) {
		AppActivity.loginFacebook();
		// The Session stub starts com.facebook.LOGIN for result. Receiving a result on that intent
		// runs AppActivity.onActivityResult.
		Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.facebook.LOGIN", login.getAction());
		shadowOf(activity).receiveResult(login, resultCode, loginResult);
	}

	@Test
	public void facebookLoginSendsTokenAndAccount() {
		facebookLogin(new Intent().putExtra("access_token", "tok").putExtra("user_id", "1001"));
		// The Request stub answers /me on the main looper, so scripts() has to drain the looper
		// before the script shows up.
		assertTrue(scripts().contains("cgdg._nativeBridge.onLoginFacebook('{\"accessToken\":\"tok\",\"accountId\":\"1001\"}')"));
	}

	@Test
	public void facebookMeWithoutUserGivesTheError() {
		// Without user_id the session opens, but /me answers with a null user, which gives the
		// error form with empty info.
		facebookLogin(new Intent().putExtra("access_token", "tok"));
		assertTrue(scripts().contains("cgdg._nativeBridge.onLoginFacebook('{\"status\":\"error\",\"info\":\"\"}')"));
	}

	@Test
	public void cancelledFacebookLoginGivesTheError() {
		facebookLogin(Activity.RESULT_CANCELED, null);
		assertTrue(scripts().contains("cgdg._nativeBridge.onLoginFacebook('{\"status\":\"error\",\"info\":\"\"}')"));
	}

	@Test
	public void facebookLogoutClosesAndClearsTheSession() {
		facebookLogin(new Intent().putExtra("access_token", "tok").putExtra("user_id", "1001"));
		// First the open session is logged out. Then, after the active session is cleared, logout
		// still leaves a closed active session behind.
		AppActivity.facebookLogin.logout();
		assertTrue(Session.getActiveSession().isClosed());
		assertNull(Session.getActiveSession().getAccessToken());

		Session.setActiveSession(null);
		AppActivity.facebookLogin.logout();
		assertTrue(Session.getActiveSession().isClosed());
	}

	private String googleLogin(Intent signInResult) {
		AppActivity.loginGoogle();
		Intent google = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(GoogleLogin.class.getName(), google.getComponent().getClassName());
		// Built from AppActivity's intent, GoogleLogin runs as the launched activity and starts
		// its own sign-in request.
		GoogleLogin googleLogin = Robolectric.buildActivity(GoogleLogin.class, google).setup().get();
		ShadowActivity shadowLogin = shadowOf(googleLogin);
		// The given intent becomes the result of that sign-in request, after which GoogleLogin
		// must be finishing.
		shadowLogin.receiveResult(shadowLogin.getNextStartedActivityForResult().intent, Activity.RESULT_OK, signInResult);
		assertTrue(googleLogin.isFinishing());
		// GoogleLogin's recorded result code and intent are handed to AppActivity as the result of
		// its request.
		shadowOf(activity).receiveResult(google, shadowLogin.getResultCode(), shadowLogin.getResultIntent());
		// Focus is given twice. The report waits for focus, and the second call lets the test
		// check that it is not sent again.
		controller.windowFocusChanged(true);
		controller.windowFocusChanged(true);
		return scripts();
	}

	@Test
	public void googleLoginIsReportedOnceTheWindowHasFocus() {
		String scripts = googleLogin(new Intent().putExtra("id", "g1").putExtra("email", "a@gmail.com").putExtra("id_token", "jwt"));
		String sent = "cgdg._nativeBridge.onLoginGoogle('{\"accountId\":\"g1\",\"emailAccount\":\"a@gmail.com\",\"accessToken\":\"jwt\"}')";
		assertTrue(scripts.contains(sent));
		// An equal first and last index means onLoginGoogle appears exactly once.
		assertEquals(scripts.indexOf("onLoginGoogle"), scripts.lastIndexOf("onLoginGoogle"));
	}

	@Test
	public void failedGoogleSignInGivesTheError() {
		// An empty intent makes sign-in fail, so GoogleLogin reports Failed and the script carries
		// the error form.
		assertTrue(googleLogin(new Intent()).contains("cgdg._nativeBridge.onLoginGoogle('{\"status\":\"error\",\"info\":\"\"}')"));
	}

	@Test
	public void googleResultWithoutDataGivesTheError() {
		AppActivity.loginGoogle();
		Intent google = shadowOf(activity).getNextStartedActivityForResult().intent;
		// AppActivity gets a cancelled result with no data at all, and still answers with the
		// error form once focus returns.
		shadowOf(activity).receiveResult(google, Activity.RESULT_CANCELED, null);
		controller.windowFocusChanged(true);
		assertTrue(scripts().contains("cgdg._nativeBridge.onLoginGoogle('{\"status\":\"error\",\"info\":\"\"}')"));
	}
}
