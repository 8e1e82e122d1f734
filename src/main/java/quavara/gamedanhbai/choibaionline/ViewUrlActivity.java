package quavara.gamedanhbai.choibaionline;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the "URL_VIEW" page in a WebView that fills the screen, with the "COOKIE" set for it.
 * Both extras are put by AppActivity.OpenWebView.
 */
public class ViewUrlActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("URL_VIEW");
		CookieManager.getInstance().setCookie(url, getIntent().getStringExtra("COOKIE"));

		WebView webView = new WebView(this);
		// Links open in this WebView, not in a browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(url);
	}
}
