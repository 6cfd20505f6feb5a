/*
 * Abstract base over the DroidParts SimpleAsyncTask that, in its constructor, builds an APIClient
 * from the given Context and keeps it in a protected field for subclasses to call.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.APIClient;

import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.executor.task.SimpleAsyncTask;

public abstract class MyBaseAsyncTask<T> extends SimpleAsyncTask<T>{
    protected APIClient apiClient;
    
    public MyBaseAsyncTask(Context ctx,
            AsyncTaskResultListener<T> resultListener) {
        super(ctx, resultListener);
        apiClient = new APIClient(ctx);
    }
}
