/*
 * Fetches a user's task data: the user id given at construction is passed to apiClient.getUserTask
 * when the task runs, and its GetUserTaskResult is returned as the result.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetUserTaskResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetUserTask extends BaseAsyncTask<GetUserTaskResult>{
    private String userid;
    public GetUserTask(Context ctx,
            AsyncTaskResultListener<GetUserTaskResult> resultListener,String userid) {
        super(ctx, resultListener);
        this.userid = userid;
    }

    @Override
    protected GetUserTaskResult onExecute() throws Exception {
      
        return apiClient.getUserTask(userid);
    }
}
