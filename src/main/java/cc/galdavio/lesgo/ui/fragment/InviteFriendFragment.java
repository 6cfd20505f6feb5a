/*
 * Lets a logged-in user request an invitation code and share it. The code text view also holds the
 * state: "Getting" while a request runs, empty after a failure or a non-zero code, and the code
 * number after success. The send button reads it back and refuses to share in the first two cases.
 * The generate button is disabled while GetInvitationTask runs and enabled again in both
 * callbacks, so this button starts one request at a time. The title bar's back button toggles
 * MainActivity.
 */
package cc.galdavio.lesgo.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetInvitationTask;
import cc.galdavio.lesgo.ui.MainActivity;
import cc.galdavio.lesgo.ui.base.BaseFragment;
import cc.galdavio.lesgo.utils.JSONUtils;
import cc.galdavio.lesgo.utils.ToastUtil;
import cc.galdavio.lesgo.widget.Navbar;

import java.util.HashMap;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.util.L;

/**
 * 邀请好友页
 */
public class InviteFriendFragment extends BaseFragment implements View.OnClickListener{

	@InjectView(id=R.id.title_bar)
	private Navbar 		mTitbar;
	
	@InjectView(id=R.id.invite_code)
	private TextView 	mTxtCode;
	

	@InjectView(id=R.id.invite_code_zh)
	private TextView 	mTxtCodeZh;

	@InjectView(id=R.id.btn_send,click=true)
	private Button 		mBtSend;
	
	@InjectView(id=R.id.btn_generate,click=true)
	private Button 		mBtGenerate;
	
	@Override
	public View onCreateView(Bundle savedInstanceState,LayoutInflater inflater, ViewGroup container) {

			return inflater.inflate(R.layout.fragment_invite_friend,null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initListener();
		
	}
	
	
	/**
	 * 注册监听器
	 */
	public void initListener(){
		mTitbar.registerBackMenuListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				if (getActivity() != null) {				
					Log.d("InviteFriendFragment", ""+getActivity());
					if (getActivity() instanceof MainActivity) {
						MainActivity mainActivity = (MainActivity) getActivity();
								mainActivity.toggle();
						}
				}
			}
		});
	}

	
	private void getInvite(String userid) {
		
		// The placeholder is written before the task starts, so a send tap during loading is
		// turned away.
		mTxtCode.setText("Getting");
		GetInvitationTask task = new GetInvitationTask(
				getActivity(),
				new AsyncTaskResultListener<String>() {

					@Override
					public void onAsyncTaskSuccess(String result) {
						
						// The reply is read as a generic map, and "code" is parsed as an integer
						// and compared with 0. For success and failure alike, the toast shows the
						// server's "msg" with that code appended.
						HashMap<String, Object> resultMap = JSONUtils.fromJson(result);
						int code = Integer.parseInt(resultMap.get("code").toString());
						if(code==0)
							mTxtCode.setText(
									resultMap.get("code_num").toString());
						else
							mTxtCode.setText("");
						mBtGenerate.setEnabled(true);
						
						ToastUtil.createToast(getActivity(), 
							resultMap.get("msg").toString()+
							"   参数："+resultMap.get("code")
							.toString(),
							Toast.LENGTH_LONG);
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						mTxtCode.setText("");
						mBtGenerate.setEnabled(true);
						L.e(e);
					}
				}, userid);

		task.execute();
	}
	
	@Override
	public void onClick(View v) {
		if (v==mBtSend) {
			
			String InviteCode = mTxtCode.getText().toString();
			
			// These are the two non-code values that getInvite writes into the view.
			if (InviteCode.equals("")||InviteCode.equals("Getting")) {
				ToastUtil.createToast(getActivity(), "请生成邀请码！", Toast.LENGTH_SHORT);
			}else {
				User user = AppContext.getInstance().getLoginUser();
				
				if (user!=null) {
					// Shares the code along with the user's id through AppContext.showShareCode;
					// with no logged-in user nothing happens.
					AppContext.showShareCode("城画", 
							user.id, 
							"加入我们吧！！邀请码："+InviteCode+
							"下载地址：http://download.example/home/index.html",
							"", MainActivity.TEST_IMAGE, 
							"http://download.example/home/index.html");
				}
					
				
			}
			
		}else if (v==mBtGenerate) {
			
			User user = AppContext.getInstance().getLoginUser();
			
			if (user != null) {
				mBtGenerate.setEnabled(false);
				getInvite(user.id);
			}else {
				// Without a logged-in user the button stays enabled and only a toast is shown.
				ToastUtil.createToast(getActivity(), "用户还未登录 !", Toast.LENGTH_SHORT);
			}
		}
	
	}
	
}
