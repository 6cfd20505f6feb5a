// Stand-in for the ShareSDK sign-in and sharing service: the signed-in user of one platform,
// kept in the app's preferences so a binding lasts until the account is removed.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
	private SharedPreferences prefs;

	PlatformDb(Context context, String platformName) {
		prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return prefs.getString("userId", null);
	}

	public String getUserIcon() {
		return prefs.getString("userIcon", null);
	}

	void putUser(String userId, String userIcon) {
		prefs.edit().putString("userId", userId).putString("userIcon", userIcon).commit();
	}

	void removeUser() {
		prefs.edit().clear().commit();
	}
}
