/*
 * Shows a paged list of frozen-money records for the user saved in shared preferences. Pulling
 * down reloads from page 1 and pulling up fetches the next page. refresh and loadMore set mOperate
 * and pageIndex, then getFreezeMoney sends GetFreezeMoneyTask for that page. The callback either
 * rebuilds the adapter (init or refresh) or hands the page to it (more). Only the first load in
 * onCreate shows the blocking progress dialog. Pulls rely on the list's own indicator, which both
 * callbacks end with onRefreshComplete.
 */
package cc.galdavio.lesgo.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.FrozenMoneyAdapter;
import cc.galdavio.lesgo.api.result.GetFrozenMoneyRecordResult;
import cc.galdavio.lesgo.model.FrozenMoneyRecord;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetFreezeMoneyTask;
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

public class FrostMoneyActivity extends BaseActivity {
	private Dialog progressDialog = null;
	@InjectView(id = R.id.pull_refresh_list)
	private PullToRefreshListView mPullRefreshListView;
	@InjectView(id = R.id.navbar)
	private NavTilebar navbar;
	/**
	 * Operation kinds stored in mOperate. It stays OPERATE_INIT until the first pull.
	 */
	private final int OPERATE_INIT = 0;
	private final int OPERATE_REFRESH = 1;
	private final int OPERATE_MORE = 2;
	private int mOperate = OPERATE_INIT;
	private FrozenMoneyAdapter adapter;
	/**
	 * Page number sent with each request, starting at 1.
	 */
	private int pageIndex = 1;
	private ArrayList<FrozenMoneyRecord> frozenMoneyRecord;
	/**
	 * The list the current adapter was built from. Its size tells whether anything was listed
	 * before a load-more.
	 */
	private ArrayList<FrozenMoneyRecord> alist;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_frost_money);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
		getFreezeMoney();
	}

	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = Dialogutils.CreateProgressDialog(this, "正在加载中...");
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
				FrostMoneyActivity.this.finish();
			}
		});
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
		// Going back to page 1 with OPERATE_REFRESH makes the callback rebuild the adapter instead
		// of adding to it.
		pageIndex = 1;
		getFreezeMoney();
	}

	public void loadMore() {
		if (adapter == null) { // nothing listed yet: load the first page
			refresh();
			return;
		}
		mOperate = OPERATE_MORE;
		pageIndex++;
		getFreezeMoney();
	}

	public void getFreezeMoney() {
		String json = AppContext.mSharePreferenceUtils.getUserInfo();
		// The user comes from the JSON saved in preferences. When it does not yield a user, no
		// request is sent.
		User user = JSONUtils.fromJson(json, User.class);
		if (user != null) {
			GetFreezeMoneyTask task = new GetFreezeMoneyTask(this,
					new AsyncTaskResultListener<GetFrozenMoneyRecordResult>() {

						@Override
						public void onAsyncTaskSuccess(
								GetFrozenMoneyRecordResult result) {
							if (result.code == 0) {
								frozenMoneyRecord = result.records;
								if (frozenMoneyRecord == null)
									frozenMoneyRecord = new ArrayList<FrozenMoneyRecord>();
								// On load-more with nothing listed and nothing new, the empty
								// drawable is shown. Otherwise the page goes to adapter.addList
								// and the list is refreshed.
								if (mOperate == OPERATE_MORE) {
									if (alist.size() == 0
											&& frozenMoneyRecord.size() == 0) {
										mPullRefreshListView
												.setBackground(getResources()
														.getDrawable(
																R.drawable.no_data));
									} else {
										mPullRefreshListView
												.setBackgroundColor(Color.WHITE);
										adapter.addList(frozenMoneyRecord);
										adapter.notifyDataSetChanged();
									}
								} else {
									// On init or refresh, the adapter is rebuilt from this page
									// alone, even when it is empty, so earlier rows are dropped.
									if (frozenMoneyRecord == null
											|| frozenMoneyRecord.size() == 0) {
										mPullRefreshListView
												.setBackground(getResources()
														.getDrawable(
																R.drawable.no_data));
									} else {
										mPullRefreshListView
												.setBackgroundColor(Color.WHITE);
									}
									alist = frozenMoneyRecord;
									adapter = new FrozenMoneyAdapter(
											FrostMoneyActivity.this,
											frozenMoneyRecord);
									mPullRefreshListView.setAdapter(adapter);
								}
							} else {
								// An error on load-more undoes the increment. For example, a
								// failed pull for page 3 leaves pageIndex at 2, so the next pull
								// asks for page 3 again.
								if (mOperate == OPERATE_MORE) pageIndex--;
								ToastUtil.createToast(
										FrostMoneyActivity.this, result.msg, Toast.LENGTH_SHORT);
							}
							mPullRefreshListView.onRefreshComplete();
							stopProgressDialog();
						}

						@Override
						public void onAsyncTaskFailure(Exception e) {
							if (mOperate == OPERATE_MORE) pageIndex--;
							ToastUtil.createToast(FrostMoneyActivity.this,
									"数据获取失败",Toast.LENGTH_SHORT);
							mPullRefreshListView.onRefreshComplete();
							stopProgressDialog();
						}
					}, user.id, pageIndex);
			task.execute();
			// Pulls already show the list's own indicator, so the dialog is kept for the first
			// load only.
			if (mOperate == OPERATE_INIT) {
				startProgressDialog();
			}
		}
	}
}
