// Stand-in for the ShareSDK sign-in and sharing service: told how a platform action
// (Platform.ACTION_AUTHORIZING, Platform.ACTION_SHARE) ended.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
