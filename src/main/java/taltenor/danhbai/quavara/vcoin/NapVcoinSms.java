/*
 * Shows a dialog where the player types a phone number to top up by SMS. On submit, from the
 * button or the keyboard's Done action, sendSms signs the typed number, AppActivity's account name
 * and a timestamp with MD5. It then sends the request to the server on a background task. If the
 * server answers with a positive number, that answer is sent by SMS to the systemPhone given at
 * construction. init must run before any input is handled, since it builds the dialog and wires
 * the views.
 */
package taltenor.danhbai.quavara.vcoin;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.telephony.SmsManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import taltenor.danhbai.quavara.common.Connect;
import taltenor.danhbai.quavara.common.Requests;
import taltenor.danhbai.quavara.util.HashUtil;
import taltenor.danhbai.quavara.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import ixreto.taltenor.danhbai.choibaionline.R;

import quavara.gamedanhbai.choibaionline.AppActivity;

public class NapVcoinSms {
    private EditText ed_sdt = null;
    private Button btn_sms = null;
    private Button btn_huy = null;
    private TextView txt_title = null;
    private Activity activity = null;
    private Dialog dialog = null;
    private String accountName;
    /**
     * This is the destination of the final top-up SMS and is handed to GetSmsODPAsync.
     */
    private String systemPhone;
    public NapVcoinSms(Activity activity, String systemPhone){
        this.activity = activity;
        this.systemPhone = systemPhone;
    }
    public void init(){

		// Only the first call creates and shows the dialog. Later calls on the same instance find
		// the views again and re-attach listeners, but do not show it again.
		if(dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_napvcoin_sms);
            dialog.show();
        }

        ed_sdt = dialog.findViewById(R.id.ed_sdt);
        ed_sdt.setOnEditorActionListener(new DoneOnEditorActionListener());

        txt_title = dialog.findViewById(R.id.txt_title);
        txt_title.setText("N\u00e1\u00ba\u00a1p sao b\u00e1\u00ba\u00b1ng SMS");

        btn_huy = dialog.findViewById(R.id.btn_huy);
        btn_huy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss failures are ignored, so cancelling an already closed dialog does
                // nothing.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });

        btn_sms = dialog.findViewById(R.id.btn_sms);
        btn_sms.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms();
            }
        });

    }
    private void sendSms() {
        String phoneText = ed_sdt.getText().toString().trim();
        // Input that is empty after trimming only shows a toast and never contacts the server.
        if(phoneText.length() > 0){
            long phone = Long.valueOf(phoneText);
            Calendar c = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddhhmmss");
            // The same formatted timestamp goes into both the signature and the request, so both
            // carry identical text.
            String formattedDate = formatter.format(c.getTime());
            // Phone, account name, timestamp and a fixed suffix are concatenated in this order
            // before hashing, so the request fields must stay consistent with this string.
            String sign = HashUtil.md5(phone + AppActivity.accountName + formattedDate + "123123");
            String request = Requests.getSmsODP(AppActivity.accountName,phone+"",formattedDate, sign);
            // The construction-time systemPhone, not the typed number, becomes the SMS
            // destination; the typed number travels only inside the request.
            new GetSmsODPAsync(dialog, systemPhone).execute(request);
        }
        else{
            Toast.makeText(activity, "B\u00e1\u00ba\u00a1n ch\u00c6\u00b0a \u00c4\u2018i\u00e1\u00bb\ufffdn \u00c4\u2018\u00e1\u00ba\u00a7y \u00c4\u2018\u00e1\u00bb\u00a7 th\u00c3\u00b4ng tin", Toast.LENGTH_LONG).show();
        }

    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    class DoneOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            // Only the Done action is consumed. Other actions return false, so their default
            // handling still runs.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS leaves the keyboard up if it was forced open.
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                sendSms();
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Runs one request off the main thread. onPreExecute and onPostExecute run on the UI thread,
     * so the progress dialog, toasts and SMS sending happen only there.
     */
    public class GetSmsODPAsync extends AsyncTask<String, Integer, String> {

        private Dialog dialog;

        /**
         * This indeterminate progress dialog stays up from onPreExecute until a result arrives.
         */
        private Dialog dlgLoading;
        private String phone;

        public GetSmsODPAsync(Dialog dialog, String phone) {
            this.dialog = dialog;
            this.phone = phone;
        }

        @Override
        protected void onPreExecute() {
            dlgLoading = ProgressDialog.show(activity, "",
                    "Vui l\u00c3\u00b2ng \u00c4\u2018\u00e1\u00bb\u00a3i trong gi\u00c3\u00a2y l\u00c3\u00a1t", true);
        }

        @Override
        protected String doInBackground(String... request) {
            // Connect receives the integer parsed from getKey's shift of the literal, and 60 *
            // 1000 = 60000 as its last argument.
            Connect connect = new Connect(dialog.getContext(),
                    Integer.parseInt(Util.getKey("LJKMP", 24)), 60 * 1000);
            return connect.sendData(request[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismiss failures are ignored, so the result is still handled if the loading dialog's
            // window is gone.
            try {
                dlgLoading.dismiss();
                dlgLoading = null;
            } catch (Exception e) {
            }

            // A null, non-numeric, zero or negative result keeps responseCode at or below zero and
            // takes the error branch. For example, "57" leads to an SMS, while "abc" or "-1" shows
            // the error toast.
            int responseCode = 0;
            try{
                responseCode = Integer.parseInt(result);
            }
            catch (NumberFormatException e){

            }
            if (responseCode <= 0) {
                Toast.makeText(dialog.getContext(), "C\u00c3\u00b3 l\u00e1\u00bb\u2014i trong qu\u00c3\u00a1 tr\u00c3\u00acnh g\u00e1\u00bb\u00adi SMS", Toast.LENGTH_SHORT).show();
            } else {
                // The raw result string is sent, not the parsed int: for result "57" and account
                // "abc" the body is "NAPTT abc 57".
                String msg = String.format("NAPTT %s %s", AppActivity.accountName, result);
                try {
                    SmsManager smsManager = SmsManager.getDefault();
                    // No sent or delivery intents are passed, so only exceptions thrown right away
                    // are detected.
                    smsManager.sendTextMessage(phone, null, msg, null, null);
                    Toast.makeText(dialog.getContext(), "Tin nh\u00e1\u00ba\u00afn \u00c4\u2018\u00c3\u00a3 \u00c4\u2018\u00c6\u00b0\u00e1\u00bb\u00a3c g\u00e1\u00bb\u00adi!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Toast.makeText(dialog.getContext(), "C\u00c3\u00b3 l\u00e1\u00bb\u2014i trong qu\u00c3\u00a1 tr\u00c3\u00acnh g\u00e1\u00bb\u00adi SMS", Toast.LENGTH_LONG).show();
                    // On failure the input dialog stays open for another try; it is dismissed only
                    // after a send that throws nothing.
                    return;
                }
                try {
                    dialog.dismiss();
                    dialog = null;
                }catch (Exception e){}
            }
        }
    }
}
