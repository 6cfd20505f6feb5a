/*
 * Shows a buy dialog; tapping its button closes the dialog and asks the server for an order number
 * for the logged-in user while a progress dialog is shown. On a zero result code, the returned pay
 * URL is saved in a field and a WEB_PAY message is posted to the handler. The handler then opens
 * PayActivity with that URL. The pay_url field is the state shared between the task callback and
 * the handler, so it must be written before the message is sent.
 */
package cc.galdavio.lesgo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.Constants;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.alipay.PayUtil;
import cc.galdavio.lesgo.alipay.Result;
import cc.galdavio.lesgo.api.result.GetOrderNumResult;
import cc.galdavio.lesgo.api.result.UpdateInvitationResult;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetOrderNumTask;
import cc.galdavio.lesgo.task.UpdateInvitationTask;
import cc.galdavio.lesgo.ui.PayActivity;
import cc.galdavio.lesgo.utils.Dialogutils;
import cc.galdavio.lesgo.utils.ToastUtil;

import com.alipay.android.app.sdk.AliPay;

import java.net.URLEncoder;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class BuyCodeDialog extends Dialog implements View.OnClickListener {

	private Activity activity;
	private TextView mBuy;

	private static final int RQF_PAY = 1;
	private static final int WEB_PAY = 2;

	private String ordernum;
	private String name;
	private String domain;
	private String pay_url;

	/**
	 * A Handler built without a Looper argument uses the Looper of the thread that creates the
	 * dialog, so handleMessage runs on that thread no matter which thread sent the message.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 网页支付
			case WEB_PAY:
				Intent intent = new Intent(activity, PayActivity.class);
				// Before the pay screen starts, the launching activity's class name is saved in a
				// shared static field.
				Constants.SOURCEACTIVITY = activity.getClass().getName();
				// Reads the pay_url that getOrderNum's callback stored just before it posted this
				// message.
				intent.putExtra("pay_url", pay_url);
				activity.startActivity(intent);
			default:

				break;
			}
		};

		private void updateInviteCodestatus() {
			User user = AppContext.getInstance().getLoginUser();
			UpdateInvitationTask task = new UpdateInvitationTask(
					AppContext.getInstance(),
					new AsyncTaskResultListener<UpdateInvitationResult>() {

						@Override
						public void onAsyncTaskSuccess(
								UpdateInvitationResult result) {
							if (result.getCode() == 0) {
								ToastUtil.createToast(activity,
										result.getMsg(), Toast.LENGTH_SHORT);
							}

						}

						@Override
						public void onAsyncTaskFailure(Exception e) {

						}
					}, ordernum, user.id);
			task.execute();
		}
	};

	/**
	 * The activity is kept separately from the dialog's context so the progress dialog and the
	 * PayActivity launch are tied to it.
	 */
	public BuyCodeDialog(Activity activity) {
		super(activity, R.style.CustomDialog);
		setContentView(R.layout.dialog_buy_code);
		this.activity = activity;
		mBuy = (TextView) findViewById(R.id.txt_buy);
		mBuy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBuy) {
			// The progress dialog is built on the activity rather than on this dialog, so it can
			// still be shown after this dialog is dismissed.
			dismiss();
			getOrderNum();
		}

	}

	private void doPay(final Activity activity) {
		try {
			User user = AppContext.getInstance().getLoginUser();
			if (null == user) {
				user = new User();
			}
			String orderInfo = PayUtil.getNewOrderInfo(ordernum, name, domain,
					"0.01");

			String signType = PayUtil.getSignType();
			String strsign = PayUtil.sign(signType, orderInfo);
			Log.v("sign:", strsign);

			strsign = URLEncoder.encode(strsign, "UTF-8");
			/**
			 * 仅需对sign 做URL编码
			 */
			// 完整的符合支付宝参数规范的订单信息
			final String payInfo = orderInfo + "&sign=\"" + strsign + "\"&"
					+ PayUtil.getSignType();

			Log.i("ExternalPartner", "start pay");

			// 清除上次支付的结果
			Result.sResult = null;

			// 支付接口必须在异步中调用；
			Thread payThread = new Thread() {
				public void run() {
					AliPay alipay = new AliPay(activity, mHandler);

					String result = alipay.pay(payInfo);

					Message msg = new Message();
					msg.what = RQF_PAY;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};
			payThread.start();
		} catch (Exception e1) {
			ToastUtil.createToast(getContext(), "支付失败", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 生成购买邀请码的订单号
	 * */
	private void getOrderNum() {
		final Dialog dialog = Dialogutils.CreateProgressDialog(activity,
				"正在提交订单---");
		// A logged-in user is required, because user.id is read with no null check and a null user
		// would throw here.
		User user = AppContext.getInstance().getLoginUser();
		GetOrderNumTask task = new GetOrderNumTask(getContext(),
				new AsyncTaskResultListener<GetOrderNumResult>() {

					@Override
					public void onAsyncTaskSuccess(GetOrderNumResult result) {
						// A nonzero code closes the progress dialog without showing any message or
						// starting a payment.
						if (result.getCode() == 0) {
							pay_url = result.getPay_url();
							mHandler.sendEmptyMessage(WEB_PAY);
						}
						// Both callbacks close the progress dialog, so it is closed on success and
						// on failure.
						dialog.cancel();
						dialog.dismiss();

					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						dialog.cancel();
						dialog.dismiss();

					}
				}, user.id);

		task.execute();
		dialog.show();
	}

}
