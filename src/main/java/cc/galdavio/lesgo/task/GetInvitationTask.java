/*
 * Fetches a user's invitation information in the background; the listener receives it as a raw
 * String rather than a parsed result object.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 获取邀请信息
 */
public class GetInvitationTask extends BaseAsyncTask<String> {
	private String userid;



	public GetInvitationTask(Context ctx,AsyncTaskResultListener<String> resultListener,String userid) {
		super(ctx, resultListener);
		this.userid=userid;

	}

	@Override
	protected String onExecute() throws Exception {
		return apiClient.getInvitation(userid);
	}

}
