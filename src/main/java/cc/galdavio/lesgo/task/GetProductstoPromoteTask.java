/*
 * Fetches the products a user can promote in the background and passes the SimpleResult from
 * getProductstoPromote to the listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.SimpleResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 获取推广商品
 */
public class GetProductstoPromoteTask extends BaseAsyncTask<SimpleResult> {
	private String userid;



	public GetProductstoPromoteTask(Context ctx,AsyncTaskResultListener<SimpleResult> resultListener,String userid) {
		super(ctx, resultListener);
		this.userid=userid;

	}

	/**
	 * Only the stored user id is sent.
	 */
	@Override
	protected SimpleResult onExecute() throws Exception {
		return apiClient.getProductstoPromote(userid);
	}

}
