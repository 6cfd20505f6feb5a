/*
 * Holds one LinearLayout.LayoutParams and sets its margins in place, returning that same instance,
 * so each call overwrites earlier margins.
 */
package cc.galdavio.lesgo.utils;

import android.widget.LinearLayout;

public class WidgetUtils {

	public LinearLayout.LayoutParams linearParams;
	
	public WidgetUtils(LinearLayout.LayoutParams p){
		linearParams = p;
	}
	
	public LinearLayout.LayoutParams getMarginLayoutParams(int left,int top,int right,int bottom) {
		linearParams.setMargins(left, top, right, bottom);
		return linearParams;
	}
	
}
