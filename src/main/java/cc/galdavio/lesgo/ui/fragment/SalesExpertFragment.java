/*
 * Shows the sales ranking page inside the leaderboard pager: a header with the user's own place
 * and sales count, and a pull-to-refresh list of ranks. getSaleRank reads the saved user from
 * shared preferences and requests the ranking for that user's id. On success it stores the result,
 * fills the header through initByHeadView and replaces the list adapter. Pulling down and pulling
 * up both call getSaleRank, so either gesture reloads the whole ranking rather than a further
 * page.
 */
package cc.galdavio.lesgo.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.SaleRankAdapter;
import cc.galdavio.lesgo.api.result.GetSaleRankResult;
import cc.galdavio.lesgo.model.SaleRank;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetRankTask;
import cc.galdavio.lesgo.ui.base.BaseFragment;
import cc.galdavio.lesgo.utils.Dialogutils;
import cc.galdavio.lesgo.utils.JSONUtils;
import cc.galdavio.lesgo.utils.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

public class SalesExpertFragment extends BaseFragment {

	@InjectView(id = R.id.pull_refresh_list)
	private PullToRefreshListView mPullRefreshListView;
	@InjectView(id = R.id.txt_sales_rank1)
	private TextView mTxtRank;
	@InjectView(id = R.id.txt_sales_volume1)
	private TextView mTxtVolume;

	/**
	 * Latest successful response; initByHeadView reads it, so it must be set before that call.
	 */
	private GetSaleRankResult saleRankResult;

	private SaleRankAdapter adapter;
	private ArrayList<SaleRank> ranks;
	private Dialog progressDialog = null;

	@Override
	public View onCreateView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_sales_expert, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppContext.getInstance().getLoginUser();
		initListener();
		getSaleRank();
	}

	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = Dialogutils.CreateProgressDialog(getActivity(), "正在加载中...");
			// Built non-cancelable, so the back key cannot dismiss it; stopProgressDialog drops
			// it, so a later show builds a new one.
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

		mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2() {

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

	public void initByHeadView() {
		// Concatenating with an empty string passes text to setText, whereas a bare int would be
		// read as a string resource id.
		mTxtRank.setText(saleRankResult.sales_ranking.place + "");
		mTxtVolume.setText(saleRankResult.sales_ranking.sales_count + "");
	}

	public void refresh() {

		getSaleRank();
	}

	public void loadMore() {

		getSaleRank();
	}

	/**
	 * 获得销售排行
	 */

	private void getSaleRank() {
		// The user comes from the JSON stored in shared preferences, not from the in-memory login
		// user; when parsing yields null, no request is made.
		String json = AppContext.mSharePreferenceUtils.getUserInfo();
		User tempuser = JSONUtils.fromJson(json, User.class);

		if (tempuser != null) {
			GetRankTask task = new GetRankTask(getActivity(), new AsyncTaskResultListener<GetSaleRankResult>() {
				@Override
				public void onAsyncTaskSuccess(GetSaleRankResult result) {

					if (result.code == 0) {
						saleRankResult = result;
						ranks = result.sales_ranking.ranking;

						initByHeadView();
						// An empty or missing ranking shows the no_data drawable and clears the
						// adapter so old rows go away. A non-empty one gets a white background and
						// a new adapter.
						if (ranks != null && ranks.size() != 0) {
							mPullRefreshListView.setBackgroundColor(Color.WHITE);
							adapter = new SaleRankAdapter(getActivity(), ranks);
							mPullRefreshListView.setAdapter(adapter);
						} else {
							mPullRefreshListView.setBackground(getResources().getDrawable(R.drawable.no_data));
							mPullRefreshListView.setAdapter(null);
						}
					} else {
						// With a nonzero code, the previous header and list stay as they were and
						// only a toast shows the server's message.
						ToastUtil.createToast(getActivity(), result.msg, Toast.LENGTH_SHORT);
					}

					mPullRefreshListView.onRefreshComplete();
				}

				@Override
				public void onAsyncTaskFailure(Exception e) {
					e.printStackTrace();
					ToastUtil.createToast(getActivity(), "数据获取失败", Toast.LENGTH_SHORT);
					mPullRefreshListView.onRefreshComplete();
					stopProgressDialog();
				}
			}, tempuser.id);
			task.execute();
		}
	}
}
