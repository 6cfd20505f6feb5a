/*
 * Withdraws money from the seller balance to a bound account. init loads the login user into the
 * shared user field and shows the balance and account. The draw image routes to a buy-invite-code
 * screen or to drawMoney. drawMoney validates the amount and opens a popup where an SMS code is
 * requested, with a three-minute countdown, and then submitted with the withdrawal. A successful
 * withdrawal lowers the cached balance, and onResume and onActivityResult reload the screen after
 * account screens return.
 */
package cc.galdavio.lesgo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.api.result.GetDrawMoneyResult;
import cc.galdavio.lesgo.api.result.GetVerifyCodeResult;
import cc.galdavio.lesgo.helper.UIHelper;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetCashWithDrawalTask;
import cc.galdavio.lesgo.task.GetVerifyCodeTask;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.utils.Dialogutils;
import cc.galdavio.lesgo.utils.ToastUtil;
import cc.galdavio.lesgo.widget.NavTilebar;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.util.Strings;

/**
 * 提款
 *
 */

public class DrawMoneyActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Set by init and read by drawMoney, the click handler and the task callbacks.
	 */
	private User user;
	/**
	 * Created once in initListener and reused for every withdrawal submission.
	 */
	private Dialog dialog;
	private String smsCode = "";
	
	@InjectView(click=true, id = R.id.iv_draw_moey)
	private ImageView IvDrawMoney;
	@InjectView(id = R.id.navbar)
	private NavTilebar navbar;
	@InjectView(id = R.id.txt_money)
	private TextView txtMoney;
	@InjectView(id = R.id.txt_draw_money_account)
	private TextView txtAccount;
	
	@InjectView(click = true, id = R.id.layout_account )
	private View LayoutAccount;
	@InjectView(click = true, id = R.id.edt_account_name)
	private EditText edtMoney;
	
	private MyCountDownTimer timer;
	/**
	 * These popup fields are reassigned each time drawMoney opens the popup. The timer writes to
	 * pGetSmsCode, so it updates the button of the most recent popup.
	 */
	private PopupWindow inputSmsCode;
	private Button pConfirm;
	private Button pGetSmsCode;
	private EditText pEdtSmsCode;
	private Button pCancel;
	
	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_draw_money);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initListener creates the timer and dialog here, once per activity, while init also runs
		// again on every resume.
		initListener();
		init();
	}
	
	public void init(){
		user = AppContext.getInstance().getLoginUser();
		
		// The account label is only set when bank info exists, with a null account shown as an
		// empty string.
		if (user.bankInfo != null) {
			String account = user.bankInfo.bank_account;
			if (account == null) {
				account = "";
			}
			txtAccount.setText(account);
		}
		
		// For example, a balance of 1234.5 is shown as "余额￥1234.50".
		txtMoney.setText(String.format("余额￥%.2f", user.salerInfo.money));
	}
	
	public void initMoney() {
		if (user != null) {
			txtMoney.setText(String.format("余额￥%.2f", user.salerInfo.money));
		}
	}
	
	public void initListener() {
		navbar.registerBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DrawMoneyActivity.this.setResult(RESULT_OK);
				DrawMoneyActivity.this.finish();
			}
		});
		
		// 180000 ms with 1000 ms ticks gives a three-minute countdown that updates every second.
		timer = new MyCountDownTimer(180000, 1000);
		dialog = Dialogutils.CreateProgressDialog(
				DrawMoneyActivity.this, "正在提交申请，请稍后---");
	}

	public void drawMoney() {
		
		// This minimum of 100 is checked against user.account.money, not the seller balance shown
		// on screen, and is skipped when account is null.
		if (user.account != null && user.account.money < 100) {
			ToastUtil.createToast(DrawMoneyActivity.this, "资金不足100元，无法提款！", Toast.LENGTH_LONG);
			return;
		}
		
		final String my_money = edtMoney.getText().toString();
		
		if (Strings.isEmpty(my_money)) {
			ToastUtil.createToast(DrawMoneyActivity.this, "请输入提款金额", Toast.LENGTH_SHORT);
		} else if (txtAccount.getText().equals("")) {
			ToastUtil.createToast(DrawMoneyActivity.this, "请添加支付宝账户才能提款", Toast.LENGTH_LONG);
		} else {
			// The amount must be a multiple of 50. For example, 150 % 50 = 0 passes, while 120
			// leaves 20 and shows the toast.
			int num = Integer.parseInt(my_money) % 50;
			if (num != 0) {
				ToastUtil.createToast(DrawMoneyActivity.this, "输入金额必须为50的整数倍数", Toast.LENGTH_SHORT);

			} else if (user != null) {
				
				// 短信验证弹窗
				View popUpView = LayoutInflater.from(this).inflate(R.layout.activity_draw_money_confirm, null);
				// A focusable popup filling the screen, centred on the activity's root view.
				inputSmsCode = new PopupWindow(popUpView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
				inputSmsCode.setAnimationStyle(R.style.CustomPopupWindow);
				inputSmsCode.showAtLocation((View) findViewById(R.id.activity_draw_money), Gravity.CENTER, 0, 0);

				pEdtSmsCode = (EditText) popUpView.findViewById(R.id.draw_money_confirm_smscode_edt);
				pConfirm = (Button) popUpView.findViewById(R.id.draw_money_confirm_confirm);
				pGetSmsCode = (Button) popUpView.findViewById(R.id.draw_money_confirm_getsmscode);
				pCancel = (Button) popUpView.findViewById(R.id.draw_money_confirm_cancel);
				
				pConfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Submission is refused while the SMS code field is empty.
						if (pEdtSmsCode.getText() == null || pEdtSmsCode.getText().toString().equals("")) {
							ToastUtil.createToast(DrawMoneyActivity.this, "请输入短信验证码", Toast.LENGTH_LONG);
						} else {
							GetCashWithDrawalTask task = new GetCashWithDrawalTask(
								DrawMoneyActivity.this, new AsyncTaskResultListener<GetDrawMoneyResult>() {
								@Override
								public void onAsyncTaskSuccess(GetDrawMoneyResult result) {
									
									if (result.code == 0) {
										// Subtracts the amount now in the input field from the
										// cached balance and stores the user back. For example,
										// 500.00 - 150 leaves 350.00 for initMoney to show.
										user.salerInfo.money = user.salerInfo.money - Double.valueOf(edtMoney.getText().toString());
										AppContext.getInstance().setLoginUser(user);
										initMoney();
									}

									dialog.cancel();
									dialog.dismiss();
									ToastUtil.createToast(DrawMoneyActivity.this, result.msg, Toast.LENGTH_SHORT);
								}

								@Override
								public void onAsyncTaskFailure(Exception e) {
									ToastUtil.createToast(DrawMoneyActivity.this, 
											String.valueOf(e.getMessage()), Toast.LENGTH_SHORT);
									dialog.cancel();
									dialog.dismiss();
								}
	
							}, user.id, my_money, user.bankInfo.id, pEdtSmsCode.getText().toString());
	
							task.execute();
							dialog.show();
							
							// The popup closes as soon as the request starts, and the progress
							// dialog stays up until a callback closes it.
							inputSmsCode.dismiss();
						}
					}
				});
				
				pGetSmsCode.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// The code is sent to the user's mobile number.
						GetVerifyCodeTask task = new GetVerifyCodeTask(
								getApplicationContext(), new AsyncTaskResultListener<GetVerifyCodeResult>() {
							@Override
							public void onAsyncTaskSuccess(GetVerifyCodeResult result) {
								
								//设置3分钟倒数
								if(result.code==0)
								{
									// Only a successful request disables the button and starts the
									// countdown, and onFinish enables it again.
									pGetSmsCode.setEnabled(false);
									timer.start();
								}
				
								ToastUtil.createToast(DrawMoneyActivity.this, 
										result.msg, Toast.LENGTH_SHORT);
							}

							@Override
							public void onAsyncTaskFailure(Exception e) {
								ToastUtil.createToast(DrawMoneyActivity.this, 
										"失败", Toast.LENGTH_SHORT);
								// Failure only resets the label text. The enabled state is left as
								// it was.
								pGetSmsCode.setText("获取验证码");
							}
						}, user.mobile);
						task.execute();
					}
				});
				
				pCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						inputSmsCode.dismiss();
					}
				});
			}
		}
	}
	
	/**
	 * 自定义倒计时类
	 */
	class MyCountDownTimer extends CountDownTimer{
		
		/**
		 * Takes the total duration and the tick interval in milliseconds, as CountDownTimer does.
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onFinish() {
			pGetSmsCode.setText("获取验证码");
			pGetSmsCode.setEnabled(true);
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			// For example, 179500 ms left gives 179500 / 1000 = 179, shown as "剩余179秒".
			pGetSmsCode.setText(String.format("剩余%s秒", millisUntilFinished / 1000 + ""));
		}
	
	}
	
	@Override
	public void onBackPressed() {
		// RESULT_OK is set before finishing so the calling screen receives it, matching the navbar
		// back button.
		setResult(RESULT_OK);
		finish();
		super.onBackPressed();
	}
	
	@Override
	public void onResume() {
		// Reloading on every resume picks up balance or account changes made on other screens.
		init();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so no more ticks update the popup button after the activity is gone.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if ( v == LayoutAccount) {
			User user = AppContext.getInstance().getLoginUser();
			String account = user.bankInfo == null ? null : user.bankInfo.bank_account;//获取账号信息
			// With an account, the manager screen is opened for a result, and its RESULT_OK
			// reloads this screen. Without one, the add-account screen is opened plainly, and
			// onResume does the reload.
			if (Strings.isNotEmpty(account)) {
				//已开通
				Intent intent = new Intent(this, AccountManagerActivity.class);
				this.startActivityForResult(intent,2);

			} else {
				//需要开通
				Intent intent = new Intent(this, AccountAddressActivity.class);
				startActivity(intent);
			}
		} else if (v == IvDrawMoney) {
			// An unpaid user whose money covers the invite code price is sent to buy the code
			// instead of withdrawing.
			if (user.is_paid == 0 && user.money >= user.salerInfo.invite_code_price) {
				//未购买邀请码
				UIHelper.ShowBuyCode(DrawMoneyActivity.this);
			} else {
				drawMoney();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any request that returns RESULT_OK reloads the user and the labels.
		if(resultCode == RESULT_OK )
			this.init();
	}

	
}
