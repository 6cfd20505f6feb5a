/*
 * Callback that receives a ShareSDK Platform together with its ShareParams.
 */
package cc.galdavio.lesgo.lestgo.share;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
