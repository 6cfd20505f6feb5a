/*
 * Loads a page of the user's promotable products in the background through
 * getProductstopromotelist and delivers the Originality model directly to the listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.model.Originality;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 获取我的原创信息列表
 */
public class GetOriginalityTask extends BaseAsyncTask<Originality> {

	
	
	private String userid; 
	private int page;  
	private	int pagesize;
	/**
	 * page and pagesize go to the API unchanged; for example, page 2 with pagesize 10 is sent as
	 * exactly those two numbers.
	 */
	public GetOriginalityTask(Context ctx, AsyncTaskResultListener<Originality> resultListener,String userid,int page,int pagesize) {
		super(ctx, resultListener);
		this.userid=userid;
		this.page=page;
		this.pagesize=pagesize;
	}

	@Override
	protected Originality onExecute() throws Exception {
		return apiClient.getProductstopromotelist(userid, page, pagesize);
	}

}
