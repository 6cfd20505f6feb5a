/*
 * Lists the products of the logged-in user's store in a pull-to-refresh list and opens a
 * SpeechActivtiy for the tapped product. getAllProduct runs on create and again on every pull in
 * either direction. It starts a GetProductTask for the store and shows a progress dialog. The
 * task's callbacks fill the list or show a toast, then end the refresh and close the dialog. The
 * user fetched there is kept in a field so that onItemClick can pass its store_id on.
 */
package cc.galdavio.lesgo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.ProductAdapter;
import cc.galdavio.lesgo.api.result.GetProductResult;
import cc.galdavio.lesgo.model.SpeechProduct;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetProductTask;
import cc.galdavio.lesgo.ui.base.BaseFragmentActivity;
import cc.galdavio.lesgo.utils.Dialogutils;
import cc.galdavio.lesgo.utils.ToastUtil;
import cc.galdavio.lesgo.widget.NavTilebar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

/*销售产品界面
 * */
public class PublicityProductaActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener {
	@InjectView(id = R.id.pull_refresh_list)
	private PullToRefreshListView mPullRefreshListView;
	private ArrayList<SpeechProduct> products;
	private ProductAdapter adapter;
	@InjectView(id = R.id.navbar)
	private NavTilebar navbar;
	private User user;
	/**
	 * Created lazily and set back to null on dismiss, so each fetch shows a newly built dialog.
	 */
	private Dialog progressDialog = null;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_publicty_product);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
		getAllProduct();
	}

	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = Dialogutils.CreateProgressDialog(this,
					"正在获取销售列表...");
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
		// BOTH turns on the pull-down and the pull-up gestures, which lead to refresh and
		// loadMore.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnItemClickListener(this);
	}

	public void refresh() {
		getAllProduct();
	}

	/**
	 * A pull-up reloads the whole list the same way a pull-down does. No page offset is sent, so
	 * the rows are replaced rather than appended.
	 */
	public void loadMore() {
		getAllProduct();
	}

	private void getAllProduct() {
		user = AppContext.getInstance().getLoginUser();
		// With no logged-in user, nothing is requested and no dialog appears.
		if (user != null){
			GetProductTask task = new GetProductTask(
					PublicityProductaActivity.this,
					new AsyncTaskResultListener<GetProductResult>() {
	
						@Override
						public void onAsyncTaskSuccess(GetProductResult result) {
							if (result.code == 0) {
								// products is replaced even when the result is null or empty, but
								// a new adapter is only built when there are rows.
								products = result.activities;
								if (result.activities != null && result.activities.size() != 0) {
									mPullRefreshListView
											.setBackgroundColor(Color.WHITE);
									adapter = new ProductAdapter(
											PublicityProductaActivity.this,
											products);
									mPullRefreshListView.setAdapter(adapter);
									adapter.notifyDataSetChanged();
								} else {
									// For an empty result, the no_data image becomes the list
									// background.
									mPullRefreshListView.setBackground(getResources()
											.getDrawable(R.drawable.no_data));
								}
							} else {
								ToastUtil.createToast(
										PublicityProductaActivity.this, result.msg,
										Toast.LENGTH_SHORT);
							}
							// Both callbacks end with these two calls, so the pull indicator and
							// the dialog close on success, on a non-zero code and on failure
							// alike.
							mPullRefreshListView.onRefreshComplete();
							stopProgressDialog();
						}
	
						@Override
						public void onAsyncTaskFailure(Exception e) {
							e.printStackTrace();
							ToastUtil.createToast(
									PublicityProductaActivity.this, "数据获取失败",
									Toast.LENGTH_SHORT);
							mPullRefreshListView.onRefreshComplete();
							stopProgressDialog();
						}
					}, user.store_id);
	
			task.execute();
			startProgressDialog();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SpeechProduct bean = (SpeechProduct) parent
				.getItemAtPosition(position);
		// A null item at the tapped position opens nothing.
		if (bean != null) {
			Intent intent = new Intent(PublicityProductaActivity.this,
					SpeechActivtiy.class);
			
			intent.putExtra("product", bean);
			// store_id comes from the user saved by the most recent getAllProduct call.
			intent.putExtra("store_id", user.store_id);
			startActivity(intent);

		}

	}

}
