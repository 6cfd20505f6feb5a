/*
 * Drives the main screen's navigation: a radio group of four tabs plus three icons looked up in
 * the activity, each turned into a numbered page request to MainActivity.switchContent. Wiring
 * happens in onActivityCreated, once the activity's views exist; after that, tab changes and icon
 * clicks all go through switchFragment. The shop tab first needs stored share info. If none
 * parses, it detours through AuthPageActivity and switches only after a RESULT_OK comes back.
 */
package cc.galdavio.lesgo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.Constants;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.model.ShareInfo;
import cc.galdavio.lesgo.ui.AuthPageActivity;
import cc.galdavio.lesgo.ui.MainActivity;
import cc.galdavio.lesgo.ui.base.BaseFragment;
import cc.galdavio.lesgo.utils.JSONUtils;

import com.umeng.analytics.MobclickAgent;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.intent.IntentFactory;

public class CustomMainMenu extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * 首页菜单1 (首页)
	 */
	public static final int MENU1 = R.id.rb_top_page;

	/**
	 * 首页菜单2 (我的小店)
	 */
	private static final int MENU2 = R.id.rb_my_shop;

	/**
	 * 首页菜单3 (排行榜单)
	 */
	private static final int MENU3 = R.id.rb_billboard;

	/**
	 * 首页菜单4 (邀请好友)
	 */
	public static final int MENU4 = R.id.rb_friend;

	private ImageView IvMessage;

	private ImageView IvPhone;

	private ImageView IvSet;

	/**
	 * Other fragments, such as InviteTaskFragment, check a menu button through the activity's view
	 * with this id.
	 */
	@InjectView(id = R.id.menu_group)
	public RadioGroup rGMenu_group;

	private String TAG = "CustomMainMenu";

	@Override
	public View onCreateView(Bundle savedInstanceState,
			LayoutInflater inflater, ViewGroup container) {
		Log.d(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.custom_main_menu, null);
		return view;
	}

	/**
	 * The listener is set before the first check, so checking the top-page tab at start runs
	 * onCheckedChanged and loads page 1. The three icons are found in the activity, not in this
	 * fragment's view, so this must run after the activity's layout is set.
	 */
	public void findViewById() {
		rGMenu_group.setOnCheckedChangeListener(this);
		rGMenu_group.check(R.id.rb_top_page);
		IvMessage = (ImageView) getActivity().findViewById(R.id.top_iv_message);
		IvMessage.setOnClickListener(this);
		IvPhone = (ImageView) getActivity().findViewById(R.id.top_iv_phone);
		IvPhone.setOnClickListener(this);
		IvSet = (ImageView) getActivity().findViewById(R.id.top_iv_set);
		IvSet.setOnClickListener(this);
	}

	/**
	 * 在这里获取资源
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d(TAG, "onActivityCreated");
		findViewById();
	}

	/**
	 * 切换fragment
	 * 
	 * @param fragmentId
	 */
	private void switchFragment(int fragmentId) {
		// Does nothing when the fragment is detached or hosted by another activity, so late
		// callbacks are simply ignored.
		if (getActivity() == null || !(getActivity() instanceof MainActivity))
			return;

		MainActivity mainActivity = (MainActivity) getActivity();
		mainActivity.switchContent(fragmentId);
	}

	/**
	 * "首页","我的小店","排名榜单","邀请好友" 点击事件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Page numbers 1 to 4 follow the tabs in order. clearCheck reports -1, which matches no
		// branch, so clearing the group never switches page by itself.
		if (checkedId == MENU1) {
			switchFragment(1);
		} else if (checkedId == MENU2) {
			String json = AppContext.mSharePreferenceUtils.getShareInfo();
			ShareInfo tempinfo = JSONUtils.fromJson(json, ShareInfo.class);
			if (tempinfo == null) {
				Intent intent = new Intent(getActivity(),
						AuthPageActivity.class);
				startActivityForResult(intent, Constants.RequestCode.CHOOSE_AUTH);
			} else
				switchFragment(2);
		} else if (checkedId == MENU3) {
			switchFragment(3);
		} else if (checkedId == MENU4) {
			MobclickAgent.onEvent(getActivity(), "邀请朋友", 7);
			switchFragment(4);

		}
	}

	@Override
	public void onClick(View v) {
		if (v == IvMessage) {
			// Unchecking the tabs shows that none of the four is active while page 5 (message
			// icon) or page 6 (settings icon) fills the content.
			rGMenu_group.clearCheck();
			switchFragment(5);
		} else if (v == IvPhone) {
			Intent intent = IntentFactory.getDialIntent("000-00000000");
			getActivity().startActivity(intent);
		} else if (v == IvSet) {
			rGMenu_group.clearCheck();
			switchFragment(6);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == AuthPageActivity.RESULT_OK)
			switchFragment(2);
	}

}
