/*
 * Holds the time, thumbnail, name and earned-money views of a sale-record row, which
 * SaleRecordAdapter fills for each SaleRecordProduct.
 */
package cc.galdavio.lesgo.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.galdavio.lesgo.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class SaleRecordItemHolder extends ViewHolder {

	@InjectView(id = R.id.txt_time)
	public TextView txtTime;

	@InjectView(id = R.id.imgview_thumb)
	public ImageView imgViewThumb;

	@InjectView(id = R.id.txt_name)
	public TextView txtName;

	@InjectView(id = R.id.txt_enter_money)
	public TextView txtEnterMoney;

	public SaleRecordItemHolder(View view) {
		super(view);
	}

}
