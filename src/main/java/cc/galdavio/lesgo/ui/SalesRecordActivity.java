/*
 * Shows the logged-in user's sales orders in a pull-to-refresh list. getSaleRecord runs on create
 * and on each pull in either direction. It rebuilds the user from the JSON kept in shared
 * preferences, starts a GetSaleRecordTask for user.id and shows a non-cancellable progress dialog.
 * The task's callbacks fill the list, show the no_data background or toast an error, then end the
 * refresh and close the dialog.
 */
package cc.galdavio.lesgo.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.SaleRecordAdapter;
import cc.galdavio.lesgo.api.result.GetSalesRecordResult;
import cc.galdavio.lesgo.model.SaleRecordProduct;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetSaleRecordTask;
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

/*销售记录界面
 * */
public class SalesRecordActivity extends BaseActivity {
	@InjectView(id = R.id.navbar)
	private NavTilebar navbar;
	@InjectView(id = R.id.pull_refresh_list)
	private PullToRefreshListView mPullRefreshListView;
	private SaleRecordAdapter adapter;
	private ArrayList<SaleRecordProduct> products;
	/**
	 * Set to null after dismiss so the next fetch builds a new dialog.
	 */
	private Dialog progressDialog = null;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_sale_record);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
		getSaleRecord();
	}

	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = Dialogutils
					.CreateProgressDialog(this, "正在加载中...");
			// Not cancellable, so Back cannot dismiss it while the request is running.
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
				finish();
			}
		});
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				refresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				loadMore();
			}
		});
	}

	public void refresh() {
		getSaleRecord();
	}

	/**
	 * A pull-up reloads the full record list just like a pull-down; nothing is appended.
	 */
	public void loadMore() {
		getSaleRecord();
	}

	private void getSaleRecord() {
		String userJson = AppContext.mSharePreferenceUtils.getUserInfo();
		User user = JSONUtils.fromJson(userJson, User.class);
		// When parsing yields null, no request is made and no dialog is shown.
		if (user != null) {
			GetSaleRecordTask task = new GetSaleRecordTask(
					SalesRecordActivity.this,
					new AsyncTaskResultListener<GetSalesRecordResult>() {

						@Override
						public void onAsyncTaskSuccess(GetSalesRecordResult result) {
							if (result.code == 0) {
								// A null order list and an empty one are treated alike, and any
								// adapter already attached stays in place.
								if (result.orders == null
										|| result.orders.size() == 0) {
									mPullRefreshListView
											.setBackground(getResources()
													.getDrawable(R.drawable.no_data));
								} else {
									// Each successful fetch builds a new adapter over the returned
									// list instead of updating the old one.
									products = result.orders;
									mPullRefreshListView
											.setBackgroundColor(Color.WHITE);
									adapter = new SaleRecordAdapter(
											SalesRecordActivity.this, products);
									mPullRefreshListView.setAdapter(adapter);
								}
							} else {
								ToastUtil.createToast(SalesRecordActivity.this,
										result.msg, Toast.LENGTH_SHORT);
							}
							// Called in both callbacks, so the pull indicator and the dialog close
							// whatever the outcome.
							mPullRefreshListView.onRefreshComplete();
							stopProgressDialog();
						}

						@Override
						public void onAsyncTaskFailure(Exception e) {
							ToastUtil.createToast(SalesRecordActivity.this,
									"数据获取失败", Toast.LENGTH_SHORT);
							mPullRefreshListView.onRefreshComplete();
							stopProgressDialog();
						}
					}, user.id);

			// The dialog is shown right after the task starts, and the callbacks dismiss it.
			task.execute();
			startProgressDialog();
		}
	}
}
