/*
 * Loads seller information by id in the background through getLoginSalerInfo and hands the
 * GetSalerInfoResult to the listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetSalerInfoResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetSalerInfoTask extends BaseAsyncTask<GetSalerInfoResult> {
	private String id;

	public GetSalerInfoTask(Context ctx,AsyncTaskResultListener<GetSalerInfoResult> resultListener,String id) {
		super(ctx, resultListener);
		this.id=id;

	}

	/**
	 * Passes the id to getLoginSalerInfo unchanged.
	 */
	@Override
	protected GetSalerInfoResult onExecute() throws Exception {
		return apiClient.getLoginSalerInfo(id);
	}

}
