/*
 * Holds a product-list row's thumbnail and its name, price, shop price and earned-money text
 * views, each bound by id through droidparts view injection.
 */
package cc.galdavio.lesgo.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.galdavio.lesgo.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class ProduListItemHolder extends ViewHolder {
	@InjectView(id = R.id.imgview_thumb)
	public ImageView imgViewThumb;

	@InjectView(id = R.id.txt_name)
	public TextView txtName;

	@InjectView(id = R.id.txt_price)
	public TextView txtPrice;

	@InjectView(id = R.id.txt_shoppe_price)
	public TextView txtShoppePrice;


	@InjectView(id = R.id.txt_enter_money)
	public TextView txtEnterMoney;


	public ProduListItemHolder(View v) {
		super(v);
	}
}
