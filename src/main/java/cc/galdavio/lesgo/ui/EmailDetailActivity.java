/*
 * Shows one email passed in the launching intent under the key "email", either as its HTML body
 * rendered in a WebView or, when it carries a URL, as that page loaded with JavaScript on.
 * onPreInject sets the layout before handing on to the base class, and onCreate calls initListener
 * only after super.onCreate, because initListener uses the injected views.
 */
package cc.galdavio.lesgo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.model.EmailContent;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.widget.NavTilebar;

import org.droidparts.annotation.inject.InjectView;

public class EmailDetailActivity extends BaseActivity {
	
	@InjectView(id = R.id.title_bar)
	private NavTilebar mTitbar;
	
	@InjectView(id =R.id.webView)
	private WebView webView;

	private EmailContent content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_email_detail);
		super.onPreInject();
	}

	@SuppressLint("SimpleDateFormat")
	public void initListener() {
		mTitbar.registerBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		mTitbar.registerHomeListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		// A missing extra leaves the WebView blank.
		content = (EmailContent) getIntent().getSerializableExtra("email");
		if (content != null) {
			// A null or empty url selects the inline path. Html.fromHtml turns the body into
			// styled text and toString drops the markup, so the WebView shows plain text.
			if (content.url == null || content.url.equals("")) {
				webView.getSettings().setDefaultTextEncodingName("utf-8");
				webView.loadData(Html.fromHtml(content.content).toString(),
						"text/html; charset=UTF-8", null);
			} else {
				WebSettings ws = webView.getSettings();
				ws.setJavaScriptCanOpenWindowsAutomatically(true);
				ws.setJavaScriptEnabled(true);
				ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
				// Keeps link navigation inside this WebView: each clicked URL is loaded here, and
				// returning true stops the default handling.
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						view.loadUrl(url);
						return true;
					}
				});
				webView.loadUrl(content.url);
			}
		}
	}

}
