/*
 * Loads the product list for a store and activity in the background and passes a GetSpeechResult
 * to the listener.
 */
package cc.galdavio.lesgo.task;

import android.content.Context;

import cc.galdavio.lesgo.api.result.GetSpeechResult;

import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 获取商品列表
 */
public class GetProductListTask extends BaseAsyncTask<GetSpeechResult> {
	private String seller_id;
	private int store_id,activity_id;

	public GetProductListTask(Context ctx,AsyncTaskResultListener<GetSpeechResult> resultListener,int store_id,int activity_id,String seller_id) {
		super(ctx, resultListener);
		this.store_id=store_id;
		this.activity_id=activity_id;
		this.seller_id=seller_id;

	}

	/**
	 * The order changes here: the constructor takes store_id first, but getProductList receives
	 * activity_id first, then store_id, then seller_id.
	 */
	@Override
	protected GetSpeechResult onExecute() throws Exception {
		return apiClient.getProductList(activity_id,store_id,seller_id);
	}

}
