/*
 * Implements ShareContentCustomizeCallback and picks out the platform whose name is exactly
 * "Wechat", using a case-sensitive match.
 */
package cc.galdavio.lesgo.lestgo.share;

import cn.sharesdk.framework.Platform;

public class ShareContentCustomize implements ShareContentCustomizeCallback {
	public ShareContentCustomize(String userid) {

	}

	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		if (platform.getName().equals("Wechat")) {

		}
	}
}
