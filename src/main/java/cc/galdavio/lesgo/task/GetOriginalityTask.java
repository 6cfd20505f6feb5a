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
	 * The third argument, sizetype, is stored as pagesize and sent as the page size to
	 * getProductstopromotelist.
	 */
	public GetOriginalityTask(Context ctx, AsyncTaskResultListener<Originality> resultListener,String id,int page,int sizetype) {
		super(ctx, resultListener);
		this.userid=id;
		this.page=page;
		this.pagesize=sizetype;
	}

	@Override
	protected Originality onExecute() throws Exception {
		return apiClient.getProductstopromotelist(userid, page, pagesize);
	}

}
