package taltenor.danhbai.quavara.common;

import android.app.Activity;
import android.os.AsyncTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import taltenor.danhbai.quavara.util.Util;

/**
 * Sends its request to the game server, on the port NapVcoinSms uses, and hands the reply to JS
 * on the GL thread.
 */
public class CheckUidAsyn extends AsyncTask<String, Integer, String> {
	private Activity activity;

	public CheckUidAsyn(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... request) {
		Connect connect = new Connect(activity, Integer.parseInt(Util.getKey("LJKMP", 24)), 60 * 1000);
		return connect.sendData(request[0]);
	}

	@Override
	protected void onPostExecute(final String result) {
		((Cocos2dxActivity) activity).runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString("cgdg._nativeBridge.onCheckUid('" + result + "')");
			}
		});
	}
}
