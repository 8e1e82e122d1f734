/*
 * Each method builds one JSON object, with a "cmd" name and its fields, and returns its text. A
 * JSONException is only printed, so the text is still returned.
 */
package taltenor.danhbai.quavara.common;

import org.json.JSONException;
import org.json.JSONObject;

import quavara.gamedanhbai.choibaionline.AppActivity;

/**
 * The request texts sent to the game server through Connect, one JSON object each.
 */
public class Requests {

	public static String checkUUID() {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "checkUUID");
			json.put("id", AppActivity.getID());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * A null argument leaves its field out of the JSON, because JSONObject.put removes the name
	 * when the value is null.
	 */
	public static String getSmsODP(String accountName, String phone, String time, String sign) {
		JSONObject json = new JSONObject();
		try {
			json.put("cmd", "getSmsODP");
			json.put("accountName", accountName);
			json.put("phone", phone);
			json.put("time", time);
			json.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
