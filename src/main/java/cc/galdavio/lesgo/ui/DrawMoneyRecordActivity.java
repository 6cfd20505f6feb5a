/*
 * Shows the user's withdrawal records as a paged pull-to-refresh list. mOperate records whether
 * the load in flight is the first load, a refresh or a next page, and pageIndex records which
 * page. getDrawMoneyRecord reads the user from shared preferences and runs the task. Its callback
 * either builds a new adapter, for the first load or a refresh, or appends to the existing one. On
 * error or failure a next-page load is rolled back.
 */
package cc.galdavio.lesgo.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.MyDrawMoneyAdapter;
import cc.galdavio.lesgo.api.result.GetDrawMoneyRecordResult;
import cc.galdavio.lesgo.model.DrawMoneyRecord;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetDrawMoneyRecordTask;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.utils.Dialogutils;
import cc.galdavio.lesgo.utils.JSONUtils;
import cc.galdavio.lesgo.utils.ToastUtil;
import cc.galdavio.lesgo.widget.NavTilebar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 提款记录列表
 *
 */

public class DrawMoneyRecordActivity extends BaseActivity{
	
	private ArrayList<DrawMoneyRecord> records;
	private Dialog progressDialog = null;

	@InjectView(id = R.id.pull_refresh_list)
	private PullToRefreshListView mPullRefreshListView;
	@InjectView(id = R.id.navbar)
	private NavTilebar navbar;

	/**
	 * Load modes: the first load when the screen opens, a pull-down refresh, and a pull-up next
	 * page.
	 */
	private final int OPERATE_INIT = 0x00;
	private final int OPERATE_REFRESH = 0x01;
	private final int OPERATE_MORE = 0x02;
	
	private int mOperate = OPERATE_INIT;
	
	private MyDrawMoneyAdapter adapter;
	/**
	 * The page number starts at 1. loadMore raises it, and a failed next-page load lowers it
	 * again.
	 */
	private int pageIndex = 1;
	/**
	 * The list passed to the adapter on the last first load or refresh, used to tell whether
	 * anything is listed when a next page comes back empty.
	 */
	private ArrayList<DrawMoneyRecord> alist;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_drow_money_record);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
		getDrawMoneyRecord();
	}
	
	private void startProgressDialog() {
		// The dialog is built lazily and nulled when stopped, so each first load gets a fresh one.
		// It cannot be cancelled by the user.
		if (progressDialog == null) {
			progressDialog = Dialogutils.CreateProgressDialog(this, "正在获取提款记录...");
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
		navbar.registerBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DrawMoneyRecordActivity.this.finish();
			}
		});
		
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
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
		getDrawMoneyRecord();
	}
	
	public void loadMore() {
		if (adapter == null) { // nothing listed yet: load the first page
			refresh();
			return;
		}
		mOperate = OPERATE_MORE;
		pageIndex++;
		getDrawMoneyRecord();
	}
	
	public void getDrawMoneyRecord() {
		
		String json = AppContext.mSharePreferenceUtils.getUserInfo();
		User user = JSONUtils.fromJson(json, User.class);
		
		if (user != null) {
			GetDrawMoneyRecordTask task = new GetDrawMoneyRecordTask(this, new AsyncTaskResultListener<GetDrawMoneyRecordResult>() {
				@Override
				public void onAsyncTaskSuccess(GetDrawMoneyRecordResult result) {
					if (result.code == 0) {
						records = result.records;
						// A missing list in the result is treated as an empty page.
						if (records == null) records = new ArrayList<DrawMoneyRecord>();
						// For a first load or refresh, the adapter is replaced with this page, and
						// the no-data background is shown when the page is empty.
						if (mOperate != OPERATE_MORE) {
							if (records == null || records.size() == 0) {
								mPullRefreshListView.setBackground(getResources().getDrawable(R.drawable.no_data));
							} else {
								mPullRefreshListView.setBackground(null);
							}
							alist = records;
							adapter = new MyDrawMoneyAdapter(DrawMoneyRecordActivity.this, records);
							mPullRefreshListView.setAdapter(adapter);
						} else {
							
							// The no-data background appears only when nothing was listed and the
							// new page is also empty. For example, 10 listed records plus an empty
							// page clears the background and appends nothing.
							if (alist.size() == 0 && records.size() == 0) {
								mPullRefreshListView.setBackground(getResources().getDrawable(R.drawable.no_data));
							} else {
								mPullRefreshListView.setBackground(null);
								adapter.addList(records);
								adapter.notifyDataSetChanged();
							}
						}
					} else {
						// Undoing the page increment makes the next pull-up ask for the same page
						// again. For example, a failed page 3 resets the index to 2, so the next
						// pull asks for 3.
						if (mOperate == OPERATE_MORE) pageIndex--;
						ToastUtil.createToast(DrawMoneyRecordActivity.this, 
								result.msg, Toast.LENGTH_SHORT);
					}
					// Ends the pull indicator in every case, as the failure path does too.
					mPullRefreshListView.onRefreshComplete();
					stopProgressDialog();
				}

				@Override
				public void onAsyncTaskFailure(Exception e) {
					if (mOperate == OPERATE_MORE) pageIndex--;
					ToastUtil.createToast(DrawMoneyRecordActivity.this, 
							String.valueOf(e.getMessage()), Toast.LENGTH_SHORT);
					mPullRefreshListView.onRefreshComplete();
					stopProgressDialog();
				}
			}, user.id, pageIndex);
			task.execute();
			// Only the first load shows the progress dialog, while pulls rely on the list's own
			// indicator.
			if (mOperate == OPERATE_INIT) {
				startProgressDialog();
			}
		}
	}
}
