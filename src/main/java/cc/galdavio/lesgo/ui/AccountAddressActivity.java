/*
 * Screen for entering or editing the logged-in user's payout account: real name, account with
 * confirmation, and phone. Fields are prefilled from the user's bankInfo held in AppContext. The
 * OK button runs CheckInput, which validates each field in turn and then either alters the
 * existing record or adds a new one through async tasks. The alter path shows a progress dialog
 * and finishes with RESULT_OK; the add path, on success, refetches account data, stores it on the
 * shared login user and replaces this screen with AccountManagerActivity.
 */
package cc.galdavio.lesgo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.api.result.GetAddAccountInfoResult;
import cc.galdavio.lesgo.api.result.GetAlertBankInfoResult;
import cc.galdavio.lesgo.api.result.GetBankAndMoneyResult;
import cc.galdavio.lesgo.model.BankInfo;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetAddAccountInfoTask;
import cc.galdavio.lesgo.task.GetAlterAccountInfoTask;
import cc.galdavio.lesgo.task.GetBankAndMoneyTask;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.utils.Dialogutils;
import cc.galdavio.lesgo.utils.RegexUtil;
import cc.galdavio.lesgo.utils.ToastUtil;
import cc.galdavio.lesgo.widget.NavTilebar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.util.Strings;

