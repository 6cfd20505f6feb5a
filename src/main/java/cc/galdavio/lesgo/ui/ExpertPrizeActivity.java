/*
 * Lists prizes for the logged-in user's store. GetPrizeTask fetches them with a type of 0 or 1,
 * chosen by a radio group, and a no-data drawable appears when the list is empty. getPrize starts
 * the task and a shared progress dialog. The task's callbacks fill the list, post to a main-thread
 * Handler that either clears the adapter or calls notifyDataSetChanged, and then close the dialog.
 * The first load in onCreate, every tab switch and every returning result all go through getPrize.
 */
package cc.galdavio.lesgo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.PrizeAdapter;
import cc.galdavio.lesgo.api.result.GetPrizeResult;
import cc.galdavio.lesgo.model.Prize;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetPrizeTask;
import cc.galdavio.lesgo.ui.base.BaseFragmentActivity;
import cc.galdavio.lesgo.utils.Dialogutils;
import cc.galdavio.lesgo.utils.ToastUtil;
import cc.galdavio.lesgo.widget.NavTilebar;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

public class ExpertPrizeActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Created lazily by startProgressDialog and set back to null by stopProgressDialog, so the
	 * next request builds a fresh non-cancelable dialog.
	 */
	private Dialog progressDialog = null;
	@InjectView(id = R.id.listview)
	private ListView mListView;
	@InjectView(id = R.id.navbar)
	private NavTilebar navbar;
	@InjectView(id = R.id.chkbox_group, click = true)
	private RadioGroup mRadioGroup;
	/**
	 * Maps checked IDs to request types: rb_expert asks for type 0 and rb_invite for type 1.
	 * onCheckedChanged ignores any other ID.
	 */
	private int mRbExpertId = R.id.rb_expert;
	private int mRbInviteId = R.id.rb_invite;
	private PrizeAdapter inviteadapter;
	private PrizeAdapter salesadapter;
	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_expert_prize);
		super.onPreInject();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
		getPrize(0);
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
				finish();				
			}
		});
		mRadioGroup.setOnCheckedChangeListener(this);
	}

	public void getPrize(int type) {
		User user = AppContext.getInstance().getLoginUser();
		// With no logged-in user, nothing is requested and no dialog appears.
		if(user != null){
		GetPrizeTask task = new GetPrizeTask(this, new AsyncTaskResultListener<GetPrizeResult>() {

			@Override
			public void onAsyncTaskSuccess(GetPrizeResult result) {
				Message msg = new Message();
				ArrayList<Prize> prizes = result.prizes;
				// A nonzero result code leaves the previous list and background untouched and only
				// closes the dialog.
				if(result.code == 0){
					if(result.prizes == null || result.prizes.size() ==0){
						mListView.setBackground(getResources().getDrawable(R.drawable.no_data));
						msg.what =0;
						handler.sendMessage(msg);
					}else{
						mListView.setBackground(null);
						salesadapter = new PrizeAdapter(ExpertPrizeActivity.this,
								prizes);
						mListView.setAdapter(salesadapter);
						 msg.what =1;
						msg.obj = salesadapter;
						handler.sendMessage(msg);
					}
				}
				stopProgressDialog();
			}

			@Override
			public void onAsyncTaskFailure(Exception e) {
				ToastUtil.createToast(ExpertPrizeActivity.this, "数据获取失败",Toast.LENGTH_SHORT);
				stopProgressDialog();
			}
		}, user.store_id,type);
		task.execute();
		startProgressDialog();
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup gruop, int checkId) {
		if (checkId == mRbExpertId) {
			getPrize(0);
		} else if (checkId == mRbInviteId) {
			getPrize(1);
		} 
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A what of 0 detaches the adapter so the old rows vanish behind the empty-state
			// drawable. Any other value expects obj to hold the adapter just set.
			if(msg.what==0){
				mListView.setAdapter(null);
				mListView.setBackground(getResources().getDrawable(R.drawable.no_data));
			}else{
				PrizeAdapter adapter = (PrizeAdapter) msg.obj;
				adapter.notifyDataSetChanged();
			}
		}
		
	};
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 reloads type 0. Every other code, including a cancelled result,
		// reloads type 1.
		if(resultCode ==1){
			getPrize(0);
		}
		else{
			getPrize(1);
		}
	}
}
