/*
 * Plain holder for a custom share button: its image, caption and click handler.
 */
package cc.galdavio.lesgo.lestgo.share;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
	public Bitmap logo;// 平台按钮logo
	public String label;// 平台按钮文案
	public View.OnClickListener listener;// 按钮点击事件监听器
}
