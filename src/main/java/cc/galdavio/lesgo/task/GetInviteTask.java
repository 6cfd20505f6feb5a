/*
 * Loads the invitation ranking for a user in the background and hands a GetInviteRankResult to the
 * listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetInviteRankResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 获取邀请列表
 */
public class GetInviteTask extends BaseAsyncTask<GetInviteRankResult> {
	private String user_id;

	public GetInviteTask(Context ctx,AsyncTaskResultListener<GetInviteRankResult> resultListener,String user_id) {
		super(ctx, resultListener);
		this.user_id=user_id;

	}

	/**
	 * Only the user id given at construction is sent.
	 */
	@Override
	protected GetInviteRankResult onExecute() throws Exception {
		return apiClient.getInviteRank(user_id);
	}

}
