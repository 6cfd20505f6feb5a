/*
 * Resets a forgotten password using a phone number, an SMS code and a new password typed twice.
 * Tapping the get-code text requests a code through GetMessageCodeTask. On a zero result code it
 * makes the text unclickable and starts a three-minute countdown shown on it. Tapping confirm
 * validates the fields in order and submits them with ForgetPasswordTask. On success the cached
 * login user is cleared, the login screen opens and this screen finishes. onCreate builds the
 * timer through initListener, so it exists before any click or onDestroy.
 */
package cc.galdavio.lesgo.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.api.result.ForgetPasswordResult;
import cc.galdavio.lesgo.api.result.GetVerifyCodeResult;
import cc.galdavio.lesgo.helper.UIHelper;
import cc.galdavio.lesgo.task.ForgetPasswordTask;
import cc.galdavio.lesgo.task.GetMessageCodeTask;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.utils.Dialogutils;
import cc.galdavio.lesgo.utils.RegexUtil;
import cc.galdavio.lesgo.utils.ToastUtil;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.util.Strings;

public class ForgetPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	@InjectView(id = R.id.forget_psw_edt_psw)
	private EditText edtPassword;
	@InjectView(id = R.id.forget_psw_edt_repeat_psw)
	private EditText edtRepwd;
	@InjectView(id = R.id.forget_psw_edt_phone)
	private EditText edtPhone;
	@InjectView(id = R.id.forget_psw_edt_message_code)
	private EditText edtMessageCode;
	@InjectView(id = R.id.forget_psw_bt_back, click = true)
	private Button mBtBack;
	@InjectView(id = R.id.forget_psw_bt_enter, click = true)
	private Button mBtConfirm;
	@InjectView(id = R.id.txt_forget_psw_get_code, click = true)
	private TextView txtGetCode;
	private MyCountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_forget_password);
		super.onPreInject();
	}

	@Override
	protected void onDestroy() {
		// The countdown would outlive the screen and keep updating its views.
		timer.cancel();
		super.onDestroy();
	}

	public void initListener() {
		// 3 * 60 * 1000 = 180000 ms, ticking every 1000 ms, so the label counts down from about
		// 180 seconds.
		timer = new MyCountDownTimer(3 * 60 * 1000, 1000);
	}

	public void doConfirm() {
		String password = edtPassword.getText().toString();
		String repwd = edtRepwd.getText().toString();
		String phone = edtPhone.getText().toString();
		String message_code = edtMessageCode.getText().toString();
		// Checks run in this order and stop at the first failure with its own toast. For example,
		// a seven-character password fails the length check even when both entries match.
		if (Strings.isEmpty(phone)) {
			ToastUtil.createToast(this,"请输入手机号码",Toast.LENGTH_SHORT);
		} else if (!RegexUtil.CheckPhone(phone)) {
			ToastUtil.createToast(this,"请检查手机号是否输入正确",Toast.LENGTH_SHORT);
		} else if (password.isEmpty()) {
			ToastUtil.createToast(this,"请输入新密码",Toast.LENGTH_SHORT);
		} else if (password.length() < 8) {
			ToastUtil.createToast(this,"密码长度不能小于8位",Toast.LENGTH_SHORT);
		} else if (repwd.isEmpty()) {
			ToastUtil.createToast(this,"请再次输入新密码",Toast.LENGTH_SHORT);
		} else if (!repwd.equals(password)) {
			ToastUtil.createToast(this,"两次密码输入不一致",Toast.LENGTH_SHORT);
		} else {
			doforgetPsw(phone, password, message_code);
		}
	}

	private void doforgetPsw(String phone, String password, String msgcode) {
		// One dialog is created per submission and shown after execute, and every callback path
		// dismisses it.
		final Dialog dialog = Dialogutils.CreateProgressDialog(this, "正在提交数据----");
		ForgetPasswordTask task = new ForgetPasswordTask(this,
				new AsyncTaskResultListener<ForgetPasswordResult>() {
					@Override
					public void onAsyncTaskSuccess(
							ForgetPasswordResult result) {
						// A zero code means the password changed. The cached login user is set to
						// null before the login screen opens.
						if (result.code == 0) {
							ToastUtil.createToast(ForgetPasswordActivity.this,"密码更新成功！",Toast.LENGTH_SHORT);
							dialog.dismiss();
							dialog.cancel();
							AppContext.getInstance().setLoginUser(null);
							UIHelper.showLoginActivity(ForgetPasswordActivity.this);
							ForgetPasswordActivity.this.finish();
						}else{
							dialog.dismiss();
							dialog.cancel();
							ToastUtil.createToast(ForgetPasswordActivity.this, result.msg, Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						dialog.dismiss();
						dialog.cancel();
						ToastUtil.createToast(ForgetPasswordActivity.this,"失败",Toast.LENGTH_SHORT);
					}
				}, phone, password, msgcode);
		task.execute();
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		if (v == mBtConfirm) {
			this.doConfirm();
		} else if (v == mBtBack) {
			finish();
		} else if (v == txtGetCode) {
			doGetCode();
		}
	}

	private void doGetCode() {
		String phone = edtPhone.getText().toString();
		// Only emptiness is checked here, not the phone format that doConfirm requires.
		if (Strings.isEmpty(phone)) {
			ToastUtil.createToast(this,"请输入手机号码",Toast.LENGTH_SHORT);
			return;
		}
		GetMessageCodeTask task = new GetMessageCodeTask(this,
				new AsyncTaskResultListener<GetVerifyCodeResult>() {
					@Override
					public void onAsyncTaskSuccess(GetVerifyCodeResult result) {
						// On a nonzero code the text stays clickable for a retry, and the server
						// message is shown in either case.
						if (result.code == 0) {
							txtGetCode.setClickable(false);
							timer.start();
						}
						ToastUtil.createToast(ForgetPasswordActivity.this, result.msg, Toast.LENGTH_SHORT);
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						ToastUtil.createToast(ForgetPasswordActivity.this,"失败",Toast.LENGTH_SHORT);
						txtGetCode.setText("获取验证码");
					}
				}, phone);
		task.execute();
	}

	/**
	 * Drives the get-code label. onTick shows whole seconds left, so 42500 ms becomes 42, and
	 * onFinish restores the label and makes it clickable again.
	 */
	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			txtGetCode.setText("获取验证码");
			txtGetCode.setEnabled(true);
			txtGetCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			txtGetCode.setText(String.format("剩余%s秒", millisUntilFinished / 1000
					+ ""));
		}
	}
}
