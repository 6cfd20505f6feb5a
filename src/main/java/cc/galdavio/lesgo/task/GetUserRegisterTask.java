/*
 * Holds the six registration strings passed to the constructor (nickname, monthincom, mobile,
 * password, verifycode, invitationcode) and, in onExecute, forwards them to
 * apiClient.getUserRegister, returning its RegisterResult as the task result.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.RegisterResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetUserRegisterTask extends BaseAsyncTask<RegisterResult>{
   private String nickname;
   private String monthincom;
   private String mobile;
   private String password;
   private String verifycode;
   private String invitationcode;
    public GetUserRegisterTask(Context ctx,
            AsyncTaskResultListener<RegisterResult> resultListener,String nickname,
            String monthincom,String mobile,String password,String verifycode,String invitationcode) {
        super(ctx, resultListener);
        this.nickname = nickname;
        this.monthincom = monthincom;
        this.mobile = mobile;
        this.password = password;
        this.verifycode = verifycode;
        this.invitationcode = invitationcode;
    }

    @Override
    protected RegisterResult onExecute() throws Exception {
        
        // Order matches the constructor's parameter order; any exception from the call propagates
        // out of onExecute, which declares throws Exception.
        return apiClient.getUserRegister(nickname, monthincom, mobile, password, verifycode, invitationcode);
    }

}
