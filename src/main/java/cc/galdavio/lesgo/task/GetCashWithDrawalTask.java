/*
 * Requests a cash withdrawal in the background and delivers the GetDrawMoneyResult to the
 * listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetDrawMoneyResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 提现
 */
public class GetCashWithDrawalTask extends BaseAsyncTask<GetDrawMoneyResult> {
	
	/**
	 * The amount is kept as a string and sent as given; no parsing or range check happens here.
	 */
	private String userid, money, bank_id, sms_code;
	
	public GetCashWithDrawalTask(Context ctx,
			AsyncTaskResultListener<GetDrawMoneyResult> resultListener,
			String userid, String money, String bank_id, String sms_code)
	{
		super(ctx, resultListener);
		this.userid = userid;
		this.money = money;
		this.bank_id = bank_id;
		this.sms_code = sms_code;
	}
	
	/**
	 * Sends user id, amount, bank id and message code to getWithdrawal in constructor order.
	 */
	@Override
	protected GetDrawMoneyResult onExecute() throws Exception
	{
		
		return apiClient.getWithdrawal(userid, money, bank_id, sms_code);
	}
	
}
