/*
 * Asks the server to change a password in the background and hands the ChangePasswordResult to the
 * listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.ChangePasswordResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 修改密码
 */
public class ChangePasswordTask extends BaseAsyncTask<ChangePasswordResult> {
	
	private String username;
	private String password;
	private String user_id;
	private String newpassword;

	/**
	 * Parameters run user id, username, current password, new password; all are strings, so
	 * swapping the two passwords would still compile.
	 */
	public ChangePasswordTask(Context ctx,
			AsyncTaskResultListener<ChangePasswordResult> resultListener,String user_id,String username,String password,String newpassword) {
		super(ctx, resultListener);
		this.username=username;
		this.password=password;
		this.user_id=user_id;
		this.newpassword=newpassword;

	}

	/**
	 * Forwards all four values to changepassword in constructor order.
	 */
	@Override
	protected ChangePasswordResult onExecute() throws Exception {
		return apiClient.changepassword(user_id,username,password,newpassword);
	}

}
