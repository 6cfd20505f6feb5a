/*
 * Sends an order number and user id to apiClient.updateInvitation: both strings are captured at
 * construction and used only in onExecute, whose UpdateInvitationResult is returned as the task
 * result.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.UpdateInvitationResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class UpdateInvitationTask extends BaseAsyncTask<UpdateInvitationResult>{
     private String  order_sn;
     private String user_id;
    public UpdateInvitationTask(Context ctx,
            AsyncTaskResultListener<UpdateInvitationResult> resultListener,String order_sn,String user_id) {
        super(ctx, resultListener);
         this.order_sn = order_sn;
         this.user_id  = user_id;
    }

    @Override
    protected UpdateInvitationResult onExecute() throws Exception {
      
        // order_sn goes first, then user_id.
        return apiClient.updateInvitation(order_sn, user_id);
    }

}
