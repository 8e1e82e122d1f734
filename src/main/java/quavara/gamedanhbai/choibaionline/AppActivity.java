/*
 * Hosts a Cocos2d-x game and gives the game's JavaScript static entry points for login, payment,
 * sharing, dialing, device id and analytics. Results go back by evaluating calls on
 * cgdg._nativeBridge, mostly posted to the GL thread. The static field activity is set in onCreate
 * and used by most static methods, so those must not run before the activity exists. Google login
 * takes three steps: loginGoogle starts GoogleLogin for a result, onActivityResult stores the
 * returned fields, and onWindowFocusChanged reports them to JavaScript. Facebook login goes
 * through one shared FacebookLogin, whose callback reports success or error the same way.
 */
package quavara.gamedanhbai.choibaionline;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OneSignal;

import taltenor.danhbai.quavara.common.CheckUidAsyn;
import taltenor.danhbai.quavara.common.Requests;
import taltenor.danhbai.quavara.util.Util;
import taltenor.danhbai.quavara.vcoin.NapVcoinSms;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ixreto.taltenor.danhbai.choibaionline.R;
import quavara.facebook.FacebookLogin;
import quavara.facebook.ILoginFacebookCallback;
import quavara.google.GoogleLogin;

public class AppActivity extends Cocos2dxActivity {

	/**
	 * Set in onCreate and read by the static bridge methods to start intents and post work to
	 * threads; it is null until then.
	 */
	public static AppActivity activity = null;
	public static final String appID = "YOUR_FACEBOOK_APP_ID";

	public static String accountName = "";
	public static int accountId = 0;

	/**
	 * Written by GetCpId together with partner_id.
	 */
	public static int env = 0;

	public static String host = "==C:=<?:=EC:=?@";

	public static String port = "IIHJL";

	public static String  packageName = "";

	public static String partner_id = "";
	public static String call_back_game = "";
	private static boolean isInvite = false;
	public static String pass = "";
	public static int _nFlagLogin = 0;
	public static JSONObject jsonRet = null;
	public static Tracker trackerGA = null;
	/**
	 * Used as the screen name of the single screen view that initGAI sends.
	 */
	private static String parnerId = "880601";

	public static FacebookLogin facebookLogin = null;
	/**
	 * FACEBOOK_LOGIN and GOOGLE_LOGIN serve as typeLogin values. GOOGLE_LOGIN (2) is also the
	 * request code for GoogleLogin and the marker stored in receiveData. onActivityResult skips
	 * results with request code IAP_RESPONSE.
	 */
	public static int FACEBOOK_LOGIN = 1;
	public static int GOOGLE_LOGIN = 2;
	public static int IAP_RESPONSE = 10001;

	/**
	 * Picks the handler onActivityResult uses for login results.
	 */
	public static int typeLogin = FACEBOOK_LOGIN;

	/**
	 * Equals GOOGLE_LOGIN from the arrival of a Google result until onWindowFocusChanged reports
	 * it; 0 otherwise.
	 */
	public static int receiveData = 0;

	private String appGA = "UA-XXXXXXXX-X";
	private String packageApp = "";
	/**
	 * status, email, accountID and idToken hold the last Google login result between
	 * onActivityResult and onWindowFocusChanged.
	 */
	String status = "";
	String email = "";
	String accountID = "";
	String idToken = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		System.out.println("AppActivity onCreate");
		// Assigned before initFacebook, which passes activity to FacebookLogin.
		activity = this;

		OneSignal.startInit(this)
				.setNotificationOpenedHandler(new AppActivity.ExampleNotificationOpenedHandler())
				.init();
		packageName=getApplicationContext().getPackageName();
		AppEventsLogger.activateApp(activity, appID);

