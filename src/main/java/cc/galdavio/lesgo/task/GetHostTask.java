/*
 * Calls getHost with a mobile number in the background and delivers the SimpleResult to the
 * listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.SimpleResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetHostTask extends BaseAsyncTask<SimpleResult> {
	private String mobile;



	public GetHostTask(Context ctx,AsyncTaskResultListener<SimpleResult> resultListener,String mobile) {
		super(ctx, resultListener);
		this.mobile=mobile;

	}

	/**
	 * The mobile string is the only request input.
	 */
	@Override
	protected SimpleResult onExecute() throws Exception {
		return apiClient.getHost(mobile);
	}

}
