package cc.galdavio.lesgo.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Builds a package: URI for the given name and starts the system app-details settings screen from
 * the caller's activity.
 */
public class CacheClearHelp {

	/**
	 * 打开系统中该应用的详情页
	 */
	public static void showInstalledAppDetails(Activity activity, String packageName) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.fromParts("package", packageName, null));
		activity.startActivity(intent);
	}
}
