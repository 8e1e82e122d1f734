/*
 * Drives the top-up dialog that AppActivity.showPayment opens. A number is typed, and sending it
 * goes through a request to the game server before any SMS is sent. Tests that need an answer run
 * a GameServer inside try-with-resources. The others have no server, so the connection fails.
 */
package quavara.gamedanhbai.choibaionline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;
import ixreto.taltenor.danhbai.choibaionline.R;
import taltenor.danhbai.quavara.util.Util;

public class PaymentTest extends AppTest {
	private EditText phone;

	/** The game server, on the port that the app's own code computes. */
	private static GameServer startServer() throws Exception {
		return new GameServer(Integer.parseInt(Util.getKey("LJKMP", 24)));
	}

	private ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	@Before
	public void showPayment() {
		// The requests run on the test's thread; their answers still come through the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// showPayment stores the account name and id in statics and shows the dialog that holds
		// ed_sdt.
		AppActivity.showPayment("player1", 77);
		assertEquals("player1", AppActivity.accountName);
		assertEquals(77, AppActivity.accountId);
		phone = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_sdt);
	}

	private void pressSend() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sms).performClick();
		scripts();
	}

	@Test
	public void typedNumberSendsTheTopUpSms() throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The server closes before the asserts, so pressSend must drain the looper inside the
		// block, while the server can still answer.
		try (GameServer server = startServer()) {
			phone.setText("0912345678");
			pressSend();
		}
		assertEquals("8000", sms().getLastSentTextMessageParams().getDestinationAddress());
		// The SMS goes to 8000, and its text carries the account name that showPayment stored.
		assertEquals("NAPTT player1 1", sms().getLastSentTextMessageParams().getText());
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void doneOnTheKeyboardSendsToo() throws Exception {
		try (GameServer server = startServer()) {
			phone.setText("0912345678");
			// IME_ACTION_DONE on the field takes the same path as the send button.
			phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
			scripts();
		}
		assertEquals("NAPTT player1 1", sms().getLastSentTextMessageParams().getText());
	}

	@Test
	public void emptyFieldShowsItsToast() {
		pressSend();
		// An empty field shows exactly one toast, and only the first letter of its text is
		// checked.
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("B"));
	}

	@Test
	public void serverDownShowsTheErrorAndSendsNothing() {
		phone.setText("0912345678");
		pressSend();
		// With no server listening, Connect returns null, which leads to an error toast and no
		// SMS.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("C"));
		assertNull(sms().getLastSentTextMessageParams());
	}

	@Test
	public void checkUidAnswersTheScripts() throws Exception {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
		try (GameServer server = startServer()) {
			// Two checks run with the same device id, and the replies must show seen false and
			// then seen true.
			AppActivity.checkUid();
			AppActivity.checkUid();
			String scripts = scripts();
			assertTrue(scripts.contains("cgdg._nativeBridge.onCheckUid('{\"id\":\"358240051111110\",\"seen\":false}')"));
			assertTrue(scripts.contains("cgdg._nativeBridge.onCheckUid('{\"id\":\"358240051111110\",\"seen\":true}')"));
		}
	}
}
