/*
 * Loads one page of a user's frozen-fund records in the background and passes a
 * GetFrozenMoneyRecordResult to the listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetFrozenMoneyRecordResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 待解冻基金
 */
public class GetFreezeMoneyTask extends BaseAsyncTask<GetFrozenMoneyRecordResult> {
	private String  userid;
	private int pageIndex;

	public GetFreezeMoneyTask(Context ctx,AsyncTaskResultListener<GetFrozenMoneyRecordResult> resultListener,String  userid,int pageindex) {
		super(ctx, resultListener);
		this.userid=userid;
		this.pageIndex=pageindex;

	}

	/**
	 * Sends the user id and page number to getFreezeMoney exactly as stored; neither is validated
	 * here.
	 */
	@Override
	protected GetFrozenMoneyRecordResult onExecute() throws Exception {
		return apiClient.getFreezeMoney(userid,pageIndex);
	}

}
