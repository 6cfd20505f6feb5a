/*
 * Updates an existing bank account in the background and reports a GetAlertBankInfoResult to the
 * listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetAlertBankInfoResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 修改银行账户信息
 */
public class GetAlterAccountInfoTask extends BaseAsyncTask<GetAlertBankInfoResult> {

	/**
	 * Unlike the add-account task, this one holds bank_id in place of city_id.
	 */
	private String bank_name,bank_area,bank_account, mobile,real_name,bank_id,user_id;

	 

	/**
	 * String arguments run mobile, bank name, bank area, account, real name, bank id, user id;
	 * getAlterAccountInfo receives them in the same order.
	 */
	public GetAlterAccountInfoTask(Context ctx, AsyncTaskResultListener<GetAlertBankInfoResult> resultListener,String mobile,String bank_name ,String bank_area,String bank_account,String real_name,String bank_id,String user_id) {
		super(ctx, resultListener);
		this.mobile=mobile;
		this.bank_name=bank_name;
		this.bank_area=bank_area;
		this.bank_account=bank_account;
		this.real_name=real_name;
		this.bank_id=bank_id;
		this.user_id=user_id;

	}

	@Override
	protected GetAlertBankInfoResult onExecute() throws Exception {
		return apiClient.getAlterAccountInfo(mobile, bank_name, bank_area, bank_account, real_name, bank_id, user_id);
	}

}
