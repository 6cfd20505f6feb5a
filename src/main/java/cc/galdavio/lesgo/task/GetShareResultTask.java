/*
 * Task that stores a user id, type and content string and, when executed, sends all three through
 * apiClient.getShareResult, handing back its SimpleResult as the task result.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.SimpleResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetShareResultTask extends BaseAsyncTask<SimpleResult>{
     
     private String userid;
     private String type;
     private String content;
    public GetShareResultTask(Context ctx,
            AsyncTaskResultListener<SimpleResult> resultListener,String userid,String type,String content) {
        super(ctx, resultListener);
        this.userid = userid;
        this.type = type;
        this.content = content;
    }

    @Override
    protected SimpleResult onExecute() throws Exception {
       
        // Values are passed exactly as the caller gave them.
        return apiClient.getShareResult(userid, type, content);
    }

}
