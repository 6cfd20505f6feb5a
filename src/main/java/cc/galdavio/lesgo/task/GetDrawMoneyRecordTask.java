/*
 * Loads one page of a user's withdrawal records in the background and hands a
 * GetDrawMoneyRecordResult to the listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetDrawMoneyRecordResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 获取提现记录信息列表
 */
public class GetDrawMoneyRecordTask extends BaseAsyncTask<GetDrawMoneyRecordResult> {
	private String userid;
	/**
	 * The page number is forwarded unchanged to getDrawMoneyRecord; fetching another page needs a
	 * new task built with a different value.
	 */
	private int pageIndex;

	public GetDrawMoneyRecordTask(Context ctx,AsyncTaskResultListener<GetDrawMoneyRecordResult> resultListener,String  userid,int pageindex) {
		super(ctx, resultListener);
		this.userid=userid;
		this.pageIndex=pageindex;

	}

	@Override
	protected GetDrawMoneyRecordResult onExecute() throws Exception {
		return apiClient.getDrawMoneyRecord(userid,pageIndex);
	}

}
