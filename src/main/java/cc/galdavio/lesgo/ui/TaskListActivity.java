/*
 * Opens the logged-in user's task page in an embedded WebView with JavaScript enabled, and closes
 * the screen when the hide button or the back key is pressed.
 */
package cc.galdavio.lesgo.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.ImageView;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.utils.JSONUtils;

import org.droidparts.annotation.inject.InjectView;

public class TaskListActivity extends BaseActivity implements OnClickListener {
	
	@InjectView(id = R.id.task_list_help)
	private WebView webView;
	
	@InjectView(id = R.id.iv_hide,click = true)
	private ImageView IvHide;


	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_task_list);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void init() {

		// Unlike the other screens, there is no null check here: init needs a stored user whose
		// salerInfo holds task_url.
		String json = AppContext.mSharePreferenceUtils.getUserInfo();
		User tempuser = JSONUtils.fromJson(json, User.class);
		
		String url = tempuser.salerInfo.task_url;
		
		WebSettings webSettings = webView.getSettings();
		// The page may run scripts and open windows on its own, and rendering gets high priority.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(RenderPriority.HIGH);

		webView.loadUrl(url);

	}

	@Override
	public void onClick(View v) {
		if (v == IvHide) {
			finish();
		}
	}

	
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				finish();
				}
			return false;
		}
}
