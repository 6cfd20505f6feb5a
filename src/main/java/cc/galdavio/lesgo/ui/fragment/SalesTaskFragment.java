/*
 * Shows the logged-in user's own and friends' sales counts and rebate money. onCreate copies the
 * counts from the cached login user, and onCreateView uses them once to pick the layout. That
 * layout is an empty-state layout when there are no sales, or one of two result layouts sized to
 * the screen. Every onResume fetches fresh seller info. A successful fetch is written into the
 * shared user, fills the views, and is saved back to AppContext.
 */
package cc.galdavio.lesgo.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.api.result.GetSalerInfoResult;
import cc.galdavio.lesgo.helper.UIHelper;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetSalerInfoTask;
import cc.galdavio.lesgo.ui.base.BaseFragment;

import com.handmark.pulltorefresh.library.CustomScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

// 销售任务
public class SalesTaskFragment extends BaseFragment implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<CustomScrollView> {
	// 已销售件数
	@InjectView(id = R.id.sales_task_num)
	private TextView txtSalesNum;
	// 销售完成
	// 自己件数
	@InjectView(id = R.id.sales_count)
	private TextView txtMyCount;
	// 自己金额
	@InjectView(id = R.id.sales_my_money)
	private TextView txtMyMoney;
	/**
	 * Shows the total of own and friends' rebate money, formatted with two decimals by Initfinish.
	 */
	@InjectView(id = R.id.sales_finish_money)
	private TextView txtFinishMoney;
	// 朋友件数
	@InjectView(id = R.id.sales_friend_count)
	private TextView txtFriendCount;
	// 朋友金额
	@InjectView(id = R.id.sales_friend_money)
	private TextView txtFriendMoney;
	// 进度条
	@InjectView(id = R.id.sales_task_progressBar)
	private ProgressBar mProgressBar;

	/**
	 * click = true routes taps on this view to onClick below.
	 */
	@InjectView(click = true, id = R.id.sale_fragment_bt_sales)
	private ImageView IvSales;

	@InjectView(click = true, id = R.id.sale_finish)
	private ImageView IvFinish;

	/**
	 * Read in onCreate. The fetch callback replaces its salerInfo and stores the user back as the
	 * login user.
	 */
	private User user;
	
	/**
	 * self_num and friend_num decide the layout in onCreateView and whether Initfinish runs.
	 */
	private int self_num = 0;
	
	private int friend_num = 0;
	

