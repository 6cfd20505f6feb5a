/*
 * Fetches the sales order number for a user in the background and delivers a GetOrderNumResult to
 * the listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetOrderNumResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 获取销售订单号
 */
public class GetOrderNumTask extends BaseAsyncTask<GetOrderNumResult> {
	private String user_id;

	public GetOrderNumTask(Context ctx,AsyncTaskResultListener<GetOrderNumResult> resultListener,String user_id) {
		super(ctx, resultListener);
		this.user_id=user_id;

	}

	/**
	 * The user id supplied at construction is the only request input.
	 */
	@Override
	protected GetOrderNumResult onExecute() throws Exception {
		return apiClient.getOrderNum(user_id);
	}

}
