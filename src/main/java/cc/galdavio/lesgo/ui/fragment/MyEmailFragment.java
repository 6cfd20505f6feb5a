/*
 * Lists the logged-in user's mail in a pull-to-refresh list with page-based loading. getEmail
 * requests the current page for the user. The shared mOperate field tells the result callback
 * whether to replace the list (first load or pull-down refresh) or append to it (pull-up load).
 * refresh resets the page to 1 and loadMore advances it, stepping it back if the request fails,
 * and tapping a row opens the detail screen with that mail.
 */
package cc.galdavio.lesgo.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.MyEmailAdapter;
import cc.galdavio.lesgo.api.result.GetMyEmailResult;
import cc.galdavio.lesgo.model.EmailContent;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetEmailTask;
import cc.galdavio.lesgo.ui.EmailDetailActivity;
import cc.galdavio.lesgo.ui.MainActivity;
import cc.galdavio.lesgo.ui.base.BaseFragment;
import cc.galdavio.lesgo.utils.Dialogutils;
import cc.galdavio.lesgo.utils.ToastUtil;
import cc.galdavio.lesgo.widget.Navbar;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

public class MyEmailFragment extends BaseFragment implements OnClickListener, OnItemClickListener {

	@InjectView(id = R.id.pull_refresh_list)
	private PullToRefreshListView mPullRefreshListView;
	private MyEmailAdapter adapter;
	private ArrayList<EmailContent> alist;
	private ArrayList<EmailContent> mlist;
	private Dialog progressDialog = null;
	@InjectView(id = R.id.navbar)
	private Navbar navbar;

	/**
	 * mOperate is OPERATE_INIT only for the first load, which alone shows the progress dialog.
	 * After that, each pull sets REFRESH or MORE, and the value stays until the next pull.
	 */
	private final int OPERATE_INIT = 0;// 初始化
	private final int OPERATE_REFRESH = 1;// 刷新
	private final int OPERATE_MORE = 2;// 分页

	private int mOperate = OPERATE_INIT;
	private int page = 1;// 当前页

	@Override
	public View onCreateView(Bundle savedInstanceState, LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_my_message, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initListener();
		getEmail();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so the append branch can read its size; the first successful load replaces
		// it with the received list.
		alist = new ArrayList<EmailContent>();
	}

	private void startProgressDialog() {
		if (progressDialog == null) {
			// The dialog is built lazily and dropped on dismiss, so each later show creates a
			// fresh one.
			progressDialog = Dialogutils.CreateProgressDialog(getActivity(), "正在加载中...");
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

		navbar.registerBackMenuListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getActivity() != null && getActivity() instanceof MainActivity) {
					MainActivity ic = (MainActivity) getActivity();
					ic.toggle();
				}
			}
		});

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
		mPullRefreshListView.setOnItemClickListener(this);
	}

	public void refresh() {
		page = 1;
		mOperate = OPERATE_REFRESH;
		getEmail();
	}

	public void loadMore() {
		// With no page shown yet (the first load failed), the first page is loaded instead.
		if (adapter == null) {
			refresh();
			return;
		}
		mOperate = OPERATE_MORE;
		// The page is advanced before the request and goes back if the request fails.
		page++;
		getEmail();
	}

	public void getEmail() {

		// A request is made only when a logged-in user exists; with none, nothing is fetched.
		User user = AppContext.getInstance().getLoginUser();

		if (user != null) {
			GetEmailTask task = new GetEmailTask(getActivity(), new AsyncTaskResultListener<GetMyEmailResult>() {
				@Override
				public void onAsyncTaskSuccess(GetMyEmailResult result) {

					if (result.code == 0) {
						// A missing mail list is read as empty, so the size checks below never see
						// null.
						mlist = result.mails != null ? result.mails : new ArrayList<EmailContent>();

						// First load and refresh rebuild the adapter from the new page, with the
						// no_data drawable as the list background when that page is empty.
						if (mOperate != OPERATE_MORE) {
							if (mlist != null && mlist.size() != 0) {
								mPullRefreshListView.setBackground(null);
							} else {
								mPullRefreshListView.setBackground(getResources().getDrawable(R.drawable.no_data));
							}
							alist = mlist;
							adapter = new MyEmailAdapter(getActivity(), mlist);
							mPullRefreshListView.setAdapter(adapter);

						} else {

							// On load more, the no_data background is set only when both the shown
							// list and the new page are empty. An empty later page under existing
							// rows just appends nothing.
							if (alist.size() == 0 && mlist.size() == 0) {
								mPullRefreshListView.setBackground(getResources().getDrawable(R.drawable.no_data));
							} else {
								mPullRefreshListView.setBackground(null);
								adapter.addList(mlist);
								adapter.notifyDataSetChanged();
							}
						}
					} else {
						ToastUtil.createToast(getActivity(), result.msg, Toast.LENGTH_SHORT);
						// Example: loadMore moves page from 2 to 3, and a nonzero code puts it
						// back to 2, so the next pull-up asks for page 3 again.
						if (mOperate == OPERATE_MORE)
							page--;
					}

					mPullRefreshListView.onRefreshComplete();
					stopProgressDialog();
				}

				@Override
				public void onAsyncTaskFailure(Exception e) {
					ToastUtil.createToast(getActivity(), "数据获取失败", Toast.LENGTH_SHORT);
					if (mOperate == OPERATE_MORE)
						page--;
					mPullRefreshListView.onRefreshComplete();
					stopProgressDialog();
				}
			}, user.id, page);
			task.execute();

			// The dialog is shown after the task starts and only for the first load; pulls rely on
			// the list's own refresh indicator.
			if (mOperate == OPERATE_INIT) {
				startProgressDialog();
			}
		}

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EmailContent content = (EmailContent) parent.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), EmailDetailActivity.class);
		// The mail object is passed whole under the "email" key, so EmailContent must be a type an
		// Intent extra accepts.
		intent.putExtra("email", content);
		startActivity(intent);
	}

}
