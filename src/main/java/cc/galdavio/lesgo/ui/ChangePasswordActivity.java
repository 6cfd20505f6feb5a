/*
 * Lets the logged-in user change their password. onPreInject sets the layout before view
 * injection. onResume fills the phone label from the login user. The confirm button runs
 * doConfirm, which checks the fields in a fixed order and then hands off to doResetPsw. doResetPsw
 * runs ChangePasswordTask in the background behind a progress dialog. On success it clears the
 * login user, closes the tracked activities and opens the login screen.
 */
package cc.galdavio.lesgo.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.AppManager;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.api.result.ChangePasswordResult;
import cc.galdavio.lesgo.helper.UIHelper;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.ChangePasswordTask;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.utils.Dialogutils;
import cc.galdavio.lesgo.utils.JSONUtils;
import cc.galdavio.lesgo.utils.ToastUtil;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(click = true, id = R.id.forget_psw_bt_enter)
	private Button mBtConfirm;			//确定
	@InjectView(click = true, id = R.id.forget_psw_bt_back)
	private Button mBtBack;				//返回
	
	
	@InjectView(id = R.id.forget_psw_edt_phone)
	private TextView edtPhone;
	@InjectView(id = R.id.forget_psw_edt_old_psw)
	private EditText edtOldPsw;
	@InjectView(id = R.id.forget_psw_edt_psw)
	private EditText edtPassword;		//输入密码
	@InjectView(id = R.id.forget_psw_edt_repeat_psw)
	private EditText edtRepwd;			//重复输入密码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		System.out.println("oncreate()");
	}

	@Override
	public void onPreInject() {
		
		// The layout is set before super.onPreInject so the @InjectView fields can be resolved
		// from it.
		setContentView(R.layout.activity_change_password);
		
		System.out.println("onpreinject()");
		super.onPreInject();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		System.out.println("onresume()");
		// Runs on every resume, so the phone label is filled again each time the screen comes
		// back.
		initListener();
	}

	public void initListener() {
		User user = AppContext.getInstance().getLoginUser();
		edtPhone.setText(user.mobile);
	}

	//确定修改密码
	public void doConfirm() {

		User user = AppContext.getInstance().getLoginUser();
		String oldpassword = edtOldPsw.getText().toString();
		String password = edtPassword.getText().toString();
		String repwd = edtRepwd.getText().toString();
		// The old password is compared on the device against the saved login user's stored
		// password, before any request is sent.
		String userPsw = AppContext.getInstance().getSavedLoginUser().password;
		
		// The first failing check shows its toast and stops. For example, a correct old password
		// with the new password "abc123" (6 characters) stops at the length check, so no request
		// is made.
		if (oldpassword.isEmpty()) {
			ToastUtil.createToast(this, "请输入旧密码", Toast.LENGTH_SHORT);
		} else if (!oldpassword.equals(userPsw)){
			ToastUtil.createToast(this, "您请输入的密码不正确", Toast.LENGTH_SHORT);
		} else if (password.isEmpty()) {
			ToastUtil.createToast(this, "请输入新密码", Toast.LENGTH_SHORT);
		} else if (password.length() < 8) {
			ToastUtil.createToast(this, "密码长度不能小于8位", Toast.LENGTH_SHORT);
		} else if (repwd.isEmpty()) {
			ToastUtil.createToast(this, "请再次输入新密码", Toast.LENGTH_SHORT);
		} else if (!repwd.equals(password)) {
			ToastUtil.createToast(this, "两次密码输入不一致", Toast.LENGTH_SHORT);
		} else {
			this.doResetPsw(user.mobile, oldpassword, password);
		}
	}

	private void doResetPsw(String phone, String oldpassword, String newpassword) {
		final Dialog dialog = Dialogutils.CreateProgressDialog(ChangePasswordActivity.this, "正在提交数据----");
		
		// The user id sent with the request comes from the user-info JSON in shared preferences,
		// not from the login user that supplies the phone number.
		String json = AppContext.mSharePreferenceUtils.getUserInfo();
		User user = JSONUtils.fromJson(json, User.class);
		
		ChangePasswordTask task = new ChangePasswordTask(this, new AsyncTaskResultListener<ChangePasswordResult>() {
			@Override
			public void onAsyncTaskSuccess(ChangePasswordResult result) {
				// Code 0 means success. The login user is cleared and every activity held by
				// AppManager is finished before login opens, so the next screen is the login page.
				if (result.code == 0) {
					ToastUtil.createToast(ChangePasswordActivity.this, "密码修改成功！", Toast.LENGTH_SHORT);
					// Both branches dismiss the progress dialog before or with their toast.
					dialog.dismiss();
					dialog.cancel();
					AppContext.getInstance().setLoginUser(null);
					AppManager.getAppManager().finishAllActivity();	
					UIHelper.showLoginActivity(ChangePasswordActivity.this);
				} else {
					dialog.dismiss();
					dialog.cancel();
					ToastUtil.createToast(ChangePasswordActivity.this, "失败", Toast.LENGTH_SHORT);
				}
			}

			@Override
			public void onAsyncTaskFailure(Exception e) {
				dialog.dismiss();
				dialog.cancel();
				ToastUtil.createToast(ChangePasswordActivity.this, "失败", Toast.LENGTH_SHORT);
			}

		}, user.id, phone, oldpassword, newpassword);
		// The dialog is shown after the task starts, and each callback closes it.
		task.execute();
		
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		
		// Both buttons are injected with click = true, so their clicks arrive here and are told
		// apart by view identity.
		if ( v == mBtConfirm ) {
			doConfirm();
		}
		else if ( v == mBtBack ) {
			finish();
		}
		
	}
}
