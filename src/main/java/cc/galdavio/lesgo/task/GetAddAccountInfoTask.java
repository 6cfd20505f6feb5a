/*
 * Submits a new bank account for a user in the background and reports the GetAddAccountInfoResult
 * to the listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetAddAccountInfoResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 添加银行账户信息
 */
public class GetAddAccountInfoTask extends BaseAsyncTask<GetAddAccountInfoResult> {
	/**
	 * Request fields, written only by the constructor and read by onExecute.
	 */
	private String bank_name,bank_area,bank_account, mobile,real_name,user_id,city_id;

	 

	/**
	 * Arguments run mobile, bank name, bank area, account number, real name, user id, city id; all
	 * are strings, so a misordered call still compiles.
	 */
	public GetAddAccountInfoTask(Context ctx, AsyncTaskResultListener<GetAddAccountInfoResult> resultListener,String mobile,String bank_name ,String bank_area,String bank_account,String real_name,String user_id,String city_id) {
		super(ctx, resultListener);
		this.mobile=mobile;
		this.bank_name=bank_name;
		this.bank_area=bank_area;
		this.bank_account=bank_account;
		this.real_name=real_name;
		this.user_id=user_id;
		this.city_id=city_id;

	}

	/**
	 * Forwards the fields to getAddAccountInfo in that same order.
	 */
	@Override
	protected GetAddAccountInfoResult onExecute() throws Exception {
		return apiClient.getAddAccountInfo(mobile, bank_name, bank_area, bank_account, real_name, user_id, city_id);
	}

}
