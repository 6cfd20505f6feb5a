// Stand-in: droidparts 1.5.6 names this type org.droidparts.concurrent.task.SimpleAsyncTask;
// this one keeps the app's imports and hands all the work on to it.
package org.droidparts.executor.task;

import android.content.Context;

public abstract class SimpleAsyncTask<Result> extends
		org.droidparts.concurrent.task.SimpleAsyncTask<Result> {

	public SimpleAsyncTask(Context ctx, AsyncTaskResultListener<Result> resultListener) {
		super(ctx, resultListener);
	}
}
