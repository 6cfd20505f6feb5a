/*
 * Loads the list of bank accounts for one user in the background and hands a GetBankInfoResult to
 * the listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetBankInfoResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 获取银行信息列表
 */
public class GetAllBanksTask extends BaseAsyncTask<GetBankInfoResult> {

	private String user_id;

	public GetAllBanksTask(Context ctx, AsyncTaskResultListener<GetBankInfoResult> resultListener,String user_id) {
		super(ctx, resultListener);
		this.user_id=user_id;

	}
	/**
	 * The user id is the only request argument passed to getAllBanksInfo.
	 */
	@Override
    protected GetBankInfoResult onExecute() throws Exception {
        
        return apiClient.getAllBanksInfo(user_id);
    }
}
