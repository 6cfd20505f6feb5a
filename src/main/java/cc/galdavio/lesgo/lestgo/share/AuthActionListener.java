package cc.galdavio.lesgo.lestgo.share;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Hands a platform action's outcome to the handler: arg1 is 1, 2 or 3 for complete, error or
 * cancel, arg2 the action, and obj the Platform.
 */
public class AuthActionListener implements PlatformActionListener {
	private Handler handler;

	public AuthActionListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		send(1, action, platform);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		send(2, action, platform);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		send(3, action, platform);
	}

	private void send(int result, int action, Platform platform) {
		Message msg = handler.obtainMessage();
		msg.arg1 = result;
		msg.arg2 = action;
		msg.obj = platform;
		handler.sendMessage(msg);
	}
}
