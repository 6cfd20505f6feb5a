/*
 * Prefixes url with the login user's seller activity_url; seller info must already be loaded.
 */
package cc.galdavio.lesgo.utils;

import cc.galdavio.lesgo.AppContext;

public class ImageUrlBuild {

	public static String BuildImageUrl(String url){
		
		String imageurl = AppContext.getInstance().getLoginUser().salerInfo
				.activity_url+ url;
		return imageurl ;
	}
}
