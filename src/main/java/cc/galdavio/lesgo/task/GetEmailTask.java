/*
 * Fetches one page of a user's messages in the background and hands the GetMyEmailResult to the
 * listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetMyEmailResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 邮件表
 */
public class GetEmailTask extends BaseAsyncTask<GetMyEmailResult> {
	private String  userid;
	/**
	 * Fixed at construction, so each further page needs a new task instance.
	 */
	private int pageIndex;

	public GetEmailTask(Context ctx,AsyncTaskResultListener<GetMyEmailResult> resultListener,String  userid,int pageindex) {
		super(ctx, resultListener);
		this.userid=userid;
		this.pageIndex=pageindex;

	}

	@Override
	protected GetMyEmailResult onExecute() throws Exception {
		return apiClient.getEmail(userid,pageIndex);
	}

}
