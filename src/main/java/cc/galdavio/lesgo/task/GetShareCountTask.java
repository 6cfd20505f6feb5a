/*
 * Background task that keeps a type id, activity id and store id given at construction and, in
 * onExecute, asks the inherited apiClient for a share count with them, returning the
 * GetShareCountResult unchanged as the task's result.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetShareCountResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetShareCountTask extends BaseAsyncTask<GetShareCountResult>{
    private int type_id;
    private int activity_id;
    private int store_id;
    public GetShareCountTask(Context ctx,
            AsyncTaskResultListener<GetShareCountResult> resultListener,int type_id,int activity_id,int store_id) {
        super(ctx, resultListener);
        this.activity_id = activity_id;
        this.store_id = store_id;
        this.type_id = type_id;
    }

    @Override
    protected GetShareCountResult onExecute() throws Exception {
        // Arguments go out in type, activity, store order, matching the constructor's parameters.
        return apiClient.getShareCount(type_id, activity_id, store_id);
    }
    
   

}
