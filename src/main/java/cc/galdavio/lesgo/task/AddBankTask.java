/*
 * Sends a seller's bank account details to the server in the background and hands the
 * AddBankResult to the listener given at construction.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.AddBankResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class AddBankTask extends BaseAsyncTask<AddBankResult> {

	 /**
	  * Request fields, set once by the constructor and read only by onExecute.
	  */
	 private String bank_name, bank_area, bank_account, real_name,mobile,  user_id,city_id;

	 

	public AddBankTask(Context ctx,
			AsyncTaskResultListener<AddBankResult> resultListener,String mobile, String bank_name, String bank_area,
			String bank_account, String real_name, String user_id,
			String city_id) {
		super(ctx, resultListener);
		this.mobile = mobile;
		this.bank_name = bank_name;
		this.bank_area = bank_area;
		this.bank_account = bank_account;
		this.real_name = real_name;
		this.user_id = user_id;
		this.city_id = city_id;
	}

	/**
	 * Passes the fields to addBanksInfo with mobile first, in the same order as the constructor's
	 * parameters.
	 */
	@Override
	protected AddBankResult onExecute() throws Exception {
		
		return apiClient.addBanksInfo(mobile, bank_name, bank_area, bank_account, real_name, user_id, city_id);
	}

}
