/*
 * Base for the app's background API calls: each subclass stores its request arguments and
 * implements onExecute using the shared apiClient.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.APIClient;

import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.executor.task.SimpleAsyncTask;

public abstract class BaseAsyncTask<Result> extends
		SimpleAsyncTask<Result> {

	protected APIClient apiClient;

	public BaseAsyncTask(Context ctx, AsyncTaskResultListener<Result> resultListener) {
		super(ctx, resultListener);
		// Each task builds its own APIClient from the same context, so the client exists before
		// onExecute can run.
		apiClient = new APIClient(ctx);
	}

}