	// 初始化用户销售数据
	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("onCreate");
		super.onCreate(savedInstanceState);
		// A login user must exist here, since user.salerInfo is read with no null check.
		user = AppContext.getInstance().getLoginUser();
		//初始化件数
		self_num = 0;
		friend_num = 0;
		// With no cached salerInfo both counts stay 0, so onCreateView picks the empty-state
		// layout.
		if (user.salerInfo != null) {
			self_num = user.salerInfo.sales_count;
			friend_num = user.salerInfo.friends_sales_count;
		}
	}

	@Override
	public View onCreateView(Bundle savedInstanceState,
			LayoutInflater inflater, ViewGroup container) {
		System.out.println("onCreateView");
		View view = null;
		// Example: counts 0 and 0 give fragment_sales_task, while self 3 gives a result layout.
		// The choice is made once, so a later fetch that raises the counts only fills views and
		// never swaps the layout.
		if (self_num <= 0 && friend_num <= 0) {
			view = inflater.inflate(R.layout.fragment_sales_task, null);
		} else  {
			DisplayMetrics dm = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Both sides must fit for the small layout: 480x800 gets finish2, but 480x854 or
			// 720x1280 gets finish1.
			if(dm.widthPixels <= 480 && dm.heightPixels <= 800){
				view = inflater.inflate(R.layout.fragment_sales_task_finish2, null);
			}else {
				view = inflater.inflate(R.layout.fragment_sales_task_finish1, null);
			}
		}
		return view;
	}

	/**
	 * With salerInfo cached, shows the sales count; otherwise starts a fetch whose success sets
	 * salerInfo and calls back here.
	 */
	public void init() {
		// 初始化数据
		if (user != null && user.salerInfo != null) {
			txtSalesNum.setText(String.format("%s件", user.salerInfo.sales_count
					+ ""));
			// Progress is either set to full or left as it is; no partial value is computed.
			if (user.salerInfo.sales_count > 0) {
				mProgressBar.setProgress(100);
			}
		} else {
			getSalerInfo();
		}
	}

	/**
	 * Called from onResume and from init when salerInfo is missing, so each resume triggers a
	 * network fetch.
	 */
	private void getSalerInfo() {
		// 得到用户销售信息
		GetSalerInfoTask salerInfoTask = new GetSalerInfoTask(getActivity(),
				new AsyncTaskResultListener<GetSalerInfoResult>() {
					@Override
					public void onAsyncTaskSuccess(
							GetSalerInfoResult salerInfo_result) {
						// A non-zero code is ignored and the views keep their previous values.
						if (salerInfo_result.code == 0) {
							user.salerInfo = salerInfo_result.seller_info;
							// salerInfo is already set at this point, so this init call takes its
							// display branch and does not start another fetch.
							init();
							self_num = user.salerInfo.sales_count;
							friend_num = user.salerInfo.friends_sales_count;
							if (friend_num > 0 || self_num > 0) {
								// The result views are filled only when there is at least one
								// sale, matching the layout rule in onCreateView.
								Initfinish();
							}
							// Storing the user back makes the new salerInfo visible to other
							// screens that read the login user.
							AppContext.getInstance().setLoginUser(user);
						}
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						// Concatenating "" turns a null exception message into text before
						// logging; nothing is shown to the user.
						Log.d("SalesTaskFragment", e.getMessage() + "");
					}
				}, user.id);
		salerInfoTask.execute();// 获取用户销售信息
	}

	/**
	 * Own money goes through %s as stored, while friends' money and the total use %.2f. Example:
	 * 12.5 and 3.0 give "￥12.5", "￥3.00" and "￥15.50". user.salerInfo must be non-null here.
	 */
	public void Initfinish() {
		if (user != null) {
			txtMyCount.setText(String.format("%s件", self_num + ""));
			txtMyMoney.setText(String.format("￥%s", user.salerInfo.my_back_money));
			txtFriendCount.setText(String.format("%s件", friend_num + ""));
			txtFriendMoney
					.setText(String.format("￥%.2f",
							user.salerInfo.friends_back_money));
			txtFinishMoney.setText(String.format("￥%.2f",user.salerInfo.my_back_money+ user.salerInfo.friends_back_money));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		System.out.println("onActivityCreated");
		super.onActivityCreated(savedInstanceState);
		// Fills the result views from the cached counts right away, before the fetch started in
		// onResume returns.
		if (friend_num > 0 || self_num > 0) {
			Initfinish();
		}
	}

	@Override
	public void onResume() {
		System.out.println("onResume");
		getSalerInfo();
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Both buttons log the same event and open the same sales record screen.
		if (v == IvSales) {
			MobclickAgent.onEvent(getActivity(), "销售记录", 9);
			UIHelper.showSalesRecordActivity(getActivity());
		} else if (v == IvFinish) {
			MobclickAgent.onEvent(getActivity(), "销售记录", 9);
			UIHelper.showSalesRecordActivity(getActivity());
		} 
	}

	// 刷新页面
	@Override
	public void onRefresh(PullToRefreshBase<CustomScrollView> refreshView) {
		// Asks a new TopPageFragment instance to run getUserTask, then redraws from the current
		// data.
		TopPageFragment topPageFragment = new TopPageFragment();
		topPageFragment.getUserTask();
		init();
		// The buy-code screen opens when is_paid is not 1 and the balance reaches the price. Both
		// are truncated to int first. Example: money "59.9" becomes 59 and price 60.0 becomes 60,
		// so no prompt. salerInfo must be set, and money must parse as a number or Double.valueOf
		// throws.
		int paid = AppContext.getInstance().getLoginUser().is_paid;
		int money = (int) Double.valueOf(AppContext.getInstance().getLoginUser().salerInfo.money)
				.doubleValue();
		int price = (int) AppContext.getInstance().getLoginUser().invite_code_price;
		if(paid != 1 && money >= price){
			UIHelper.ShowBuyCode(getActivity());
		}
	}

}
