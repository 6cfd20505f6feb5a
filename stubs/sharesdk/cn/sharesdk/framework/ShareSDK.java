// Stand-in for the ShareSDK sign-in and sharing service: hands out the app's two platforms,
// which keep their sign-in on this device (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

public class ShareSDK {

	// Nothing to set up: each platform keeps its sign-in in the app's preferences.
	public static void initSDK(Context context) {
	}

	public static void initSDK(Context context, String appKey, boolean enableStatistics) {
	}

	/** A platform of the given name, or null for a name this app does not use. */
	public static Platform getPlatform(Context context, String name) {
		if (SinaWeibo.NAME.equals(name)) {
			return new SinaWeibo(context);
		} else if (TencentWeibo.NAME.equals(name)) {
			return new TencentWeibo(context);
		}
		return null;
	}
}
