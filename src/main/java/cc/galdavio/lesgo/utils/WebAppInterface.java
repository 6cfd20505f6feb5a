/*
 * Bridges a WebView page to the app: JavaScript calling turnToAndroid opens the login screen using
 * the context passed in.
 */
package cc.galdavio.lesgo.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cc.galdavio.lesgo.helper.UIHelper;

public class WebAppInterface {
	private Context context;

	/** Instantiate the interface and set the context */
	public WebAppInterface(Context c) {
		context = c;
	}

	@JavascriptInterface
	public void turnToAndroid() {
		UIHelper.showLoginActivity(context);
	}
}
