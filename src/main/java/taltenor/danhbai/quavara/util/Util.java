/*
 * Stateless static helpers used across the app: character shifting, money formatting, device and
 * keyboard access, one-shot dialogs, and URL handling for Facebook links. Each method stands alone
 * and none depends on another. Apart from the three public string fields, nothing is stored
 * between calls.
 */
package taltenor.danhbai.quavara.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.NumberFormat;
import java.util.Locale;

import ixreto.taltenor.danhbai.choibaionline.R;

public class Util {

	public static String key = "jjgleh\u00c2\u2013m\u00c2\u0161gkhmli\u00c2\u02dc\u00c2\u0161\u00c2\u2013ilijjjf\u00c2\u02dcie\u00c2\u0161m";

	public static String host = "LLRILKNILTRILNO";
	public static String port = "FCEGI";
	
	// Decodes a value by shifting every character down by n
	public static String getKey(String value, int n){
		// The result is built one char per input char, so its length equals the input length. For
		// example, "bc" with n = 1 gives "ab", and empty input gives "".
		String key = "";
		char[] arrChar = value.toCharArray();
		for(int i = 0; i<arrChar.length; i++){
			// The compound subtraction narrows back to char, so a shift past zero wraps within 16
			// bits instead of failing.
			arrChar[i] -= n;
			key += arrChar[i];
		}
		
		return key;
	}
	
	public static String formatMoney(long money,String tc){
		
		// An integer instance drops any decimal part and uses US comma grouping.
		NumberFormat usFormat = NumberFormat.getIntegerInstance(Locale.US);
		
		String moneyFormat = usFormat.format(money);
		
		// Swapping commas for dots gives dot grouping: 1234567 with tc "abc" yields "1.234.567
		// (abc)".
		moneyFormat  = moneyFormat.replace(",",".");
		
		return moneyFormat +" ("+tc+")";
	}
	
	public static String getDeviceID(Context c){
		TelephonyManager tMgr =(TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
		// Reading the device id needs the phone-state permission.
		return tMgr.getDeviceId();
	}
	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		
		// With nothing focused there is no window token to hide from, so the call is skipped.
		if (activity.getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}
	public static void dissMisDialog(Dialog pDialog){
		// Any failure is swallowed, including a null dialog, so callers can dismiss without
		// checking first.
		try {
			pDialog.dismiss();
		} catch (Exception e) {
		}
	}
	public static void getDialogNote(Activity activity, String content){
		final Dialog dialogDoisao = new Dialog(activity);
		dialogDoisao.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Either a tap outside or the button closes the note. Nothing keeps a reference to it, so
		// each call builds a new dialog.
		dialogDoisao.setCanceledOnTouchOutside(true);
		dialogDoisao.setContentView(R.layout.dialog_doisao);
		dialogDoisao.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		TextView tv_dialog = dialogDoisao.findViewById(R.id.tv_tttk);
		tv_dialog.setText(content);
		Button btn_dialog = dialogDoisao.findViewById(R.id.btn_doisao);
		btn_dialog.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogDoisao.dismiss();
			}
		});
        dialogDoisao.show();

	}
	public static String getDomainName(String url) throws URISyntaxException {
	    URI uri = new URI(url);
	    String domain = uri.getHost();
	    return domain.startsWith("www.") ? domain.substring(4) : domain;
	}
	// Opens the url in the Facebook app if it is installed, otherwise in any viewer
	public static void newFacebookIntent(Activity act,String url) {
        Uri uri = Uri.parse(url);
        try
        {
            // When the Facebook app is absent this throws NameNotFoundException, leaving uri as
            // the plain url for any viewer.
            act.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            uri = Uri.parse("fb://facewebmodal/f?href=" + url);
        }
        catch (PackageManager.NameNotFoundException e)
        {
           
        }
        Intent intent=new Intent(Intent.ACTION_VIEW,uri);
        
        act.startActivity(intent);   
	}
}
