// Stand-in for the Umeng update service. There is no update server here, so every check
// (update, forceUpdate) reports "no update" (1) to the update listener at once, on the calling
// thread, and never uses the network. No new version is ever found, so nothing pops up by itself
// or downloads.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.umeng.common.Log;

public class UmengUpdateAgent {
	private static UmengUpdateListener updateListener;
	private static UmengDialogButtonListener dialogListener;

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	// No new version is ever found, so there is never a download to report.
	public static void setDownloadListener(UmengDownloadListener listener) {
	}

	// A check uses no network here, so wifi does not matter.
	public static void setUpdateOnlyWifi(boolean wifiOnly) {
	}

	// No new version is ever found, so there is never a dialog to pop up.
	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void update(Context context) {
		report(1);
	}

	public static void forceUpdate(Context context) {
		report(1);
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setMessage("发现新版本")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (dialogListener != null) {
							dialogListener.onClick(which);
						}
					}
				}).show();
	}

	private static void report(int status) {
		Log.i("UmengUpdateAgent", "update check: " + status);
		if (updateListener != null) {
			updateListener.onUpdateReturned(status, null);
		}
	}
}
