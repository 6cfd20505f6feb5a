// Stand-in: droidparts 1.5.6 names this type org.droidparts.concurrent.task.AsyncTaskResultListener;
// this one keeps the app's imports and is that same listener.
package org.droidparts.executor.task;

public interface AsyncTaskResultListener<Result> extends
		org.droidparts.concurrent.task.AsyncTaskResultListener<Result> {
}
