/*
 * Logs a user in with a mobile number and password in the background; the listener receives the
 * server's reply as a plain String.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import org.droidparts.executor.task.AsyncTaskResultListener;

public class GetLoginTask extends BaseAsyncTask<String> {
	private String mobile;
	private String passwd;



	public GetLoginTask(Context ctx,AsyncTaskResultListener<String> resultListener,String mobile,String passwd) {
		super(ctx, resultListener);
		this.mobile=mobile;
		this.passwd=passwd;

	}

	/**
	 * Forwards mobile, then password, to getCustomerLogin.
	 */
	@Override
	protected String onExecute() throws Exception {
		return apiClient.getCustomerLogin(mobile,passwd);
	}

}
