/*
 * Fetches a user's sales records in the background and hands a GetSalesRecordResult to the
 * listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetSalesRecordResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 获取销售记录
 */
public class GetSaleRecordTask extends BaseAsyncTask<GetSalesRecordResult> {
	private String user_id;

	public GetSaleRecordTask(Context ctx,AsyncTaskResultListener<GetSalesRecordResult > resultListener,String user_id) {
		super(ctx, resultListener);
		this.user_id=user_id;

	}

	/**
	 * Unlike the money-record tasks, there is no page argument here; only the user id is sent.
	 */
	@Override
	protected GetSalesRecordResult onExecute() throws Exception {
		return apiClient.getSaleRecord(user_id);
	}

}
