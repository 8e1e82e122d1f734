package quavara.gamedanhbai.choibaionline;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Starts AppActivity as the launcher does and keeps what it prints, which holds the scripts that
 * Cocos2dxJavascriptJavaBridge.evalString is handed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream stdout;
	protected ActivityController<AppActivity> controller;
	protected AppActivity activity;

	@Before
	public void startApp() {
		stdout = System.out;
		System.setOut(new PrintStream(printed, true));
		// Static state outlives an activity; a new start builds it anew, as a new process would.
		AppActivity.facebookLogin = null;
		AppActivity.trackerGA = null;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("ixreto.taltenor.danhbai.choibaionline").signatures = new Signature[] { new Signature("cafe") };
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void restoreOutput() {
		System.setOut(stdout);
	}

	protected String scripts() {
		shadowOf(Looper.getMainLooper()).idle();
		return printed.toString();
	}
}
