/*
 * Shows a payment page in a WebView. onCreate reads the "pay_url" intent extra, and load turns on
 * JavaScript, attaches a script bridge object and loads that address. The Back key steps back
 * through the page history before it leaves the screen.
 */
package cc.galdavio.lesgo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.utils.WebAppInterface;

import org.droidparts.annotation.inject.InjectView;

public class PayActivity extends BaseActivity {
	private String pay_url = "";
	@InjectView(id = R.id.webView)
	private WebView webView;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_pay);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getStringExtra gives null when the caller set no "pay_url" extra, and that value goes to
		// loadUrl unchanged.
		pay_url = getIntent().getStringExtra("pay_url");
		initListener();
	}

	private void initListener() {
		load(pay_url);
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void load(String pay_url) {

		WebSettings ws = webView.getSettings();
		// 是否调用JavaScript脚本
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setJavaScriptEnabled(true);
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Page scripts reach this WebAppInterface instance under the global name
		// androidInterfaceInJS.
		webView.addJavascriptInterface(new WebAppInterface(this),
				"androidInterfaceInJS");
		webView.setWebViewClient(new WebViewClient());

		// The cache is emptied first so the page is fetched again rather than served from a stored
		// copy.
		webView.clearCache(true);
		webView.loadUrl(pay_url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
		} else {
			consume = super.onKeyDown(keyCode, event);
		}
		// 如果事件处理方法没有对事件进行处理，则应该返回false，以便事件派发对象对事件进行更进一步的处理。
		return consume;
	}
}
