package quavara.gamedanhbai.choibaionline;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under Robolectric: launches AppActivity as a device does and prints what it logs.
 * Run it with README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		// Signed, as an installed app is, so that its key hash is logged.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("ixreto.taltenor.danhbai.choibaionline").signatures = new Signature[] { new Signature("cafe") };
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().windowFocusChanged(true).get();
		System.out.println("content view: " + ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
	}
}
