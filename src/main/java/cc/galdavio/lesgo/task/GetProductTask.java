/*
 * Loads product categories for a store in the background and returns a GetProductResult to the
 * listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetProductResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 获取原创商品类别列表
 */
public class GetProductTask extends BaseAsyncTask<GetProductResult> {

	private int store_id;
	
	
	public GetProductTask(Context ctx, AsyncTaskResultListener<GetProductResult> resultListener,int store_id) {
		super(ctx, resultListener);
		this.store_id=store_id;
	}
	/**
	 * The store id set at construction is the only value sent to getProduct.
	 */
	@Override
    protected GetProductResult onExecute() throws Exception {
        
        return apiClient.getProduct(store_id);
    }
}
