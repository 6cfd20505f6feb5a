/*
 * Keeps a store id and a type int from the constructor and, in onExecute, passes them in that
 * order to apiClient.getWinerList, returning its GetWinerListResult as the task result.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetWinerListResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetWinerListTask extends BaseAsyncTask<GetWinerListResult>{
          private int store_id;
          private int type;
    public GetWinerListTask(Context ctx,
            AsyncTaskResultListener<GetWinerListResult> resultListener,int store_id,int type) {
        super(ctx, resultListener);
        this.store_id = store_id;
        this.type = type;
    }

    @Override
    protected GetWinerListResult onExecute() throws Exception {
        return apiClient.getWinerList(store_id, type);
    }

}
