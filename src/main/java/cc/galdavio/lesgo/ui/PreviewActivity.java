/*
 * Opens the sales-activity page for one product. initListener reads the ParticularProduct extra
 * and the user record stored as JSON in shared preferences. It fills the product id into the
 * user's activity_url template and loads the result in a WebView that keeps all link navigation
 * inside itself. The title bar's back button closes the screen.
 */
package cc.galdavio.lesgo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.model.ParticularProduct;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.utils.JSONUtils;
import cc.galdavio.lesgo.widget.NavTilebar;

import org.droidparts.annotation.inject.InjectView;

/*售卖活动界面
 * */
public class PreviewActivity extends BaseActivity {
	private ParticularProduct activity;
	@InjectView(id = R.id.webview)
	private WebView webview;
	@InjectView(id = R.id.navbar)
	private NavTilebar navTilebar;

	@Override
	public void onPreInject() {
		super.onPreInject();
		setContentView(R.layout.activity_preview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initListener() {
		
		navTilebar.registerBackListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 获取传过来的数据
		activity = (ParticularProduct) getIntent().getSerializableExtra(
				"ParticularProduct");
		String userJson = AppContext.mSharePreferenceUtils.getUserInfo();
		User user = JSONUtils.fromJson(userJson, User.class);

		// String.replace swaps every "{aid}" placeholder for the product id, so a template ending
		// in "/act/{aid}" with id 42 gives "/act/42".
		String url = user.salerInfo.activity_url.replace("{aid}", "" + activity.id);
		// 设置WebView属性，能够执行Javascript脚本
		WebSettings ws = webview.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 从webpage1跳转到webpage2时，执行的就是这个方法，view.loadUrl(url);表示在该webview中继续加载指定的URL，如果没有这一步，就只是跳过去，webview不会有改变。
				view.loadUrl(url);
				// Returning true tells the WebView the link was handled here, after the call above
				// reloads it in this same view.
				return true;
			}
		});
		// 加载需要显示的网页
		webview.loadUrl(url);

	}

}
