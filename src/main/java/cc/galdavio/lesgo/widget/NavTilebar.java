/*
 * Draws a title bar by inflating a fixed layout into this RelativeLayout and looking up its six
 * icon buttons. A screen shows a button by calling that button's register method, which makes the
 * icon visible and attaches the click handler. A button with no registered handler keeps the
 * visibility the layout gives it.
 */
package cc.galdavio.lesgo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.galdavio.lesgo.R;

public class NavTilebar extends RelativeLayout {

	private ImageView IvBackMenu;
	private ImageView IvBack;
	private ImageView IvHome;
	private ImageView IvCode;
	private ImageView IvFilter;
	private ImageView IvShopHome;

	/**
	 * All three constructors run the same setup, so the bar gets its children both when built from
	 * code and when inflated from XML.
	 */
	public NavTilebar(Context context) {
		super(context);
		initWidthContext(context);
	}

	public NavTilebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidthContext(context);
	}

	public NavTilebar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWidthContext(context);
	}

	private void initWidthContext(Context context) {
		// attachToRoot is true, so the layout's views become children of this view and
		// findViewById on this view finds them below.
		LayoutInflater.from(context).inflate(R.layout.nav_titlebar_layout, this,
				true);

		IvBackMenu = (ImageView) findViewById(R.id.iv_back_menu);
		IvBack = (ImageView) findViewById(R.id.iv_back);
		IvHome = (ImageView) findViewById(R.id.iv_home);
		IvCode = (ImageView) findViewById(R.id.iv_code);
		IvFilter = (ImageView) findViewById(R.id.iv_filter);
		IvShopHome = (ImageView) findViewById(R.id.iv_shop_home);
	}

	/**
	 * Each register method sets VISIBLE before attaching the listener, so an icon appears only
	 * once a screen has wired it.
	 */
	public void registerShopHomeListener(OnClickListener listener) {
		IvShopHome.setVisibility(View.VISIBLE);
		IvShopHome.setOnClickListener(listener);
	}

	public void registerBackListener(OnClickListener listener) {
		IvBack.setVisibility(View.VISIBLE);
		IvBack.setOnClickListener(listener);
	}

	public void registerHomeListener(OnClickListener listener) {
		IvHome.setVisibility(View.VISIBLE);
		IvHome.setOnClickListener(listener);
	}

	public void registerCodeListener(OnClickListener listener) {
		IvCode.setVisibility(View.VISIBLE);
		IvCode.setOnClickListener(listener);
	}

	public void registerFilterListener(OnClickListener listener) {
		IvFilter.setVisibility(View.VISIBLE);
		IvFilter.setOnClickListener(listener);
	}

	public void registerBackMenuListener(OnClickListener listener) {
		IvBackMenu.setVisibility(View.VISIBLE);
		IvBackMenu.setOnClickListener(listener);
	}

}
