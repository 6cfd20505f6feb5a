/*
 * Application object that, on start, publishes itself and a preferences helper through static
 * fields, installs the crash handler, restores the saved user and starts the ShareSDK and JPush
 * libraries. Other code reaches it through getInstance or the static helpers, which read and write
 * the "lesgo_info" preferences for the token, the saved credentials, the user JSON, the share info
 * and the push switch. Each share helper builds an OnekeyShare, fills it with the given text and
 * media, and shows it against the application context.
 */
package cc.galdavio.lesgo;

import android.content.Context;

import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.lestgo.share.OnekeyShare;
import cc.galdavio.lesgo.lestgo.share.ShareContentCustomize;
import cc.galdavio.lesgo.model.LoginUser;
import cc.galdavio.lesgo.model.ShareInfo;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.utils.JSONUtils;
import cc.galdavio.lesgo.utils.SharePreferenceUtils;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import org.droidparts.AbstractApplication;
import org.droidparts.util.Strings;

public class AppContext extends AbstractApplication {

	public static AppContext appContext;
	public static Context mContext;
	public static SharePreferenceUtils mSharePreferenceUtils;

	public User loginUser;
	private ShareInfo shareInfo;
	public String TOKEN;

	public void onCreate() {
		super.onCreate();

		appContext = this;

		// The preferences helper must exist before loadUser runs and before any static helper
		// below is called, because those helpers dereference it and would throw if used before
		// onCreate.
		mContext = getApplicationContext();
		mSharePreferenceUtils = new SharePreferenceUtils(this, "lesgo_info");
		// AppException captures whichever handler is the default at this moment, so a crash runs
		// its cleanup and then still reaches that earlier handler.
		Thread.setDefaultUncaughtExceptionHandler(AppException
				.getAppExceptionHandler());

		loadUser();
		ShareSDK.initSDK(mContext);

		// 初始化JPUsh
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
	}

	public static AppContext getInstance() {
		return appContext;
	}

	/**
	 * Rebuilds loginUser from the stored JSON; an empty value or any parse error leaves it
	 * unchanged, so it stays null after a fresh start.
	 */
	private void loadUser() {
		try {
			String jsonUser = mSharePreferenceUtils.getUserInfo();
			if (!Strings.isEmpty(jsonUser)) {
				loginUser = JSONUtils.fromJson(jsonUser, User.class);
			}
		} catch (Exception e) {
		}
	}

	public static void saveToken(String token) {
		mSharePreferenceUtils.setToken(token);
	}

	public String getToken() {
		return mSharePreferenceUtils.getToken();
	}

	public static void saveLoginUser(String userName, String password) {
		mSharePreferenceUtils.setLoginUserInfo(userName, password);
	}

	public LoginUser getSavedLoginUser() {
		return mSharePreferenceUtils.getLoginUser();
	}

	/**
	 * Shows the share UI for the user id without setting an image URL and with silent mode off.
	 */
	public static void showShareCode(String title, String userid,
			final String content, String imageUrl, String image_path,
			String url) {
		ShareSDK.initSDK(mContext, null, true);
		OnekeyShare oks = new OnekeyShare(userid);
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.icon,
				mContext.getString(R.string.app_name));
		// address是接收短信的地址
		oks.setAddress("");
		// 标题的内容
		oks.setTitle(title);
		// imagePath是图片的本地路径
		oks.setImagePath(image_path);
		oks.setUrl(url);
		// text是分享文本
		oks.setText(content);

