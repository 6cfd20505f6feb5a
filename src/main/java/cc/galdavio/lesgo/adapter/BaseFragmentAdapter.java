/*
 * Serves a ViewPager from a caller-supplied fragment list, whose order is the page order;
 * setFragmentsList swaps the whole set and drops the old fragments from the manager first.
 */
package cc.galdavio.lesgo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * ViewPager 的 Fragment 页面适配器
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragmentsList;

	public BaseFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		fragmentsList = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentsList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentsList.size();
	}

	/**
	 * 换成新的页面：旧页面从 FragmentManager 移除，以免按 tag 复用旧实例
	 */
	public void setFragmentsList(FragmentManager fm, ArrayList<Fragment> fragments) {
		FragmentTransaction ft = fm.beginTransaction();
		for (Fragment fragment : fragmentsList) {
			ft.remove(fragment);
		}
		// commit only schedules the removal; the list swap and notifyDataSetChanged below happen
		// right away.
		ft.commit();
		fragmentsList = fragments;
		notifyDataSetChanged();
	}
}
