/*
 * Shows the goods of one speech product handed in through the launching Intent, and lets the user
 * share the product or open a preview of it. init reads the "product" and "store_id" extras, puts
 * the product's name in the title, then getProductList fetches the goods in a background task
 * while a non-cancelable progress dialog is shown. On success the returned ParticularProduct is
 * kept in the activity field and bound to a ProductListAdapter. The preview button later passes
 * that same object to PreviewActivity, so it stays null until a load has returned a non-empty
 * goods list.
 */
package cc.galdavio.lesgo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.Constants;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.ProductListAdapter;
import cc.galdavio.lesgo.api.result.GetSpeechResult;
import cc.galdavio.lesgo.model.ParticularProduct;
import cc.galdavio.lesgo.model.SpeechProduct;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetProductListTask;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.utils.Dialogutils;
import cc.galdavio.lesgo.utils.JSONUtils;
import cc.galdavio.lesgo.utils.ToastUtil;
import cc.galdavio.lesgo.widget.NavTilebar;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

public class SpeechActivtiy extends BaseActivity implements OnClickListener {
	@InjectView(id = R.id.navbar)
	private NavTilebar navTilebar;
	@InjectView(click = true, id = R.id.iv_speech)
	private ImageView IvSpeech;
	@InjectView(click = true, id = R.id.iv_preview)
	private ImageView IvPreview;
	@InjectView(id = R.id.txt_product_name)
	private TextView txtName;
	@InjectView(id = R.id.product_list)
	private ListView mListView;
	@InjectView(id = R.id.layout_bottom)
	private View layout;
	private Dialog progressDialog = null;
	/**
	 * product and store_id come from the Intent in init; activity is only set by a successful load
	 * with goods.
	 */
	private SpeechProduct product;
	private ProductListAdapter adapter;
	private ParticularProduct activity;
	private int store_id;
	private String localImagePath;

	@Override
	public void onPreInject() {
		super.onPreInject();
		setContentView(R.layout.activity_speech);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		navTilebar.registerBackListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Both extras are required: product is dereferenced below and store_id is unboxed from
		// Integer, so an absent extra fails with a NullPointerException.
		product = (SpeechProduct) getIntent().getSerializableExtra("product");

		store_id = (Integer) getIntent().getSerializableExtra("store_id");

		txtName.setText(product.act_name);
		getProductList();
	}

	/**
	 * The dialog is built lazily and made non-cancelable so the user cannot dismiss it while
	 * loading; stopProgressDialog nulls the field, so each load gets a fresh dialog.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = Dialogutils.CreateProgressDialog(this,
					"正在加载中...");
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * The store id sent here comes from the stored user JSON, not from the store_id extra. If that
	 * JSON does not parse to a User, no request is made and no dialog appears.
	 */
	private void getProductList() {
		String json = AppContext.mSharePreferenceUtils.getUserInfo();
		User user = JSONUtils.fromJson(json, User.class);
		if (user != null) {
			GetProductListTask task = new GetProductListTask(this,
					new AsyncTaskResultListener<GetSpeechResult>() {
						@Override
						public void onAsyncTaskSuccess(GetSpeechResult result) {
							// A code of 0 means success; any other code shows the server's msg and
							// leaves the list as it was.
							if (result.code == 0) {
								if (result.activity.goods != null
										&& result.activity.goods.size() != 0) {
									// Clearing the background removes a no_data image left by an
									// earlier empty result.
									mListView.setBackground(null);
									activity = result.activity;
									adapter = new ProductListAdapter(
											SpeechActivtiy.this, activity);
									mListView.setAdapter(adapter);
								} else {
									mListView
											.setBackground(getResources()
													.getDrawable(
															R.drawable.no_data));
								}
							} else {
								ToastUtil.createToast(SpeechActivtiy.this,
										result.msg, Toast.LENGTH_SHORT);
							}
							// The dialog is dismissed on every success path as well as on failure
							// below.
							stopProgressDialog();
						}

						@Override
						public void onAsyncTaskFailure(Exception e) {
							ToastUtil.createToast(SpeechActivtiy.this, "数据获取失败",
									Toast.LENGTH_SHORT);
							stopProgressDialog();
						}
					}, user.store_id, product.id, user.id);
			task.execute();
			startProgressDialog();
		}
	}

	/**
	 * The share link is the user's activity_url template with "{aid}" replaced by the product id,
	 * so "…/a/{aid}" with id 42 becomes "…/a/42". The local image path strips every "/" from
	 * act_image and adds "!activity.jpg", so "img/p/1.png" gives PATH + "imgp1.png!activity.jpg".
	 * The remote image is picture_base_url + act_image. The user here comes from getLoginUser, not
	 * from the stored JSON.
	 */
	public void doShare() {
		User user = AppContext.getInstance().getLoginUser();
		String share_url = user.salerInfo.activity_url.replace("{aid}",
				product.id + "");
		localImagePath = Constants.PATH
				+ product.act_image.replace("/", "")
				+ "!activity.jpg";
		AppContext
				.showShare(
						user.salerInfo.store_name,
						user.id,
						true,
						product.act_description + share_url,
						user.salerInfo.picture_base_url
								+ product.act_image,
						localImagePath, share_url, product.id, store_id);

	}

	@Override
	public void onClick(View v) {
		if (v == IvSpeech) {
			doShare();
		} else if (v == IvPreview) {
			Intent  intent = new Intent(this, PreviewActivity.class);
			// This passes null if no goods have been loaded yet.
			intent.putExtra("ParticularProduct", activity);
			startActivity(intent);
		}
	}
}
