/*
 * Shows the money help page, whose URL comes from the logged-in user's salerInfo, in a WebView
 * with JavaScript enabled. The back button and the system back key close only this screen. The
 * home button asks AppManager to finish both this activity and MyWalletActivity.
 */
package cc.galdavio.lesgo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.AppManager;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.widget.NavTilebar;

import org.droidparts.annotation.inject.InjectView;

public class HelpActivity extends BaseActivity {
	@InjectView(id = R.id.navbar)
	private NavTilebar navbar;
	@InjectView(id = R.id.webview)
	private WebView webview;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_help);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initListener() {
		navbar.registerBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		navbar.registerHomeListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AppManager.getAppManager().finishActivity(HelpActivity.class);
				AppManager.getAppManager().finishActivity(
						MyWalletActivity.class);
			}

		});
		WebSettings ws = webview.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		// The URL is read once, when the screen is created, so a later change of login user does
		// not reload the page.
		User user = AppContext.getInstance().getLoginUser();
		webview.loadUrl(user.salerInfo.money_help_url);
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
