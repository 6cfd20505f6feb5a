/*
 * Fetches one page of a user's activity-fund money records in the background and delivers a
 * GetUsableMoneyRecordResult to the listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetUsableMoneyRecordResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 活动基金
 */
public class GetActivityMoneyTask extends BaseAsyncTask<GetUsableMoneyRecordResult> {
	private String  userid;
	/**
	 * The page number is passed through unchanged, with no bounds check in this class.
	 */
	private int pageIndex;

	public GetActivityMoneyTask(Context ctx,AsyncTaskResultListener<GetUsableMoneyRecordResult> resultListener,String  userid,int pageindex) {
		super(ctx, resultListener);
		this.userid=userid;
		this.pageIndex=pageindex;

	}

	@Override
	protected GetUsableMoneyRecordResult onExecute() throws Exception {
		return apiClient.GetActivityMoney(userid,pageIndex);
	}

}
