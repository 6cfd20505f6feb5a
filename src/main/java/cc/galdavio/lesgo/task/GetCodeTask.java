/*
 * Calls getCode with a caller-supplied URL in the background and passes the GetCodeResult to the
 * listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetCodeResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 获取最新APP 版本号
 */
public class GetCodeTask extends BaseAsyncTask<GetCodeResult> {
	private String url;

	public GetCodeTask(Context ctx,AsyncTaskResultListener<GetCodeResult> resultListener,String url) {
		super(ctx, resultListener);
		this.url=url;
	}

	/**
	 * The URL is the only input, and this class adds nothing to it.
	 */
	@Override
	protected GetCodeResult onExecute() throws Exception {
		return apiClient.getCode(url);
	}

}
