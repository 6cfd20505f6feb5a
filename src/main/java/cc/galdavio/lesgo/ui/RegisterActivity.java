/*
 * Registration form. Tapping the code text asks GetVerifyCodeTask to send an SMS code to the
 * entered phone, and on success locks that text behind a 180-second countdown. The register button
 * runs doRegister, which checks the fields in a fixed order and toasts the first problem. If all
 * checks pass, it sends the fields with GetUserRegisterTask behind a progress dialog. A successful
 * registration returns RESULT_OK with the phone number under "username", and Back returns
 * RESULT_CANCELED.
 */
package cc.galdavio.lesgo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.api.result.GetVerifyCodeResult;
import cc.galdavio.lesgo.api.result.RegisterResult;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetUserRegisterTask;
import cc.galdavio.lesgo.task.GetVerifyCodeTask;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.utils.Dialogutils;
import cc.galdavio.lesgo.utils.RegexUtil;
import cc.galdavio.lesgo.utils.ToastUtil;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

/*注册界面
 * */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(id = R.id.register_edt_nickname)
	private EditText edtNickName;
	@InjectView(id = R.id.register_edt_psw)
	private EditText edtPassword;
	@InjectView(id = R.id.register_edt_repeat_psw)
	private EditText edtRepwd;
	@InjectView(id = R.id.register_edt_phone)
	private EditText edtPhone;
	@InjectView(id = R.id.register_edt_invite_code)
	private EditText edtInvite;
	@InjectView(id = R.id.register_edt_message_code)
	private EditText edtMessage;
	@InjectView(click = true, id = R.id.txt_register_get_code)
	private TextView TxtCode;
	@InjectView(id = R.id.txt_hint)
	private TextView TxtHint;
	@InjectView(click = true, id = R.id.register_bt_enter)
	private Button BtnRegister;
	@InjectView(click = true, id = R.id.register_bt_register)
	private Button BtnReturn;
	/**
	 * Created in initListener, which onCreate calls; onDestroy relies on it already being set.
	 */
	private MyCountDownTimer timer;
	/**
	 * Looked up with findViewById rather than injected.
	 */
	private Spinner spinner;
	/**
	 * Kept in a field because the success callback reads it after doRegister has returned.
	 */
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_register);
		super.onPreInject();
	}

	@Override
	protected void onDestroy() {
		// The countdown would outlive the screen and keep updating its views.
		timer.cancel();
		super.onDestroy();
	}

	/* 提交注册数据 */
	public void doRegister() {
		// 弹出对话框
		final Dialog dialog = Dialogutils.CreateProgressDialog(this,
				"正在提交数据----");
		String nick_name = edtNickName.getText().toString();
		// The spinner position is used directly as an index into arr_income, so the spinner
		// entries and that array must keep the same order and length.
		int pos = spinner.getSelectedItemPosition(); // 收入
		String[] moneys = getResources().getStringArray(R.array.arr_income);
		String income = moneys[pos];// 收入
		// Position 6, the seventh entry, sends the fixed text "15000~0" in place of the array
		// entry.
		if (spinner.getSelectedItemPosition() == 6) {
			income = "15000~0";
		}
		String invite_code = edtInvite.getText().toString();// 邀请码
		String password = edtPassword.getText().toString();
		String repwd = edtRepwd.getText().toString();
		mobile = edtPhone.getText().toString();
		String sms_code = edtMessage.getText().toString();// 验证码
		// The checks run in this order and only the first failure is reported: nickname, invite
		// code, phone format, then password present, at least 8 characters, repeat present and
		// equal. The SMS code is not checked here.
		if (nick_name.isEmpty()) {
			ToastUtil.createToast(RegisterActivity.this, "请输入昵称",
					Toast.LENGTH_SHORT);

		} else if (invite_code.isEmpty()) {
			ToastUtil.createToast(this, "请输入邀请码", Toast.LENGTH_SHORT);
		} else if (!RegexUtil.CheckPhone(mobile)) {
			ToastUtil.createToast(this, "请检查手机号是否输入正确",
					Toast.LENGTH_SHORT);
		} else {
			// This runs as soon as the first three checks pass, even while a countdown is running.
			TxtCode.setClickable(true);
			if (password.isEmpty()) {
				ToastUtil.createToast(this, "请输入密码", Toast.LENGTH_SHORT);
			} else if (password.length() < 8) {
				ToastUtil.createToast(this, "密码长度不能小于8位", Toast.LENGTH_SHORT);
			} else if (repwd.isEmpty()) {
				ToastUtil.createToast(this, "请再次输入密码", Toast.LENGTH_SHORT);
			} else if (!repwd.equals(password)) {
				ToastUtil.createToast(this, "两次密码输入不一致", Toast.LENGTH_SHORT);
			} else {
				GetUserRegisterTask task = new GetUserRegisterTask(
						RegisterActivity.this,
						new AsyncTaskResultListener<RegisterResult>() {

							@Override
							public void onAsyncTaskSuccess(RegisterResult result) {

								if (result.code == 0) {
									ToastUtil.createToast(RegisterActivity.this,
											result.msg, Toast.LENGTH_SHORT);
									dialog.dismiss();
									dialog.cancel();
									Intent intent = new Intent();
									intent.putExtra("username", mobile);
									// A new, empty User is stored as the login user, and the
									// caller receives only the phone number in the result Intent.
									User user = new User();
									AppContext.getInstance().setLoginUser(user);
									setResult(RESULT_OK, intent);
									finish();
								} else {
									ToastUtil.createToast(RegisterActivity.this,
											result.msg, Toast.LENGTH_SHORT);
									dialog.dismiss();
									dialog.cancel();
								}
							}

							@Override
							public void onAsyncTaskFailure(Exception e) {
								ToastUtil.createToast(RegisterActivity.this,
										"注册失败", Toast.LENGTH_SHORT);
								dialog.dismiss();
								dialog.cancel();
							}
						}, nick_name, income, mobile, password, sms_code,
						invite_code);
				// The dialog is shown after the task starts and is dismissed in every callback
				// branch.
				task.execute();
				dialog.show();
			}
		}

	}

	public void initListener() {

		TxtHint.setText(Html.fromHtml("带" + "<font color=\"#b68f59\">*</font>"
				+ "必填"));
		// 倒计时
		timer = new MyCountDownTimer(180000, 1000);
		// 获取收入选择的Spinner
		spinner = (Spinner) findViewById(R.id.sp_income);

	}

	private void getVerifycode(String phone) {
		GetVerifyCodeTask task = new GetVerifyCodeTask(RegisterActivity.this,
				new AsyncTaskResultListener<GetVerifyCodeResult>() {

					@Override
					public void onAsyncTaskSuccess(GetVerifyCodeResult result) {
						// On a non-zero code the text stays clickable and only the server message
						// is shown.
						if (result.code == 0) {
							TxtCode.setClickable(false);
							timer.start();
						}
						ToastUtil.createToast(RegisterActivity.this, result.msg,
								Toast.LENGTH_SHORT);
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						ToastUtil.createToast(RegisterActivity.this, "失败",
								Toast.LENGTH_SHORT);
						// Failure does not start the timer, so only the label is reset.
						TxtCode.setText("获取验证码");
					}
				}, phone);
		task.execute();
	}

	@Override
	public void onBackPressed() {
		// Set explicitly so the caller's onActivityResult can tell a cancelled registration apart
		// from RESULT_OK.
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == BtnRegister) {
			doRegister();
		} else if (v == BtnReturn) {
			// The return button finishes without setResult, which leaves the default
			// RESULT_CANCELED.
			finish();
		} else if (v == TxtCode) {
			String phone = edtPhone.getText().toString();
			// Only emptiness is checked here; the phone format is checked in doRegister.
			if (phone.isEmpty() == true) {
				ToastUtil.createToast(this, "请输入手机号码", Toast.LENGTH_SHORT);
			} else {
				getVerifycode(phone);
			}

		}
	}

	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			TxtCode.setText("获取验证码");
			TxtCode.setEnabled(true);
			TxtCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 179500 ms left shows as 179 seconds.
			TxtCode.setText(String
					.format("剩余%s秒", millisUntilFinished / 1000 + ""));
		}
	}
}
