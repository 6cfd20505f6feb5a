/*
 * Hosts the invite-task and sales-task pages in a ViewPager with a matching two-button RadioGroup.
 * The pager and the buttons keep each other in sync in both directions. Tapping a button moves the
 * pager, and swiping checks the button. Each switch logs an analytics event.
 */
package cc.galdavio.lesgo.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.BaseFragmentAdapter;
import cc.galdavio.lesgo.ui.base.BaseFragment;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

//任务页面：邀请任务与销售任务
public class TaskFragment extends BaseFragment implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener{
	private InviteTaskFragment inviteFragment;
	private SalesTaskFragment salesFragment;
	/**
	 * Kept across initView calls: created once, then handed the new fragment list on later calls.
	 */
	private BaseFragmentAdapter adapter;//页面加载适配器
	
	@InjectView(id = R.id.view_content)
	private ViewPager mPages;
	
	/**
	 * MENU1 maps to page 0 and MENU2 to page 1 in both listeners below.
	 */
	private static final int MENU1 = R.id.rb_invite_task;
	
	private static final int MENU2 = R.id.rb_sales_task;
	
	@InjectView(id = R.id.rg_task)
	private RadioGroup TaskGroup;
	
	@Override
	public View onCreateView(Bundle savedInstanceState,
			LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_task, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The listener is set before initView, so the check of MENU1 there reaches
		// onCheckedChanged if it changes the selection.
		TaskGroup.setOnCheckedChangeListener(this);//单选键监听
		initView();
	}

	public void initView() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		inviteFragment = new InviteTaskFragment();
		salesFragment = new SalesTaskFragment();
		fragments.add(inviteFragment);
		fragments.add(salesFragment);
		
		// Each call builds new page fragments; an existing adapter swaps to them instead of being
		// recreated.
		if(adapter == null){
			adapter = new BaseFragmentAdapter(getChildFragmentManager(),fragments);
		}
		else{
			adapter.setFragmentsList(getChildFragmentManager(),fragments);
		}
		TaskGroup.check(MENU1);
		mPages.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		mPages.setOnPageChangeListener(this);
	}
	//触发单选监听
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching by button logs the tab's event, so a swipe also logs through onPageSelected
		// checking the button.
		if(checkedId == MENU1){
			mPages.setCurrentItem(0);
			MobclickAgent.onEvent(getActivity(), "邀请任务", 1);
		}else if(checkedId == MENU2){
			MobclickAgent.onEvent(getActivity(), "销售任务", 2);
			mPages.setCurrentItem(1);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int arg0) {
		// The sync loop stops after one round. Checking an already checked button raises no
		// change, and setCurrentItem on the current page raises no new selection.
		if(arg0 == 0){
			TaskGroup.check(MENU1);
		}else if(arg0 == 1){
			TaskGroup.check(MENU2);
		}
	}
}
