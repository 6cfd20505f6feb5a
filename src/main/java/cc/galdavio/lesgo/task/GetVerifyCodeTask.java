/*
 * Requests a verification code for one mobile number: the number from the constructor goes to
 * apiClient.getVerificationcode in onExecute, and its GetVerifyCodeResult is returned unchanged.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetVerifyCodeResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetVerifyCodeTask extends BaseAsyncTask<GetVerifyCodeResult>{
    private String mobile;
    public GetVerifyCodeTask(Context ctx,
            AsyncTaskResultListener<GetVerifyCodeResult> resultListener,String mobile) {
        super(ctx, resultListener);
        this.mobile = mobile;
    }

    @Override
    protected GetVerifyCodeResult onExecute() throws Exception {
     
        return apiClient.getVerificationcode(mobile);
    }

}
