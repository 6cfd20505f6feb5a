/*
 * List adapter that shows the goods of one ParticularProduct, each row with an image, a name and
 * three amounts, and picks a different row layout on small screens.
 */
package cc.galdavio.lesgo.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import cc.galdavio.lesgo.Constants;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.holder.ProduListItemHolder;
import cc.galdavio.lesgo.model.Good;
import cc.galdavio.lesgo.model.ParticularProduct;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.net.image.ImageFetcher;

public class ProductListAdapter extends MyBaseAdapter {
	private ArrayList<Good> products;
	@InjectDependency
	private ImageFetcher imageFetcher;
	private Activity context;

	public ProductListAdapter(Context ctx, ParticularProduct activity) {
		super(ctx);
		// The context must be an Activity, because the cast fails otherwise and the window manager
		// is needed to measure the screen.
		context = (Activity) ctx;
		// The adapter keeps the product's own goods list, so addList appends into that same list.
		this.products = activity.goods;
	}

	@Override
	public int getCount() {
		return null == products ? 0 : products.size();
	}

	public void addList(ArrayList<Good> list) {
		if (null != list) {
			if (null != products)
				products.addAll(list);
			else
				products = list;
		}
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			DisplayMetrics dm = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Screens at most 480 by 800 pixels get item_product_list2, and every other size gets
			// item_product_list1; the choice is made only when a row is first inflated.
			if (dm.widthPixels <= 480 && dm.heightPixels <= 800) {
				view = layoutInflater.inflate(R.layout.item_product_list2,
						null);
			} else {
				view = layoutInflater
						.inflate(R.layout.item_product_list1, null);
			}

			ProduListItemHolder holder = new ProduListItemHolder(view);

			view.setTag(holder);
		}

		Good product = products.get(position);
		ProduListItemHolder holder = (ProduListItemHolder) view.getTag();
		// The placeholder is set before the fetch so that a recycled row does not show the
		// previous good's image; the URL adds the "!goods0" suffix to the relative image path.
		holder.imgViewThumb.setImageResource(R.drawable.default_small_bg);
		imageFetcher.attachImage(holder.imgViewThumb,
				Constants.PICTURE_BASE_URL + product.goods_img + "!goods0", 400);
		holder.txtName.setText(product.name);
		holder.txtPrice.setText("\uffe5" + product.yoopin_price);
		holder.txtShoppePrice.setText("\uffe5" + product.market_price);
		holder.txtEnterMoney.setText("\uffe5" + product.brokerage);

		return view;
	}

}
