/*
 * Drives a manual update check through UmengUpdateAgent. A click installs download and dialog
 * listeners and then forces a check, and the agent reports the outcome through onUpdateReturned. A
 * found update opens the agent's update dialog, and the other handled outcomes show a short toast.
 * onClick shows its toasts through the global AppContext.mContext, while the result callback uses
 * the context given to the constructor.
 */
package cc.galdavio.lesgo.lestgo.share;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;

import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UpdateListener implements UmengUpdateListener, View.OnClickListener {
	/**
	 * Used only by onUpdateReturned, for its toasts and the update dialog.
	 */
	private Context context;

	public UpdateListener(Context context) {
		this.context = context;
	}

	@Override
	public void onUpdateReturned(int updateStatus,
			UpdateResponse updateResponse) {
		// A status value with no case below produces no feedback.
		switch (updateStatus) {
		case 0: // has update
			Log.i("--->", "callback result");
			UmengUpdateAgent.showUpdateDialog(context, updateResponse);
			break;
		case 1: // has no update
			Toast.makeText(context, "没有更新", Toast.LENGTH_SHORT).show();
			break;
		case 2: // none wifi
			Toast.makeText(context, "没有wifi连接， 只在wifi下更新",
					Toast.LENGTH_SHORT).show();
			break;
		case 3: // time out
			Toast.makeText(context, "超时", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onClick(View v) {

		Toast.makeText(AppContext.mContext, "正在检查版本，请稍后---",
				Toast.LENGTH_SHORT).show();
		// Turns on Umeng's own logging before the check starts.
		com.umeng.common.Log.LOG = true;
		// These listeners are set before forceUpdate so that the download that follows reports its
		// start, its percent progress and the saved file path as toasts.
		UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {

			@Override
			public void OnDownloadStart() {

				Toast.makeText(AppContext.mContext, "开始下载", Toast.LENGTH_SHORT)
						.show();

			}

			@Override
			public void OnDownloadUpdate(int progress) {

				Toast.makeText(AppContext.mContext, "已下载 : " + progress + "%",
						Toast.LENGTH_SHORT).show();

			}

			@Override
			public void OnDownloadEnd(int result, String file) {

				Toast.makeText(AppContext.mContext, "文件路径 : " + file,
						Toast.LENGTH_SHORT).show();

			}
		});
		UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
			@Override
			public void onClick(int status) {

				switch (status) {
				default:
					break;
				}
			}
		});
		// Called last so that every listener above is in place when the check starts.
		UmengUpdateAgent.forceUpdate(AppContext.mContext);
	}

}
