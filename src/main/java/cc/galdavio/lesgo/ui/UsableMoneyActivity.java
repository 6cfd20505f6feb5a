/*
 * Lists the user's money records page by page, with pull-to-refresh on the list. mOperate records
 * which kind of load is running: the initial load from onCreate, which shows a blocking dialog; a
 * pull-down refresh, which goes back to page 1; or a pull-up "more", which asks for the next page.
 * getActivityMoney sends the user id and pageIndex to a background task. Its success callback
 * rebuilds the adapter for init or refresh and appends to it for more. A failed "more" request
 * undoes its page increment, so the same page is requested again on the next pull.
 */
package cc.galdavio.lesgo.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.UsableMoneyAdapter;
import cc.galdavio.lesgo.api.result.GetUsableMoneyRecordResult;
import cc.galdavio.lesgo.model.UsableMoneyRecord;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetActivityMoneyTask;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.utils.Dialogutils;
import cc.galdavio.lesgo.utils.JSONUtils;
import cc.galdavio.lesgo.utils.ToastUtil;
import cc.galdavio.lesgo.widget.NavTilebar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 用于显示交易记录界面
 *
 */
public class UsableMoneyActivity extends BaseActivity {
	
	private UsableMoneyAdapter adapter;
	
	@InjectView(id=R.id.pull_refresh_list)
	private PullToRefreshListView mPullRefreshListView;
	
	private Dialog progressDialog = null;
	
	/**
	 * These three values are the load modes stored in mOperate and read by the callback to choose
	 * between replacing the list and appending to it.
	 */
	private final int OPERATE_INIT = 0;
	private final int OPERATE_REFRESH = 1;
	private final int OPERATE_MORE = 2;
	
	@InjectView(id = R.id.navbar)
	private NavTilebar navbar;

	private int mOperate = OPERATE_INIT;
	
	//购买记录
	private ArrayList<UsableMoneyRecord> usableMoneyRecord;
	/**
	 * alist refers to the list that the last init or refresh handed to the adapter. Its size
	 * decides whether an empty extra page shows the no_data image.
	 */
	private ArrayList<UsableMoneyRecord> alist;
	
	/**
	 * Pages start at 1 and point to the last page requested.
	 */
	private int pageIndex = 1;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_usable_money);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
		getActivityMoney();
	}

	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = Dialogutils.CreateProgressDialog(this,
					"正在加载中...");
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void initListener() {
		navbar.registerBackListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView>refreshView) {
                  refresh();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
		        loadMore();
			}
		});
	}
	
	public void refresh() {
		mOperate = OPERATE_REFRESH;
		pageIndex = 1;
		getActivityMoney();
	}

	public void loadMore() {
		if (adapter == null) { // nothing listed yet: load the first page
			refresh();
			return;
		}
		// The page is advanced before the request. With pages 1 and 2 loaded, pageIndex goes from
		// 2 to 3; if that request fails, it drops back to 2, so the next pull asks for 3 again.
		mOperate = OPERATE_MORE;
		pageIndex ++;
		getActivityMoney();
	}
	
	public void getActivityMoney() {
		String json = AppContext.mSharePreferenceUtils.getUserInfo();
		User user = JSONUtils.fromJson(json, User.class);
		if (user != null) {
			GetActivityMoneyTask task = new GetActivityMoneyTask(this,
					new AsyncTaskResultListener<GetUsableMoneyRecordResult>() {
						@Override
						public void onAsyncTaskSuccess(GetUsableMoneyRecordResult result) {
							if (result.code == 0) {
								usableMoneyRecord = result.records;
								// A null records list is treated as empty, so the size checks
								// below never see null.
								if (usableMoneyRecord == null)
									usableMoneyRecord = new ArrayList<UsableMoneyRecord>();
								// Init and refresh replace the adapter, which discards previously
								// appended pages. The background is white when records exist and
								// the no_data image when they do not.
								if(mOperate != OPERATE_MORE){
									if (usableMoneyRecord != null && usableMoneyRecord.size() != 0) {
										mPullRefreshListView.setBackgroundColor(Color.WHITE);
									}else{
										mPullRefreshListView.setBackground(getResources().getDrawable(R.drawable.no_data));
									}
									alist = usableMoneyRecord;
									adapter = new UsableMoneyAdapter(UsableMoneyActivity.this,usableMoneyRecord);
									mPullRefreshListView.setAdapter(adapter);
									
								}else{
									// In "more" mode, no_data shows only when both the first list
									// and the new page are empty; otherwise the page is appended,
									// even if it is empty.
									if(alist.size() == 0 && usableMoneyRecord.size() == 0){
										mPullRefreshListView.setBackground(getResources().getDrawable(R.drawable.no_data));
									}else{
										mPullRefreshListView.setBackgroundColor(Color.WHITE);
										adapter.addList(usableMoneyRecord);
										adapter.notifyDataSetChanged();
									}
								}	
							} else {
								if (mOperate == OPERATE_MORE) pageIndex--;
								ToastUtil.createToast(UsableMoneyActivity.this,
										result.msg, Toast.LENGTH_SHORT);
							}
							// Ending the refresh indicator on every outcome lets the next pull
							// start. stopProgressDialog does nothing when no dialog was shown.
							mPullRefreshListView.onRefreshComplete();
							stopProgressDialog();
						}
						
						@Override
						public void onAsyncTaskFailure(Exception e) {
							if (mOperate == OPERATE_MORE) pageIndex--;
							ToastUtil.createToast(UsableMoneyActivity.this, "数据获取失败",
									Toast.LENGTH_SHORT);
							mPullRefreshListView.onRefreshComplete();
							stopProgressDialog();
						}
					}, user.id,pageIndex);
			task.execute();
			// Only the initial load blocks with a dialog; refresh and more rely on the pull
			// indicator.
			if(mOperate == OPERATE_INIT){
			startProgressDialog();
			}
		}
	}
}
