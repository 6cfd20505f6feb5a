/*
 * Fetches a user's bank information together with money amounts in the background and passes a
 * GetBankAndMoneyResult to the listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetBankAndMoneyResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 获取银行信息和金额
 */
public class GetBankAndMoneyTask extends BaseAsyncTask<GetBankAndMoneyResult>
{
	
	/**
	 * Public and non-final, so other code can read or reassign it before onExecute sends it.
	 */
	public String user_id;
	
	public GetBankAndMoneyTask(Context ctx,
			AsyncTaskResultListener<GetBankAndMoneyResult> resultListener,
			String user_id)
	{
		super(ctx, resultListener);
		this.user_id = user_id;
	}
	
	@Override
	protected GetBankAndMoneyResult onExecute() throws Exception {
		return apiClient.getBankAndMoney(user_id);
	}
}
