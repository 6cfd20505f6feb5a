// Stand-in for the JPush push service. No push server is reachable here, so no message ever
// arrives; it keeps whether push is stopped (isPushStopped) and, in debug mode, logs each call.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	private static boolean debug;
	private static boolean stopped;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void init(Context context) {
		log("init, push " + (stopped ? "stopped" : "on"));
	}

	public static void stopPush(Context context) {
		stopped = true;
		log("push stopped");
	}

	public static void resumePush(Context context) {
		stopped = false;
		log("push resumed");
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void onResume(Context context) {
		log("resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("pause " + context.getClass().getSimpleName());
	}

	private static void log(String msg) {
		if (debug) {
			Log.d("JPush", msg);
		}
	}
}
