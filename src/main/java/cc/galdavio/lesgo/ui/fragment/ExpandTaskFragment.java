/*
 * Shows the expand-task page. A tap on the expand image opens the publicity product screen through
 * UIHelper, and a pull-to-refresh reloads data and may prompt for a buy code. Views are injected
 * by DroidParts. onActivityCreated runs init, and onRefresh runs it again.
 */
package cc.galdavio.lesgo.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.helper.UIHelper;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.ui.base.BaseFragment;
import cc.galdavio.lesgo.utils.JSONUtils;

import com.handmark.pulltorefresh.library.CustomScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.droidparts.annotation.inject.InjectView;

public class ExpandTaskFragment extends BaseFragment implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<CustomScrollView> {

	@InjectView(id = R.id.expand_task_progressBar)
	private ProgressBar mProgressBar;

	@InjectView(id = R.id.txt_num)
	private TextView TxtNum;

	@InjectView(id = R.id.txt_expand_num)
	private TextView TxtExpandNum;

	@InjectView(id = R.id.txt_expand_width)
	private TextView txtWidth;
	@InjectView(click = true, id = R.id.iv_expand)
	private ImageView ivExpand;

	@Override
	public View onCreateView(Bundle savedInstanceState,
			LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_expand_task, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		init();
	}

	public void init() {

		String json = AppContext.mSharePreferenceUtils.getUserInfo();
		User user = JSONUtils.fromJson(json, User.class);
	}

	@Override
	public void onClick(View v) {
		if (ivExpand == v)
			UIHelper.showPublicityProductaActivity(getActivity());

	}

	@Override
	public void onRefresh(PullToRefreshBase<CustomScrollView> refreshView) {
		TopPageFragment topPageFragment = new TopPageFragment();
		topPageFragment.getUserTask();
		init();// 重新设置信息
		// The prompt appears only for a user whose is_paid is not 1 and whose money, truncated to
		// an int, is at least 100. For example, 99.9 becomes 99 and shows nothing, while 100.0 on
		// an unpaid account opens the buy-code screen.
		int status = AppContext.getInstance().getLoginUser().is_paid;
		int money = Double.valueOf(
				AppContext.getInstance().getLoginUser().salerInfo.money)
				.intValue();
		if (status != 1 && money >= 100)
			UIHelper.ShowBuyCode(getActivity());
	}

}
