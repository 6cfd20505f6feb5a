/*
 * Loads the sales ranking for a user in the background and delivers the GetSaleRankResult to the
 * listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetSaleRankResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 获取销售排行榜
 */
public class GetRankTask extends BaseAsyncTask<GetSaleRankResult> {
	private String userid;

	public GetRankTask(Context ctx,AsyncTaskResultListener<GetSaleRankResult> resultListener,String userid) {
		super(ctx, resultListener);
		this.userid=userid;

	}

	/**
	 * The stored user id is the only argument to getSaleRank.
	 */
	@Override
	protected GetSaleRankResult onExecute() throws Exception {
		return apiClient.getSaleRank(userid);
	}

}