public class AccountAddressActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Login user loaded in InitView; both submit paths write into it and save it back to
	 * AppContext.
	 */
	private User user;
	@InjectView(id = R.id.navbar)
	private NavTilebar navbar;
	@InjectView(click = true, id = R.id.account_bt_ok)
	private Button mbtOk;
	@InjectView(click = true, id = R.id.account_bt_cancle)
	private Button mbtCancle;
	@InjectView(id = R.id.edt_account_name)
	private EditText edtRealName;
	@InjectView(id = R.id.edt_account)
	private EditText edtAccount;
	@InjectView(id = R.id.edt_affirm_account_num)
	private EditText edtAffirmAccountNum;
	@InjectView(id = R.id.edt_phone_num)
	private EditText edtPhoneNum;
	/**
	 * Progress dialog used only by the alter path; it is shown after the task starts and closed in
	 * both of its callbacks.
	 */
	private Dialog dialog;

	@Override
	public void onPreInject() {
		// The layout must be set before super.onPreInject so the InjectView fields can be bound to
		// its views.
		setContentView(R.layout.activity_account_address);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();

	}

	public void initListener() {
		dialog = Dialogutils.CreateProgressDialog(this, "正在提交更新信息---");
		navbar.registerBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AccountAddressActivity.this.onBackPressed();
			}
		});
		InitView();
	}

	private void InitView() {
		// When bankInfo exists, its account fills both the account and confirmation fields, so an
		// unchanged submit passes the equality check.
		user = AppContext.getInstance().getLoginUser();
		if (user.bankInfo != null) {
			edtRealName.setText(user.bankInfo.real_name);
			edtPhoneNum.setText(user.bankInfo.mobile);
			edtAccount.setText(user.bankInfo.bank_account);
			edtAffirmAccountNum.setText(user.bankInfo.bank_account);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	/**
	 * The task takes its arguments in a different order from this method: mobile, bank name, area,
	 * account, name, bank id, user id.
	 */
	public void alterAccountInfo(String userid, final String username,
			final String account, final String mobile, final String bank_id,
			String bank_area, final String bank_name) {

		GetAlterAccountInfoTask task = new GetAlterAccountInfoTask(
				this,
				new AsyncTaskResultListener<GetAlertBankInfoResult>() {

					@Override
					public void onAsyncTaskSuccess(GetAlertBankInfoResult result) {
						// Local fields change only on code 0; the save, toast, RESULT_OK and
						// finish below run for any code.
						if (result.code == 0) {
							user.bankInfo.bank_account = account;
							user.bankInfo.bank_area = bank_area;
							user.bankInfo.bank_name = bank_name;
							user.bankInfo.id = bank_id;
							user.bankInfo.mobile = mobile;
							user.bankInfo.real_name = username;
						}
						AppContext.getInstance().setLoginUser(user);
						dialog.cancel();
						dialog.dismiss();
						ToastUtil.createToast(AccountAddressActivity.this,
								result.msg, Toast.LENGTH_SHORT);
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						// On failure the dialog closes and the exception message, or "null"
						// through String.valueOf, is shown; the screen stays open.
						dialog.cancel();
						dialog.dismiss();
						ToastUtil.createToast(AccountAddressActivity.this,
								String.valueOf(e.getMessage()), Toast.LENGTH_SHORT);
					}
				}, mobile, bank_name, bank_area, account, username, bank_id,
				userid);
		task.execute();
		dialog.show();
	}

	/**
	 * Checks run in a fixed order and stop at the first failure with a toast; only input passing
	 * all of them is submitted.
	 */
	private void CheckInput() {
		String name = edtRealName.getText().toString().trim();
		String account = edtAccount.getText().toString().trim();
		String reaccount = edtAffirmAccountNum.getText().toString().trim();
		String phone = edtPhoneNum.getText().toString().trim();
		Pattern pattern = Pattern.compile("[\u4e00-\u9fa5]*");
		Matcher matcher = pattern.matcher(name);
		boolean nameMatch = matcher.matches();
		if (!nameMatch) {
			ToastUtil.createToast(this, "用户名请输入中文", Toast.LENGTH_LONG);
			return;
		}

		pattern = Pattern
				.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
		matcher = pattern.matcher(account);
		boolean accountMatch = matcher.matches();
		if (!accountMatch) {
			ToastUtil.createToast(this, "请输入正确的支付宝账号",
					Toast.LENGTH_LONG);
			return;
		}
		Matcher accoumtMatcher = pattern.matcher(reaccount);
		boolean reaccountMatch = accoumtMatcher.matches();
		if (!reaccountMatch) {
			ToastUtil.createToast(this, "请输入正确的支付宝账号",
					Toast.LENGTH_LONG);
			return;
		}

		// With no login user nothing is submitted and no message is shown.
		if (user == null)
			return;
		if (Strings.isEmpty(name)) {
			ToastUtil.createToast(this, "请填写用户名", Toast.LENGTH_SHORT);
			return;
		}

		else if (account.isEmpty()) {
			ToastUtil.createToast(this, "请输入支付宝账号", Toast.LENGTH_SHORT);
			return;
		}

		else if (reaccount.isEmpty()) {
			ToastUtil.createToast(this, "请再次输入支付宝账号",
					Toast.LENGTH_SHORT);
			return;
		}

		else if (!reaccount.equals(account)) {
			ToastUtil.createToast(this, "两次支付宝账号输入不一致",
					Toast.LENGTH_SHORT);
			return;
		}

		else if (Strings.isEmpty(phone)) {
			ToastUtil.createToast(this, "请输入手机号", Toast.LENGTH_SHORT);
			return;
		}
		// After being non-empty, the phone must also pass RegexUtil.CheckPhone.
		if (!RegexUtil.CheckPhone(phone)) {
			ToastUtil.createToast(this, "请检查手机号是否输入正确",
					Toast.LENGTH_SHORT);
			return;
		}

		// An existing, non-empty saved account means an edit: its bank id is reused with an empty
		// area and the fixed bank name. Otherwise a new record is added with empty area and city
		// id.
		if (user.bankInfo != null && !user.bankInfo.bank_account.equals("")) {
			alterAccountInfo(user.id, name, account, phone, user.bankInfo.id,
					"", "支付宝");
		} else {
			addAccountInfo(phone, "支付宝", "", account, name, user.id, "");
		}
	}

	/**
	 * Two-step add: on code 0 from the add call, GetBankAndMoneyTask refetches the user's account
	 * and bank info, then the user is saved and this screen is replaced by AccountManagerActivity.
	 * No progress dialog is used on this path.
	 */
	private void addAccountInfo(String mobile, String bank_name,
			String bank_area, String bank_account, String real_name,
			String user_id, String city_id) {

		GetAddAccountInfoTask getAddAccountInfoTask = new GetAddAccountInfoTask(
				this, new AsyncTaskResultListener<GetAddAccountInfoResult>() {

					@Override
					public void onAsyncTaskSuccess(GetAddAccountInfoResult result) {
						if (result.code == 0) {
							GetBankAndMoneyTask getBankAndMoneyTask = new GetBankAndMoneyTask(
									AccountAddressActivity.this,
									new AsyncTaskResultListener<GetBankAndMoneyResult>() {

										@Override
										public void onAsyncTaskSuccess(
												GetBankAndMoneyResult result) {
											if (result.code == 0) {
												user.account = result.account;
												user.bankInfo = result.bank_info;
												// A null bank_info is replaced by a BankInfo with
												// every field empty, so screens that read bankInfo
												// fields, such as AccountManagerActivity, get empty
												// text instead of a null object.
												if (result.bank_info != null) {
													user.bankInfo = result.bank_info;
												} else {
													user.bankInfo = new BankInfo();
													user.bankInfo.bank_account = "";
													user.bankInfo.bank_area = "";
													user.bankInfo.bank_name = "";
													user.bankInfo.id = "";
													user.bankInfo.mobile = "";
													user.bankInfo.real_name = "";
												}
												AppContext.getInstance()
														.setLoginUser(user);
												finish();
												Intent intent = new Intent(
														AccountAddressActivity.this,
														AccountManagerActivity.class);
												startActivity(intent);
											}
										}

										// If this refresh fails, its message is shown and the screen
										// stays open.
										@Override
										public void onAsyncTaskFailure(
												Exception e) {
											ToastUtil.createToast(AccountAddressActivity.this,
													String.valueOf(e.getMessage()), Toast.LENGTH_LONG);
										}
									}, user.id);
							getBankAndMoneyTask.execute();
						} else {
							// A non-zero add code shows the server message and nothing is
							// refetched.
							ToastUtil.createToast(AccountAddressActivity.this,
									result.msg, Toast.LENGTH_LONG);
						}
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						ToastUtil.createToast(AccountAddressActivity.this,
								"添加账户失败", Toast.LENGTH_LONG);
					}
				}, mobile, bank_name, bank_area, bank_account, real_name,
				user_id, city_id);
		getAddAccountInfoTask.execute();
	}

	@Override
	public void onClick(View v) {
		// OK validates and submits; cancel closes with RESULT_CANCELED and saves nothing.
		if (v == mbtOk) {
			CheckInput();
		} else if (v == mbtCancle) {
			setResult(RESULT_CANCELED);
			finish();
		}

	}

}
