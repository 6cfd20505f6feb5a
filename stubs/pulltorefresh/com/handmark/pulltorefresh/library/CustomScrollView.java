// Stand-in: the scroll view that the app's PullToRefreshScrollView wraps (the served
// pull-to-refresh 2.1.1 has none); a plain ScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
