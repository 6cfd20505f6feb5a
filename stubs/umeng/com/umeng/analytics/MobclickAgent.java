// Stand-in for the Umeng analytics service: there is no analytics server here, so events are
// dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onEvent(Context context, String eventId, int acc) {
	}
}
