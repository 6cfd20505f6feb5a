/*
 * Shows the store's prize winners in two categories that the user switches with a radio group.
 * onCreate loads type 0; checking rb_expert reloads type 0 and checking rb_invite loads type 1.
 * Each load runs a GetWinerListTask with the stored user's store_id and the type under a
 * non-cancelable progress dialog, then either binds a new adapter or clears the list and shows the
 * no_data background.
 */
package cc.galdavio.lesgo.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.WinerListAdapter;
import cc.galdavio.lesgo.api.result.GetWinerListResult;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetWinerListTask;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.utils.Dialogutils;
import cc.galdavio.lesgo.utils.JSONUtils;
import cc.galdavio.lesgo.utils.ToastUtil;
import cc.galdavio.lesgo.widget.NavTilebar;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 中奖列表界面
 */
public class WinListActivity extends BaseActivity implements
		OnCheckedChangeListener {

	private Dialog progressDialog = null;

	@InjectView(click = true, id = R.id.chkbox_group)
	private RadioGroup mRadioGroup;

	@InjectView(id = R.id.listview)
	private ListView mListView;

	/**
	 * These ids map the two radio buttons to type codes in onCheckedChanged.
	 */
	private int mRbExpertId = R.id.rb_expert;
	private int mRbInviteId = R.id.rb_invite;
	
	@InjectView(id = R.id.navbar)
    private NavTilebar navbar;

	private WinerListAdapter winerListAdapter;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_prize_winner);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
		getWinerList(0);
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
		
		navbar.registerBackListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WinListActivity.this.finish();
				
			}
		});
		mRadioGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * type is 0 for rb_expert and 1 for rb_invite. Without a stored user that parses, nothing is
	 * requested.
	 */
	public void getWinerList(int type) {
		String json = AppContext.mSharePreferenceUtils.getUserInfo();
		User tempuser = JSONUtils.fromJson(json, User.class);
		if (tempuser != null) {
			GetWinerListTask task = new GetWinerListTask(this,
					new AsyncTaskResultListener<GetWinerListResult>() {
						@Override
						public void onAsyncTaskSuccess(GetWinerListResult result) {
							// A non-zero code shows the server's msg and leaves the previous tab's
							// list on screen.
							if (result.code == 0) {
								// An empty or absent list shows the no_data background and clears
								// the previous tab's winners.
								if (result.prizes != null
										&& result.prizes.size() != 0) {
									mListView.setBackground(null);
									winerListAdapter = new WinerListAdapter(
											WinListActivity.this,
											result.prizes);
									mListView.setAdapter(winerListAdapter);
								} else {
									mListView.setAdapter(null);
									mListView
											.setBackground(getResources()
													.getDrawable(
															R.drawable.no_data));
								}
							} else {
								ToastUtil.createToast(WinListActivity.this,
										result.msg, Toast.LENGTH_SHORT);
							}
							stopProgressDialog();
						}

						@Override
						public void onAsyncTaskFailure(Exception e) {
							ToastUtil.createToast(WinListActivity.this, "数据获取失败",
									Toast.LENGTH_SHORT);
							stopProgressDialog();
						}
					}, tempuser.store_id, type);
			task.execute();
			// If the tab changes before a load finishes, the existing dialog is reused, and the
			// first load to finish dismisses it.
			startProgressDialog();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checkedId is ignored.
		if (checkedId == mRbExpertId) {
			getWinerList(0);
		} else if (checkedId == mRbInviteId) {
			getWinerList(1);
		}

	}
}
