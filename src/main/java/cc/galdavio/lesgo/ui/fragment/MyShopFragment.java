/*
 * Shows the salesperson's store page in an in-app WebView with back, forward and reload buttons,
 * and fetches a code image for that store. initListener, run from onActivityCreated, hides the
 * navbar back icon, wires the shop-home and code buttons, configures the WebView, loads the store
 * URL and then calls doGetCode. doGetCode's result fills codeAddress and localImagePath. The code
 * button passes both on to TwoDimensionActivity.
 */
package cc.galdavio.lesgo.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.Constants;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.api.result.GetCodeResult;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetCodeTask;
import cc.galdavio.lesgo.ui.MainActivity;
import cc.galdavio.lesgo.ui.TwoDimensionActivity;
import cc.galdavio.lesgo.ui.base.BaseFragment;
import cc.galdavio.lesgo.utils.FileUtil;
import cc.galdavio.lesgo.widget.NavTilebar;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.net.image.ImageFetcher;

public class MyShopFragment extends BaseFragment implements OnClickListener {

	@InjectView(id = R.id.nav_title)
	private NavTilebar navbar;
	@InjectView(click = true, id = R.id.my_shop_web_back)
	private ImageView IvBack;
	@InjectView(click = true, id = R.id.my_shop_web_go)
	private ImageView IvGo;
	@InjectView(click = true, id = R.id.my_shop_web_refresh)
	private ImageView IvRefresh;
	@InjectView(id = R.id.webview)
	private WebView webview;

	private ImageView IvCode;
	/**
	 * Set only after a successful code request; until then the code button does nothing.
	 */
	private String codeAddress;
	private String image_path;
	/**
	 * Local file path built from Constants.PATH, the image name and ".jpg", handed to
	 * TwoDimensionActivity together with the address.
	 */
	private String localImagePath;

	private ImageFetcher imageFetcher;

	@Override
	public View onCreateView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_my_shop, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initListener();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initListener() {

		imageFetcher = new ImageFetcher(getActivity());
		User user = AppContext.getInstance().getLoginUser();
		String url = user.salerInfo.store_url;

		navbar.findViewById(R.id.iv_back).setVisibility(View.GONE);
		navbar.registerShopHomeListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getActivity() != null && getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.switchContent(1);
					// Switches the main content to index 1 and checks the matching menu button
					// through the menu's group, so the two stay in step.
					((RadioGroup) mainActivity.findViewById(R.id.menu_group)).check(R.id.rb_top_page);
				}
			}
		});

		navbar.registerCodeListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (codeAddress != null) {
					Intent intent = new Intent(getActivity(), TwoDimensionActivity.class);
					intent.putExtra("codecontent", codeAddress);
					intent.putExtra("image_path", localImagePath);
					startActivity(intent);
				}
			}
		});
		IvCode = (ImageView) navbar.findViewById(R.id.iv_code);

		// 只需要打开如下设置即可在应用当中放送网页
		WebSettings ws = webview.getSettings();
		ws.setJavaScriptEnabled(true);// 是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setRenderPriority(RenderPriority.HIGH);
		webview.setWebViewClient(new WebViewClient() {// 链接在当前WebView中打开

					// Loading the URL in this view and returning true keeps each followed link
					// inside the WebView instead of leaving it to another app.
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}
				});
		System.out.println("地址是" + url);
		webview.loadUrl(url);
		doGetCode();
	}

	public void doGetCode() {
		User user = AppContext.getInstance().getLoginUser();

		if (user != null) {
			String url = user.salerInfo.store_url;
			GetCodeTask task = new GetCodeTask(getActivity(), new AsyncTaskResultListener<GetCodeResult>() {
				@Override
				public void onAsyncTaskSuccess(GetCodeResult result) {
					if (result.code == 0) {
						codeAddress = result.address;
						imageFetcher.attachImage(IvCode, codeAddress);
						// The address is split on "/" only to check that it has more than one
						// segment; for example, "a/b" gives two. When it does, the image is
						// downloaded under the user's id as its name.
						String[] code = codeAddress.split("/");
						if (code.length > 1) {
							image_path = user.id;
							FileUtil.downLoadFile(codeAddress, image_path);
						}
						// The local path is set whether or not a download was started, using
						// whatever image_path holds at this point.
						localImagePath = Constants.PATH + image_path + ".jpg";
					}
				}

				// Failures are ignored, leaving codeAddress unset, so the code button stays
				// inactive.
				@Override
				public void onAsyncTaskFailure(Exception e) {
				}
			}, url);
			task.execute();
		}
	}

	@Override
	public void onClick(View v) {

		if (v == IvBack) {
			// Back and forward only move when the WebView has history in that direction; reload
			// always reloads the current page.
			if (webview.canGoBack()) {
				webview.goBack();
			}
		} else if (v == IvGo) {
			if (webview.canGoForward()) {
				webview.goForward();
			}
		} else if (v == IvRefresh) {
			webview.reload();
		}
	}
}