		initFacebook();
		getKeyHash();
	}

	private String getAndroidID()
	{
		return Settings.Secure.getString (getContext().getContentResolver (), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Logs the Base64 SHA-1 of each signing certificate. Base64.DEFAULT ends each logged hash with a
	 * newline.
	 */
	private void getKeyHash()
	{
		try {
			// Uses a fixed package name rather than packageName, so NameNotFoundException is
			// logged if the installed package differs.
			PackageInfo info = getPackageManager().getPackageInfo("ixreto.taltenor.danhbai.choibaionline",
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// "SHA" selects SHA-1. A fresh digest per signature makes each logged hash cover
				// one certificate.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());

				Log.e("hash key", new String(Base64.encode(md.digest(), Base64.DEFAULT)));
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("name not found", e.toString());
		} catch (NoSuchAlgorithmException e) {
			Log.e("no such an algorithm", e.toString());
		} catch (Exception e) {
			Log.e("exception", e.toString());
		}
	}

	/**
	 * facebookLogin is static, so it is built only on the first onCreate in the process; a
	 * recreated activity keeps the instance made with the first one.
	 */
	private void initFacebook() {
		if (facebookLogin == null) {
			facebookLogin = new FacebookLogin(activity);
			facebookLogin.setLoginCallBack(new ILoginFacebookCallback() {

				@Override
				public void onPreLogin() {
					System.out.println("LoginCallBack onPreLogin");
					// Lets onActivityResult forward the coming result to the Facebook session.
					typeLogin = FACEBOOK_LOGIN;
				}

				@Override
				public void onLoginSuccess(GraphUser graphUser, String accessToken) {
					System.out.println("onLoginSuccess: fbID = " + graphUser.getId());
					onLoginFacebookSuccess(graphUser, accessToken);
				}

				@Override
				public void onError() {
					System.out.println("LoginCallBack onError");
					onLoginFaceBookFail();
				}
			});
		}
	}

	/**
	 * The JavaScript side receives only the info object, holding accessToken and accountId.
	 */
	private void onLoginFacebookSuccess(GraphUser graphUser, String accessToken) {
		final JSONObject jsonResult = new JSONObject();
		final JSONObject info = new JSONObject();
		try {
			info.put("accessToken", accessToken);
			info.put("accountId", graphUser.getId());
			jsonResult.put("status", "success");
			jsonResult.put("info", info);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Bridge calls are posted to the Cocos2d-x GL thread. The JSON is placed inside a
		// single-quoted JavaScript string.
		activity.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString("cgdg._nativeBridge.onLoginFacebook('" + info.toString() + "')");
			}
		});
	}

	private void onLoginFaceBookFail() {
		// Sends {"status":"error","info":""} to the same onLoginFacebook callback that handles
		// success.
		final JSONObject jsonError = new JSONObject();
		try {
			jsonError.put("status", "error");
			jsonError.put("info", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString("cgdg._nativeBridge.onLoginFacebook('" + jsonError.toString() + "')");
			}
		});
	}


	/**
	 * Stores the partner id and environment that the game passes in.
	 */
	public static void GetCpId(String partner_id, int envParam) {
		System.out.println("initParameters partnerID = " + partner_id + ",\n "
				+ "envParam = " + envParam);
		AppActivity.partner_id = partner_id;
		env = envParam;
	}

	public static void newFacebookIntent(String _url){
		try {
 			Util.newFacebookIntent(activity, _url);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void showEmail(String _sAddress, String _sSubject, String _sBody) {
		Intent emailActivity = new Intent(Intent.ACTION_SEND);
		emailActivity.putExtra(Intent.EXTRA_EMAIL, new String[] { _sAddress });
		emailActivity.putExtra(Intent.EXTRA_SUBJECT, _sSubject);
		emailActivity.putExtra(Intent.EXTRA_TEXT, _sBody);

		//need this to prompts email client only
		emailActivity.setType("message/rfc822");

		// An empty chooser title; the message/rfc822 type limits the choices to email apps.
		activity.startActivity(Intent.createChooser(emailActivity, ""));
	}
	public void OpenWebView(String _sUrl, String _sCookie){
		try {
			// ViewUrlActivity receives the URL and cookie as the extras URL_VIEW and COOKIE.
			Intent intent = new Intent(activity, ViewUrlActivity.class);
			intent.putExtra("URL_VIEW", _sUrl);
			intent.putExtra("COOKIE", _sCookie);
			activity.startActivity(intent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void showPayment(String _accountName, int _accountID){
		// NapVcoinSms reads the account from here.
		accountName = _accountName;
		accountId = _accountID;
		// NapVcoinSms is built on the UI thread, and only after accountName and accountId are set.
		activity.runOnUiThread(new Runnable() { public void run() {
			new NapVcoinSms(activity, activity.getString(R.string.sms_topup_number)).init();
		}});
	}

	public static void inviteFacebook(){
		isInvite = true;

	}
	public static void loginFacebook(){
		// Does nothing until onCreate has created facebookLogin.
		if (facebookLogin != null) {
			typeLogin = FACEBOOK_LOGIN;
			facebookLogin.login();
		}
	}
	public static void loginGoogle(){
		// Clears any unreported result, so a focus change before the new result arrives reports
		// nothing.
		receiveData = 0;
		typeLogin = GOOGLE_LOGIN;
		activity.runOnUiThread(new Runnable() { public void run() {
			Intent ggIntent = new Intent(activity, GoogleLogin.class);
			if (ggIntent != null) {
				activity.startActivityForResult(ggIntent, GOOGLE_LOGIN);
			}
		}});
	}
	private void onLoginGoogleFail() {
		// Sends {"status":"error","info":""} to onLoginGoogle.
		final JSONObject jsonError = new JSONObject();
		try {
			jsonError.put("status", "error");
			jsonError.put("info", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString("cgdg._nativeBridge.onLoginGoogle('" + jsonError.toString() + "')");
			}
		});
	}

	/**
	 * JavaScript receives {accountId, emailAccount, accessToken}; the id token goes under the key
	 * accessToken.
	 */
	private void onLoginGoogleSuccess(String accountID, String email, String idToken) {
		final JSONObject jsonResult = new JSONObject();
		final JSONObject info = new JSONObject();
		try {
			info.put("accountId", accountID);
			info.put("emailAccount", email);
			info.put("accessToken", idToken);
			jsonResult.put("status", "success");
			jsonResult.put("info", info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString("cgdg._nativeBridge.onLoginGoogle('" + info.toString() + "')");
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		System.out.println("onWindowFocusChanged receive Data From Google: "+receiveData);
		if (hasFocus) {
			if (receiveData == GOOGLE_LOGIN) {
				receiveData = 0;
				System.out.println("status = "+status);
				if (status.equalsIgnoreCase("Success")) {
					onLoginGoogleSuccess(accountID, email, idToken);
				}
				else {
					onLoginGoogleFail();
				}
			}
		}
	}

	public static void openMarketLink(String _packageApp) {
		Log.d("AAAA","packageApp = "+_packageApp);
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+_packageApp));
			activity.startActivity(intent);
		} catch (Exception e) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+_packageApp));
			activity.startActivity(intent);
		}
	}

	public static void showSMS(String _sBody, String _sNumber){
		try{
			// Opens a messaging app with the body and recipient as sms_body and address extras;
			// any exception is printed.
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.setData(Uri.parse("sms:"));
			sendIntent.setType("vnd.android-dir/mms-sms");
			sendIntent.putExtra("sms_body", _sBody);
			sendIntent.putExtra("address", _sNumber);
			activity.startActivity(sendIntent);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public static void callIntent(String _sPhone) {
		try {
			Log.d("ma the", "android ma the = " + _sPhone);

			// ACTION_DIAL only fills in the dialer and needs no call permission. Uri.encode
			// escapes characters such as # that would otherwise cut the tel: URI short.
			Intent callIntent = new Intent(Intent.ACTION_DIAL);
			callIntent.setData(Uri.parse("tel:" + Uri.encode(_sPhone)));
			activity.startActivity(callIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * TelephonyManager.getDeviceId needs the READ_PHONE_STATE permission.
	 */
	public static String getID(){
		TelephonyManager tm =(TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}
	/**
	 * Sends {"id": ...} to onGetDeviceID on the calling thread; unlike the login callbacks, it is
	 * not posted with runOnGLThread.
	 */
	public static void getDeviceID() {
		String id = getID();
		jsonRet = null;
		try {
			jsonRet = new JSONObject();
			jsonRet.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Cocos2dxJavascriptJavaBridge.evalString("cgdg._nativeBridge.onGetDeviceID('" + jsonRet.toString() + "')");
	}
	public static void checkUid() {

		// CheckUidAsyn sends the request in the background and handles the reply there.
		String params = Requests.checkUUID();
		new CheckUidAsyn(activity).execute(params);
	}



	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

		// this line is necessary
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("AppActivity onActivityResult requestCode = "+requestCode +",resultCode ="+resultCode);

		if (requestCode != IAP_RESPONSE){
			if (typeLogin == FACEBOOK_LOGIN) {
				try {
					// Any exception from the session is printed and the result is dropped.
					Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
				} catch (Exception e) {
					System.out.println("@Exception: " + e);
				}
			} else if (typeLogin == GOOGLE_LOGIN) {
				if (requestCode == GOOGLE_LOGIN) {
					receiveData = GOOGLE_LOGIN;
					// A result with no intent or no Status counts as a failed login.
					status = data == null || data.getStringExtra("Status") == null ? "" : data.getStringExtra("Status");
					System.out.println("@@@@@ status = " + status);
					if (status.equalsIgnoreCase("Success")) {
						email = data.getStringExtra("Email");
						accountID = data.getStringExtra("AccountId");
						idToken = data.getStringExtra("IdToken");
					}
				}
			}
		}
	}

	/**
	 * Picks one of four logEvent forms: with or without a sum (only when it is above 0) and with
	 * or without a parameter bundle. Example: valueToSum "12.5" with {"level":"3"} logs sum 12.5
	 * and bundle level=3; "" with "" logs the bare event. A non-numeric valueToSum throws
	 * NumberFormatException, which is not caught.
	 */
	public static void trackEventFacebook(String logEvent,  String valueToSum, String parameters) {

		AppEventsLogger logger = AppEventsLogger.newLogger(activity);
		 System.out.println("trackEventFacebook logEvent = " + logEvent +", valueToSum = "+valueToSum+",parameters = "+parameters);
		// tu 1 json string -> double va Bundle
		double dValueToSum = 0;
		if (valueToSum != null && !valueToSum.equals("")){
			dValueToSum = Double.parseDouble(valueToSum);
		}
		if (parameters != null && !parameters.equals("")) {
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(parameters);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Bundle bdParams = new Bundle();
			// Parameters that are not JSON, or an empty object, log the event with an empty bundle.
			for (int i = 0; jsonObj != null && jsonObj.names() != null && i < jsonObj.names().length(); i++) {
				try {
					String key = jsonObj.names().getString(i);
					// Each parameter value must be a JSON string; the cast to String fails for
					// numbers or objects.
					String value = (String) jsonObj.get(jsonObj.names().getString(i));

					System.out.println("i = " + i + " -- " + "key = " + key+" ,value = "+value);
					bdParams.putString(key, value);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (dValueToSum > 0) {
				System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
				logger.logEvent(logEvent, dValueToSum, bdParams);
			} else {
				logger.logEvent(logEvent, bdParams);
			}
		} else {
			if (dValueToSum > 0) {
				logger.logEvent(logEvent, dValueToSum);
			} else {
				logger.logEvent(logEvent);
			}
		}
	}


	/**
	 * Only the first call creates the tracker; later calls, even with another id, change nothing.
	 * That first call also sends one screen view named parnerId.
	 */
	public static void initGAI(String trackingID) {
		System.out.println("------------------initGAI: " + trackingID);
		GoogleAnalytics analyticsInstance = GoogleAnalytics.getInstance(activity);
		if (trackerGA == null) {
			System.out.println("------------------init trackerGA");
			AppActivity.trackerGA = analyticsInstance.newTracker(trackingID);
			AppActivity.trackerGA.enableAdvertisingIdCollection(true);
			trackerGA.setScreenName(parnerId);
			trackerGA.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	/**
	 * Needs initGAI to have run first, since trackerGA is used directly. An empty value gives 0; a
	 * non-numeric one throws NumberFormatException.
	 */
	public static void trackEventGAI(String category, String action, String label, String value) {
		System.out.println("------------------trackEventGAI: category = " + category + ", action = " + action + ", label = " + label + ", value = " + value);
		if (label == null || label.equals("")) {
			label = "";
		}
		long lValue = 0L;
		if (value != null && !value.equals("")) {
			lValue = Long.parseLong(value);
		}
		trackerGA.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(lValue).build());
	}

	public static void initAppsFlyer(final String devkey) {
		System.out.println("initAppsFlyer DEV_KEY = "+devkey);
		// Tracking starts on the UI thread with this activity.
		activity.runOnUiThread(new Runnable() { public void run() {
			AppsFlyerLib.getInstance().startTracking(AppActivity.activity, devkey);
		}});
	}

	/**
	 * Invalid JSON leaves jsonObj null, so jsonToMap returns an empty map and the event is sent
	 * with no values. Example: {"level":2,"tags":["a"]} becomes a map with level=2 and tags=[a].
	 */
	public static void trackEventAppsFlyer(String eventName, String eventData) {

		System.out.println("trackEventAppsFlyer 1 eventName = " + eventName +",eventData = "+eventData);

		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(eventData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Map<String, Object> eventValue = null;
		try {
			eventValue = jsonToMap(jsonObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (jsonObj != null) {
			System.out.println("jsonObj NOT NULL");
		}
		if (eventValue != null) {
			System.out.println("eventValue NOT NULL");
		}
		AppsFlyerLib.getInstance().trackEvent(activity, eventName, eventValue);
	}

	/**
	 * Returns an empty map for null or JSONObject.NULL and converts anything else with toMap.
	 */
	public static Map<String, Object> jsonToMap(JSONObject json) throws JSONException {
		Map<String, Object> retMap = new HashMap<String, Object>();
		if(json != null && json != JSONObject.NULL) {
			retMap = toMap(json);
		}
		return retMap;
	}
	/**
	 * Converts recursively: nested objects become maps and arrays become lists, while JSON nulls
	 * stay as JSONObject.NULL.
	 */
	public static Map<String, Object> toMap(JSONObject object) throws JSONException {
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keysItr = object.keys();
		while(keysItr.hasNext()) {
			String key = keysItr.next();
			Object o = object.get(key);
			if(o instanceof JSONArray) {
				o = toList((JSONArray) o);
			}
			else if(o instanceof JSONObject) {
				o = toMap((JSONObject) o);
			}
			map.put(key, o);
		}
		return map;
	}
	/**
	 * Keeps the array order and converts nested values the same way toMap does.
	 */
	public static List<Object> toList(JSONArray array) throws JSONException {
		List<Object> list = new ArrayList<Object>();
		for(int i = 0; i < array.length(); i++) {
			Object o = array.get(i);
			if(o instanceof JSONArray) {
				o = toList((JSONArray) o);
			}
			else if(o instanceof JSONObject) {
				o = toMap((JSONObject) o);
			}
			list.add(o);
		}
		return list;
	}

	private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
		/**
		 * Called when a notification is opened from the Android status bar or
		 * a new one comes in while the app is running.
		 *
		 * @param message        The message string the user seen/should see in the Android status bar.
		 * @param additionalData The additionalData key value pair section of the notification.
		 * @param isActive       Was the app in the foreground when the notification was received.
		 */
		@Override
		public void notificationOpened(String message, JSONObject additionalData, boolean isActive) {
			// Only logs: the pressed button id when actionSelected is present, then the whole
			// payload; any error is printed.
			if (additionalData != null) {
				try {
					if (additionalData.has("actionSelected"))
						Log.d("OneSignalExample", "OneSignal notification button with id " + additionalData.getString("actionSelected") + " pressed");

					Log.d("OneSignalExample", "Full additionalData:\n" + additionalData.toString());
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}
}
