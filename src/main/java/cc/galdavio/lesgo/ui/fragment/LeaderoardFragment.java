/*
 * Shows a leaderboard with two pages in a ViewPager: a sales-expert list and an invite-expert
 * list. The user switches pages either by swiping or with a two-button RadioGroup.
 * onActivityCreated runs initListener, which wires the navbar back button, builds the pager
 * through initView and keeps the drawer's hint text in step with the drawer. onCheckedChanged and
 * onPageSelected keep the checked button and the current page matched in both directions, and taps
 * on the two image buttons open the expert-prize and win-list screens.
 */
package cc.galdavio.lesgo.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.SlidingDrawer;
import android.widget.SlidingDrawer.OnDrawerCloseListener;
import android.widget.SlidingDrawer.OnDrawerOpenListener;
import android.widget.TextView;

import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.BaseFragmentAdapter;
import cc.galdavio.lesgo.helper.UIHelper;
import cc.galdavio.lesgo.ui.MainActivity;
import cc.galdavio.lesgo.ui.base.BaseFragment;
import cc.galdavio.lesgo.widget.Navbar;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

public class LeaderoardFragment extends BaseFragment implements OnCheckedChangeListener, OnPageChangeListener, OnClickListener {

	private BaseFragmentAdapter adapter;
	/**
	 * Radio button ids compared in onCheckedChanged and checked in onPageSelected: rb_expert pairs
	 * with page 0 and rb_invite with page 1, matching the order in which initView adds the
	 * fragments.
	 */
	private int mRbExpertId = R.id.rb_expert;
	private int mRbInviteId = R.id.rb_invite;

	@InjectView(id = R.id.navbar)
	private Navbar mTitbar;
	@InjectView(id = R.id.rb_hint)
	private TextView mTxtHint;
	@InjectView(id = R.id.slidingdrawer)
	private SlidingDrawer slidingDrawer;
	@InjectView(click = true, id = R.id.chkbox_group)
	private RadioGroup mRadioGroup;
	@InjectView(id = R.id.leader_board_view_content)
	private ViewPager mViewPager;

	/**
	 * Injected with click enabled so taps reach this fragment's onClick, which tells the two image
	 * views apart by reference.
	 */
	@InjectView(click = true, id = R.id.iv_expert_award)
	private ImageView IvExpter;
	@InjectView(click = true, id = R.id.iv_win_list)
	private ImageView IvList;

	@Override
	public View onCreateView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_leader_board, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initListener();
	}

	/**
	 * The drawer is closed before its open and close listeners are set, so that first close does
	 * not change the hint text.
	 */
	public void initListener() {
		mRadioGroup.setOnCheckedChangeListener(this);

		// 初始化SlidingDrawer

		slidingDrawer.close();
		mTitbar.registerBackMenuListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button only toggles the menu when the fragment is attached to a
				// MainActivity; otherwise the tap is ignored.
				if (getActivity() != null && getActivity() instanceof MainActivity) {
					MainActivity ic = (MainActivity) getActivity();
					ic.toggle();
				}
			}
		});

		// 初始化View
		initView();
		// 初始化SlidingDrawer状态
		slidingDrawer.setOnDrawerCloseListener(new OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				// The hint's selected state mirrors the drawer: false when closed, true when open.
				mTxtHint.setText("拖动展示更多");
				mTxtHint.setSelected(false);
			}
		});
		slidingDrawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				mTxtHint.setText("隐藏此栏目");
				mTxtHint.setSelected(true);
			}
		});

	}

	// 第一次进入，初始化操作
	public void initView() {

		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		SalesExpertFragment fragment1 = new SalesExpertFragment();
		InviteExpertFragment fragment2 = new InviteExpertFragment();
		fragments.add(fragment1);
		fragments.add(fragment2);

		// Uses the child fragment manager because the two pages are nested inside this fragment;
		// the list order fixes their indices 0 and 1.
		adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
		mViewPager.setAdapter(adapter);
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(this);

	}

	/**
	 * RadioGroup按钮点击监听
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == mRbExpertId) {
			mViewPager.setCurrentItem(0);
		} else if (checkedId == mRbInviteId) {
			mViewPager.setCurrentItem(1);
		}
	}

	/**
	 * ViewPager position监听
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Checking the button that is already checked, or selecting the page already shown, does
		// not fire the listeners again, so this method and onCheckedChanged can call each other
		// without looping. For example, a swipe to page 1 checks rb_invite, whose callback asks
		// for page 1 again and stops there.
		mViewPager.setCurrentItem(position);
		if (position == 0) {
			mRadioGroup.check(mRbExpertId);
		} else {
			mRadioGroup.check(mRbInviteId);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == IvExpter) {
			UIHelper.showExpertPrizeActivity(getActivity());
		} else if (v == IvList) {
			UIHelper.showWinListActivity(getActivity());
		}
	}
}