		oks.setSilent(false);
		// 启动分享GUI
		oks.setShareContentCustomizeCallback(new ShareContentCustomize(userid));
		oks.show(mContext);

	}

	/**
	 * Follows the same flow as showShareCode, but the OnekeyShare also gets the activity and store
	 * ids and the image URL; of the two setSilent calls, the later one with isSilent is the one
	 * that holds.
	 */
	@SuppressWarnings("deprecation")
	public static void showShare(String title, String userid,
			boolean isSilent, final String content, String imageUrl,
			String image_path, String url, int activity_id, int store_id) {
		ShareSDK.initSDK(mContext, null, true);
		OnekeyShare oks = new OnekeyShare(userid, activity_id,store_id);
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.icon,
				mContext.getString(R.string.app_name));
		// 标题的内容
		oks.setTitle(title);
		// address是接收短信的地址
		oks.setAddress("");
		// 标题的内容
		oks.setTitle(title);
		// text是分享文本
		oks.setText(content);
		// imagePath是图片的本地路径
		oks.setImagePath(image_path);
		oks.setImageUrl(imageUrl);
		oks.setSilent(true);
		oks.setUrl(url);
		oks.setSilent(isSilent);
		// 启动分享GUI
		oks.setShareContentCustomizeCallback(new ShareContentCustomize(userid));
		oks.show(mContext);
	}

	/**
	 * Works like showShare without the activity and store ids: it sets both the local image path
	 * and the image URL and always shares in silent mode.
	 */
	@SuppressWarnings("deprecation")
	public static void showShareTwoDimension(String title, String userid,
			final String content, String imageUrl, String url, String image_path) {
		ShareSDK.initSDK(mContext, null, true);
		OnekeyShare oks = new OnekeyShare(userid);
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.icon,
				mContext.getString(R.string.app_name));
		// address是接收短信的地址
		oks.setAddress("");
		// 标题的内容
		oks.setTitle(title);
		// text是分享文本
		oks.setText(content);
		// imagePath是图片的本地路径
		oks.setImagePath(image_path);
		oks.setImageUrl(imageUrl);
		oks.setSilent(true);
		oks.setUrl(url);
		// 启动分享GUI
		oks.setShareContentCustomizeCallback(new ShareContentCustomize(userid));
		oks.show(mContext);

	}

	public void setLoginUser(User user) {
		loginUser = user;
		saveUserToSharePref();
	}

	public User getLoginUser() {
		return loginUser;
	}

	/**
	 * A null user is stored as an empty string, which loadUser's isEmpty check treats as no saved
	 * user; a serialization error is swallowed before the write, so the previously stored value
	 * remains.
	 */
	public void saveUserToSharePref() {
		try {
			String jsonUser = new String();
			if (loginUser != null) {
				jsonUser = JSONUtils.toJson(loginUser, false);
			}
			mSharePreferenceUtils.setUserInfo(jsonUser);
		} catch (Exception e) {
		}
	}

	public void setShareUser(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
		saveShareInfoToSharePref();
	}

	/**
	 * Returns only the in-memory value, which is null until setShareUser is called in this
	 * process.
	 */
	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public void saveShareInfoToSharePref() {
		try {
			String jsonShare = "";
			if (shareInfo != null) {
				jsonShare = JSONUtils.toJson(shareInfo, false);
			}
			mSharePreferenceUtils.setShareInfo(jsonShare);
		} catch (Exception e) {
		}
	}

	/**
	 * Stops JPush and records the choice; isOpenPush reports this stored flag, not JPush's own
	 * state.
	 */
	public static void stopPush() {
		JPushInterface.stopPush(mContext);
		mSharePreferenceUtils.setPushEnable(false);
	}

	/**
	 * 打开极光推送
	 */
	public static void openPush() {
		JPushInterface.resumePush(mContext);
		mSharePreferenceUtils.setPushEnable(true);
	}

	/**
	 * 是否打开极光推送
	 */
	public static boolean isOpenPush() {
		return mSharePreferenceUtils.getPushEnable();
	}

	/**
	 * Turns an action code into a readable label; codes without a case, such as 3 or 4, give
	 * "UNKNOWN", while 6 gives "ACTION_FOLLOWING_USER".
	 */
	public static String actionToString(int action) {
		switch (action) {
		case 1:
			return "ACTION_AUTHORIZING";
		case 2:
			return "ACTION_GETTING_FRIEND_LIST";
		case 6:
			return "ACTION_FOLLOWING_USER";
		case 5:
			return "ACTION_SENDING_DIRECT_MESSAGE";
		case 7:
			return "ACTION_TIMELINE";
		case 8:
			return "ACTION_USER_INFOR";
		case 9:
			return "ACTION_SHARE";
		default: {
			return "UNKNOWN";
		}
		}
	}

}
