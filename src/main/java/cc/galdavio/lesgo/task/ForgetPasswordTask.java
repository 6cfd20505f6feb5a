/*
 * Resets a forgotten password in the background using the username, the new password and a message
 * code, and reports a ForgetPasswordResult to the listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.ForgetPasswordResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class ForgetPasswordTask extends BaseAsyncTask<ForgetPasswordResult> {
	private String username;

	private String password;
	private String msgcode;


	public ForgetPasswordTask(Context ctx,AsyncTaskResultListener<ForgetPasswordResult> resultListener,String username,String password,String msgcode) {
		super(ctx, resultListener);
		this.username=username;
		this.password=password;
		this.msgcode=msgcode;

	}

	/**
	 * Forwards the three strings to forgetpassword in the order the constructor received them.
	 */
	@Override
	protected ForgetPasswordResult onExecute() throws Exception {
		return apiClient.forgetpassword(username,password,msgcode);
	}

}
