/*
 * Shows the user's invitation progress: invited count, earned profit, a red-dot counter, and a
 * progress bar with a text view sized to match. init reads the stored user, asks GetSalerInfoTask
 * for fresh seller info, writes it into that user and saves it back as the login user. It runs
 * from onActivityCreated, on every onResume and on pull-to-refresh. Tapping the invite image moves
 * MainActivity to page 4 and selects the friends tab in its menu group.
 */
package cc.galdavio.lesgo.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.api.result.GetSalerInfoResult;
import cc.galdavio.lesgo.helper.UIHelper;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetSalerInfoTask;
import cc.galdavio.lesgo.ui.MainActivity;
import cc.galdavio.lesgo.ui.base.BaseFragment;
import cc.galdavio.lesgo.utils.JSONUtils;

import com.handmark.pulltorefresh.library.CustomScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

public class InviteTaskFragment extends BaseFragment implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<CustomScrollView> {

	@InjectView(id = R.id.invite_task_progressBar)
	private ProgressBar mProgressBar;

	@InjectView(id = R.id.txt_width)
	private TextView txtWidth;

	@InjectView(click = true, id = R.id.iv_invite)
	private ImageView mIvInvite;

	@InjectView(id = R.id.invite_people_num)
	private TextView txtInviteNum;

	@InjectView(id = R.id.txt_point)
	private TextView txtPoint;

	@InjectView(id = R.id.txt_money)
	private TextView txtMoney;

	private User user;

	boolean hasMeasured = false;

	private int num = 0;

	@Override
	public View onCreateView(Bundle savedInstanceState,
			LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_invite_task, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		init();

	}

	@Override
	public void onResume() {
		init();
		super.onResume();
	}

	public void init() {
		String json = AppContext.mSharePreferenceUtils.getUserInfo();
		// The stored JSON must parse to a user, since its id is passed to the task below.
		user = JSONUtils.fromJson(json, User.class);
		GetSalerInfoTask salerInfoTask = new GetSalerInfoTask(getActivity(),
				new AsyncTaskResultListener<GetSalerInfoResult>() {

					@Override
					public void onAsyncTaskSuccess(GetSalerInfoResult salerInfo_result) {
						// On code 0 the new seller info is written into the user, shown, and then
						// saved, so getLoginUser returns it afterwards. Other codes change
						// nothing.
						if (salerInfo_result.code == 0) {
							// 更新当前登陆用户信息
							user.salerInfo = salerInfo_result.seller_info;
							// This count drives every view below. Zero or a negative count hides
							// the red dot.
							num = user.salerInfo.invitation_count;
							if (num <= 0)
								txtPoint.setVisibility(View.GONE);
							else
								txtPoint.setVisibility(View.VISIBLE);
							if (user != null) {
								txtPoint.setText(num + "");// 红点提醒

								// 设置邀请者人数
								String invite_num = String.format("%s位", num
										+ "");
								txtInviteNum.setText(invite_num);

								String value = String.format("￥%s",
										user.salerInfo.invitation_profit);
								txtMoney.setText(value);
								// Under five invitations the bar shows num times 10.5, truncated;
								// for example, 3 gives 31. Five or more fill it to 100 and hide
								// the red dot.
								if (num < 5)
									mProgressBar.setProgress((int) (num * 10.5));
								else {
									mProgressBar.setProgress(100);
									txtPoint.setVisibility(View.GONE);
								}
								ViewTreeObserver vto = mProgressBar
										.getViewTreeObserver();
								// Each success registers a listener that sets the width before the
								// next draw and then removes itself. Returning true lets drawing go
								// ahead. Width is num/5 of the bar, e.g. 2 on a 300px bar gives 120px.
								vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

									@Override
									public boolean onPreDraw() {
										int width = mProgressBar
												.getMeasuredWidth();
										txtWidth.setWidth((int) (num / 5.0 * width));
										mProgressBar.getViewTreeObserver().removeOnPreDrawListener(this);
										return true;
									}
								});

							}

							// 更新本地信息
							AppContext.getInstance().setLoginUser(user);

						}
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						// Failures are only logged, and the views keep their previous values.
						Log.d("InviteTaskFragment", e.getMessage() + "");
					}

				}, user.id);

		salerInfoTask.execute();

	}

	@Override
	public void onClick(View v) {
		if (v == mIvInvite) {
			if (getActivity() != null) {
				if (getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) getActivity();
					// Switching to page 4 and then checking the friends tab keeps the bottom menu
					// in step with the page shown.
					mainActivity.switchContent(4);
					((RadioGroup) mainActivity.findViewById(R.id.menu_group)).check(R.id.rb_friend);
				}
			}
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<CustomScrollView> refreshView) {
		TopPageFragment topPageFragment = new TopPageFragment();
		topPageFragment.getUserTask();
		init();// 重新设置信息
		// Uses the same rule as the expand-task page: an unpaid user (is_paid not 1) with money of
		// at least 100 after truncation gets the buy-code screen. The login user is read as it
		// stands now, before the request just started by init has returned.
		int status = AppContext.getInstance().getLoginUser().is_paid;
		int money = Double.valueOf(
				AppContext.getInstance().getLoginUser().salerInfo.money)
				.intValue();
		if (status != 1 && money >= 100)
			UIHelper.ShowBuyCode(getActivity());
	}
}
