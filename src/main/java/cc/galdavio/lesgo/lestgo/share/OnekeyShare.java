package cc.galdavio.lesgo.lestgo.share;

import android.content.Context;
import android.widget.Toast;

import cc.galdavio.lesgo.task.GetShareCountTask;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import java.util.HashMap;

/**
 * One key share: show() shares the same content to Sina and Tencent Weibo, each after the
 * customize callback has seen it. It opens no page, since it is given the application context.
 * Unless silent, each outcome is toasted under the notification title. Built with an activity id
 * and a store id, every completed share is reported to the server with the platform's id.
 */
public class OnekeyShare implements PlatformActionListener {
	private int activity_id;
	private int store_id;
	private boolean report;
	private String notificationTitle;
	private String title;
	private String text;
	private String imagePath;
	private String imageUrl;
	private String url;
	private boolean silent;
	private ShareContentCustomizeCallback customizeCallback;
	private Context context;

	public OnekeyShare(String userid) {
	}

	public OnekeyShare(String userid, int activity_id, int store_id) {
		this.activity_id = activity_id;
		this.store_id = store_id;
		report = true;
	}

	// 分享时Notification的图标和文字: the title heads the outcome toasts
	public void setNotification(int icon, String title) {
		notificationTitle = title;
	}

	// address是接收短信的地址: neither weibo sends messages, so it is not used
	public void setAddress(String address) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setShareContentCustomizeCallback(
			ShareContentCustomizeCallback callback) {
		customizeCallback = callback;
	}

	public void show(Context context) {
		this.context = context;
		String[] names = { SinaWeibo.NAME, TencentWeibo.NAME };
		for (String name : names) {
			Platform platform = ShareSDK.getPlatform(context, name);
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(title);
			sp.setText(text);
			sp.setImagePath(imagePath);
			sp.setImageUrl(imageUrl);
			sp.setUrl(url);
			if (customizeCallback != null) {
				customizeCallback.onShare(platform, sp);
			}
			platform.setPlatformActionListener(this);
			platform.share(sp);
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		toast(platform, "分享成功");
		if (report) {
			new GetShareCountTask(context, null, platform.getId(), activity_id,
					store_id).execute();
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		toast(platform, "分享失败");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		toast(platform, "取消分享");
	}

	private void toast(Platform platform, String outcome) {
		if (!silent) {
			Toast.makeText(context,
					notificationTitle + "：" + platform.getName() + outcome,
					Toast.LENGTH_SHORT).show();
		}
	}
}
