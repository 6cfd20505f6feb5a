/*
 * Hosts the signed-in main screen: a menu frame beside a content frame whose fragment
 * switchContent swaps by page number. On create it copies the app icon to a file for sharing and
 * starts MyService with the logged-in user's id, so a user must be signed in before this activity
 * starts.
 */
package cc.galdavio.lesgo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.Constants;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.service.MyService;
import cc.galdavio.lesgo.ui.base.BaseFragmentActivity;
import cc.galdavio.lesgo.ui.fragment.InviteFriendFragment;
import cc.galdavio.lesgo.ui.fragment.LeaderoardFragment;
import cc.galdavio.lesgo.ui.fragment.MyEmailFragment;
import cc.galdavio.lesgo.ui.fragment.MyShopFragment;
import cc.galdavio.lesgo.ui.fragment.SystemSetFragment;
import cc.galdavio.lesgo.ui.fragment.TopPageFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.IOUtils;
import org.droidparts.util.L;

/**
 * 主页：左侧菜单 CustomMainMenu，右侧内容页
 */
public class MainActivity extends BaseFragmentActivity {

	/**
	 * 分享用的本地图片路径（应用图标的副本）
	 */
	public static String TEST_IMAGE;

	@InjectView(id = R.id.menu_frame)
	private View menuFrame;

	@Override
	public void onPreInject() {
		// The layout is set before super.onPreInject so droidparts can find menuFrame in it when
		// injecting views.
		setContentView(R.layout.activity_main);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initImagePath();
		startService(new Intent(this, MyService.class).putExtra("userid", AppContext.getInstance().getLoginUser().id));
	}

	private void initImagePath() {
		try {
			new File(Constants.PATH).mkdirs();
			File file = new File(Constants.PATH, "icon.png");
			FileOutputStream out = new FileOutputStream(file);
			// Reads the whole raw icon resource into memory and writes it out; TEST_IMAGE is set
			// only after the write has succeeded.
			out.write(IOUtils.readToByteArray(getResources().openRawResource(R.drawable.icon)));
			out.close();
			TEST_IMAGE = file.getAbsolutePath();
		} catch (IOException e) {
			L.w(e);
		}
	}

	/**
	 * 显示第 page 页（1 首页，2 我的小店，3 排名榜单，4 邀请好友，5 消息，6 设置）并关闭菜单
	 */
	public void switchContent(int page) {
		Fragment fragment = null;
		switch (page) {
		case 1:
			fragment = new TopPageFragment();
			break;
		case 2:
			fragment = new MyShopFragment();
			break;
		case 3:
			fragment = new LeaderoardFragment();
			break;
		case 4:
			fragment = new InviteFriendFragment();
			break;
		case 5:
			fragment = new MyEmailFragment();
			break;
		case 6:
			fragment = new SystemSetFragment();
			break;
		}
		// Each call builds a fresh fragment, so a page's earlier state is not reused; the new
		// fragment replaces whatever content_frame held.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		menuFrame.setVisibility(View.GONE);
	}

	/**
	 * 打开或关闭菜单
	 */
	public void toggle() {
		menuFrame.setVisibility(menuFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
