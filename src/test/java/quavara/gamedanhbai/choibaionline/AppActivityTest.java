/*
 * Calls AppActivity's static bridge methods one at a time and checks what each one leaves behind.
 * That can be the next intent started from the activity, the last log line of a stubbed SDK, the
 * latest dialog, or the scripts printed for the JS side. AppTest builds a fresh activity before
 * each test and resets the statics it names, so no test depends on another test's starts.
 */
package quavara.gamedanhbai.choibaionline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.onesignal.OneSignal;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ixreto.taltenor.danhbai.choibaionline.R;
import taltenor.danhbai.quavara.util.Util;

public class AppActivityTest extends AppTest {

	/**
	 * Takes the newest entry for the tag. The list is empty when nothing was logged under that
	 * tag, and get then throws, which fails the test.
	 */
	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.get(logs.size() - 1).msg;
	}

	private Intent started() {
		// Each call removes the next started intent, so two calls see two starts in order, and a
		// call gives null once none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void startShowsTheEngineViewAndStartsTheServices() {
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertNotNull(AppActivity.facebookLogin);
		// The stub's activateApp line shows the app id AppActivity passed, followed by the package
		// name.
		assertEquals("activateApp YOUR_FACEBOOK_APP_ID ixreto.taltenor.danhbai.choibaionline", lastLog("AppEventsLogger"));
		// AppTest installs a single signature for the package, and exactly one "hash key" line is
		// expected.
		assertEquals(1, ShadowLog.getLogsForTag("hash key").size());
	}

	@Test
	public void openedNotificationIsLogged() throws Exception {
		OneSignal.handleNotificationOpened("hi", new JSONObject("{\"actionSelected\":\"b1\"}"), true);
		assertEquals("OneSignal notification button with id b1 pressed", ShadowLog.getLogsForTag("OneSignalExample").get(0).msg);
	}

	@Test
	public void getCpIdSetsPartnerAndEnv() {
		AppActivity.GetCpId("p7", 2);
		assertEquals("p7", AppActivity.partner_id);
		assertEquals(2, AppActivity.env);
	}

	@Test
	public void inviteFacebookSetsItsFlag() throws Exception {
		AppActivity.inviteFacebook();
		// isInvite is private, so it is read by reflection, and getBoolean(null) works because the
		// field is static.
		Field isInvite = AppActivity.class.getDeclaredField("isInvite");
		isInvite.setAccessible(true);
		assertTrue(isInvite.getBoolean(null));
	}

	@Test
	public void newFacebookIntentOpensTheFacebookAppWhenInstalled() {
		AppActivity.newFacebookIntent("https://m.facebook.com/page");
		assertEquals(Uri.parse("https://m.facebook.com/page"), started().getData());

		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		AppActivity.newFacebookIntent("https://m.facebook.com/page");
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("fb://facewebmodal/f?href=https://m.facebook.com/page", intent.getDataString());
	}

	@Test
	public void showEmailOffersMailApps() {
		AppActivity.showEmail("a@b.vn", "Hi", "Body");
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent travels inside the chooser as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", send.getType());
		assertEquals("a@b.vn", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Body", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void openWebViewShowsThePageWithItsCookie() {
		activity.OpenWebView("https://game.example/pay", "sid=42");
		// The intent OpenWebView started builds the ViewUrlActivity, so its extras reach onCreate
		// as they would on a device.
		ViewUrlActivity page = Robolectric.buildActivity(ViewUrlActivity.class, started()).setup().get();
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://game.example/pay", shadowOf(webView).getLastLoadedUrl());
		assertEquals("sid=42", CookieManager.getInstance().getCookie("https://game.example/pay"));
	}

	@Test
	public void openMarketLinkFallsBackToTheWebStore() {
		AppActivity.openMarketLink("com.game");
		assertEquals("market://details?id=com.game", started().getDataString());

		// Without a market app, the market:// intent has no activity and the web page opens.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.game"));
		// With checkActivities on, startActivity throws for an intent that nothing resolves. Only
		// the https intent gets a resolver here, so the recorded start is the fallback.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		AppActivity.openMarketLink("com.game");
		assertEquals(web.getData(), started().getData());
	}

	@Test
	public void showSmsFillsTheComposer() {
		AppActivity.showSMS("NAP 10", "8000");
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("vnd.android-dir/mms-sms", intent.getType());
		assertEquals("NAP 10", intent.getStringExtra("sms_body"));
		assertEquals("8000", intent.getStringExtra("address"));
	}

	@Test
	public void callIntentDialsTheEncodedNumber() {
		AppActivity.callIntent("*100#");
		Intent intent = started();
		assertEquals(Intent.ACTION_DIAL, intent.getAction());
		// The # is percent-encoded as %23 in the tel: URI, while * stays as it is.
		assertEquals("tel:*100%23", intent.getDataString());
	}

	@Test
	public void getDeviceIdAnswersTheScripts() {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
		AppActivity.getDeviceID();
		// scripts() runs the main looper and returns everything printed, so the reply is found by
		// substring.
		assertTrue(scripts().contains("cgdg._nativeBridge.onGetDeviceID('{\"id\":\"358240051111110\"}')"));
	}

	@Test
	public void installReceiversAreRegisteredAndAcceptTheBroadcast() {
		Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=x");
		List<String> names = new ArrayList<String>();
		// This lists the receivers declared for the referrer action, and both classes must be
		// among them.
		for (ResolveInfo info : activity.getPackageManager().queryBroadcastReceivers(referrer, 0)) {
			names.add(info.activityInfo.name);
		}
		assertTrue(names.contains(InstallBroadcastReceiver.class.getName()));
		assertTrue(names.contains(ManyTrackingReceiver.class.getName()));
		activity.sendBroadcast(referrer);
		// scripts() only drains the looper here, and the test passes as long as no receiver throws
		// while handling the broadcast.
		scripts();
	}

	@Test
	public void dialogNoteShowsTheTextAndClosesOnItsButton() {
		Util.getDialogNote(activity, "Sai mat khau");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Sai mat khau", ((TextView) dialog.findViewById(R.id.tv_tttk)).getText().toString());
		// Clicking btn_doisao dismisses the dialog.
		dialog.findViewById(R.id.btn_doisao).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void utilHelpers() throws Exception {
		assertEquals("1.234.567 (Vcoin)", Util.formatMoney(1234567, "Vcoin"));
		assertEquals("game.vn", Util.getDomainName("http://www.game.vn/news"));
		assertEquals("abc", Util.getKey("bcd", 1));
	}

	@Test
	public void trackEventFacebookPicksTheLogEventForm() {
		AppActivity.trackEventFacebook("buy", "1.5", "{\"level\":\"3\"}");
		assertTrue(lastLog("AppEventsLogger").endsWith("logEvent buy valueToSum=1.5 parameters=Bundle[{level=3}]"));
		// A value of "0" drops valueToSum but keeps the parameters.
		AppActivity.trackEventFacebook("buy", "0", "{\"level\":\"3\"}");
		assertTrue(lastLog("AppEventsLogger").endsWith("logEvent buy parameters=Bundle[{level=3}]"));
		// An empty parameters string drops the Bundle, and "2" prints as 2.0 because the stub logs
		// a double.
		AppActivity.trackEventFacebook("win", "2", "");
		assertTrue(lastLog("AppEventsLogger").endsWith("logEvent win valueToSum=2.0"));
		// With null value and null parameters, only the event name is logged.
		AppActivity.trackEventFacebook("open", null, null);
		assertTrue(lastLog("AppEventsLogger").endsWith("logEvent open"));
		AppActivity.trackEventFacebook("none", "0", "{}");
		assertTrue(lastLog("AppEventsLogger").endsWith("logEvent none parameters=Bundle[{}]"));
		// Text that is not JSON still logs, with an empty Bundle instead of an error.
		AppActivity.trackEventFacebook("bad", "0", "level=3");
		assertTrue(lastLog("AppEventsLogger").endsWith("logEvent bad parameters=Bundle[{}]"));
	}

	@Test
	public void googleAnalyticsSendsAScreenViewThenEvents() {
		AppActivity.initGAI("UA-1");
		assertEquals("tid=UA-1 cd=880601 adid=true {t=screenview}", lastLog("GoogleAnalytics"));
		// The second initGAI leaves the first tracker in place, so the event below still carries
		// tid=UA-1. Its null label is sent as an empty el.
		AppActivity.initGAI("UA-2");
		AppActivity.trackEventGAI("shop", "buy", null, "25");
		assertEquals("tid=UA-1 cd=880601 adid=true {ea=buy, ec=shop, el=, ev=25, t=event}", lastLog("GoogleAnalytics"));
	}

	@Test
	public void appsFlyerEventsCarryMapsAndLists() {
		AppActivity.initAppsFlyer("devkey1");
		// Nested JSON arrays and objects reach the SDK as Java lists and maps, printed as [..] and
		// {..}.
		AppActivity.trackEventAppsFlyer("purchase", "{\"items\":[1,{\"id\":\"x\"}]}");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppsFlyer");
		// Entry 0 is the startTracking line and entry 1 is the event.
		assertEquals("startTracking ixreto.taltenor.danhbai.choibaionline devKey=devkey1", logs.get(0).msg);
		assertTrue(logs.get(1).msg.endsWith("devKey=devkey1 purchase {items=[1, {id=x}]}"));
	}
}
