/*
 * Fetches the prize list for a store and type in the background and hands a GetPrizeResult to the
 * listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetPrizeResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 获取福利列表
 */
public class GetPrizeTask extends BaseAsyncTask<GetPrizeResult> {
	private int type,store_id;


	/**
	 * Takes store id before type, the same order getPrize receives; both are plain ints, so
	 * swapped arguments would still compile.
	 */
	public GetPrizeTask(Context ctx,AsyncTaskResultListener<GetPrizeResult> resultListener,int store_id,int type) {
		super(ctx, resultListener);
		this.type=type;
		this.store_id=store_id;

	}

	@Override
	protected GetPrizeResult onExecute() throws Exception {
		return apiClient.getPrize(store_id,type);
	}

}
