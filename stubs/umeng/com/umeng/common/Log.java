// Stand-in for the Umeng update service's logging switch: while LOG is true, the update agent
// logs what it does.
package com.umeng.common;

public class Log {
	public static boolean LOG = false;

	public static void i(String tag, String msg) {
		if (LOG) {
			android.util.Log.i(tag, msg);
		}
	}
}
