/*
 * Draws a navigation bar by inflating a fixed layout into this RelativeLayout, with a back-menu
 * icon, a filter icon and a money total. Screens attach click handlers and can reveal the money
 * area and set its amount.
 */
package cc.galdavio.lesgo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.galdavio.lesgo.R;

public class Navbar extends RelativeLayout {

	private ImageView IvBackMenu;
	private ImageView IvFilter;
	private LinearLayout LayoutMoney;
	private TextView TxtTotalMoney;

	public Navbar(Context context) {
		super(context);
		initWidthContext(context);
	}

	public Navbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidthContext(context);
	}

	public Navbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWidthContext(context);
	}

	private void initWidthContext(Context context) {
		LayoutInflater.from(context).inflate(R.layout.navbar_layout, this, true);
		IvBackMenu = (ImageView) findViewById(R.id.iv_back_menu);
		IvFilter = (ImageView) findViewById(R.id.iv_nav_filter);
		LayoutMoney = (LinearLayout) findViewById(R.id.layout_money);
		TxtTotalMoney = (TextView) findViewById(R.id.total_money);

	}

	/**
	 * Unlike registerFilterListener, this method leaves the icon's visibility alone, so the layout
	 * alone decides whether the back-menu icon is shown.
	 */
	public void registerBackMenuListener(OnClickListener listener) {
		IvBackMenu.setOnClickListener(listener);
	}

	public void registerFilterListener(OnClickListener listener) {
		IvFilter.setVisibility(View.VISIBLE);
		IvFilter.setOnClickListener(listener);
	}

	/**
	 * showView only reveals the money area; setText fills in the amount and can be called before
	 * or after it.
	 */
	public void showView() {
		LayoutMoney.setVisibility(View.VISIBLE);
	}

	public void setText(String text) {
		// The amount is put after a yen sign with no number formatting, so "12.5" is shown as
		// "￥12.5".
		TxtTotalMoney.setText(String.format("￥%s", text));
	}

}
