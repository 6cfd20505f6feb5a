/*
 * A background task typed to deliver a GetBankInfoResult to its listener; the constructor keeps
 * the user id it is given.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetBankInfoResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetAccountInfoTaskbak extends BaseAsyncTask<GetBankInfoResult> {
	private String userid;



	public GetAccountInfoTaskbak(Context ctx, AsyncTaskResultListener<GetBankInfoResult> resultListener,String userid) {
		super(ctx, resultListener);
		this.userid=userid;

	}
	@Override
    protected GetBankInfoResult onExecute() throws Exception {
        
        return null;
    }
}
