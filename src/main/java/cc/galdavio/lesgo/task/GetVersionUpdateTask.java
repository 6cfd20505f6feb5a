/*
 * Checks for an update by passing the version string supplied at construction to
 * apiClient.getVersionUpdate when the task executes; the returned GetVersionUpdateResult becomes
 * the task's result, and any thrown exception leaves onExecute.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetVersionUpdateResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetVersionUpdateTask extends BaseAsyncTask<GetVersionUpdateResult>
{
    private String version;
    public GetVersionUpdateTask(Context cxt,
            AsyncTaskResultListener<GetVersionUpdateResult> resultListener,String version) {
        super(cxt, resultListener);
        this.version = version;
    }

    @Override
    protected GetVersionUpdateResult onExecute() throws Exception {
        return apiClient.getVersionUpdate(version);
    }

}
