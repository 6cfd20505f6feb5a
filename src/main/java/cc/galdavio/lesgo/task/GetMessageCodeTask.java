/*
 * Requests a verification code for a mobile number in the background and passes the
 * GetVerifyCodeResult to the listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetVerifyCodeResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 获取验证码
 */
public class GetMessageCodeTask extends BaseAsyncTask<GetVerifyCodeResult> {


	private String mobile;




	public GetMessageCodeTask(Context ctx,AsyncTaskResultListener<GetVerifyCodeResult> resultListener,String mobile) {
		super(ctx, resultListener);
		
		this.mobile=mobile;

	}
	/**
	 * The mobile number is the only argument; requesting another code needs a new task instance.
	 */
	@Override
	protected GetVerifyCodeResult onExecute() throws Exception {
		return apiClient.getVerificationcode(mobile);
       
	}
	
}
