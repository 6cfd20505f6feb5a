/*
 * Supplies sale-record rows to a list view, each with a product thumbnail, the goods name, the day
 * of the sale and the money earned. getView reuses recycled rows through a SaleRecordItemHolder
 * kept in the view tag and starts the thumbnail load with the injected ImageFetcher. addList grows
 * the held list for paging, or adopts the argument when nothing is held.
 */
package cc.galdavio.lesgo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cc.galdavio.lesgo.Constants;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.holder.SaleRecordItemHolder;
import cc.galdavio.lesgo.model.SaleRecordProduct;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.net.image.ImageFetcher;

public class SaleRecordAdapter extends MyBaseAdapter {

	/**
	 * Filled by dependency injection rather than by the constructor; getView dereferences it for
	 * every row.
	 */
	@InjectDependency
	private ImageFetcher imageFetcher;

	private ArrayList<SaleRecordProduct> products;

	public SaleRecordAdapter(Context ctx, ArrayList<SaleRecordProduct> products) {
		super(ctx);
		this.products = products;
	}

	@Override
	public int getCount() {
		return products == null ? 0 : products.size();
	}

	public void addList(ArrayList<SaleRecordProduct> list) {
		if (list != null) {
			if (products != null) {
				products.addAll(list);
			} else {
				products = list;
			}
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_sale_record,
					null);
			SaleRecordItemHolder holder = new SaleRecordItemHolder(convertView);
			convertView.setTag(holder);
		}

		SaleRecordProduct product = products.get(position);
		SaleRecordItemHolder holder = (SaleRecordItemHolder) convertView
				.getTag();

		// The placeholder is set before the fetch so a recycled row does not keep showing the
		// previous product's picture while the new one loads.
		holder.imgViewThumb.setImageResource(R.drawable.default_small_bg);
		// The URL is the base address, then the goods image path, then the "!goods0" suffix.
		imageFetcher.attachImage(holder.imgViewThumb, Constants.PICTURE_BASE_URL
				+ product.goods_img + "!goods0", 400);
		holder.txtName.setText(product.goods_name);
		// create_time holds seconds; multiplying by the long 1000L gives milliseconds in long
		// arithmetic, e.g. 86400 becomes 86400000, one day after the epoch.
		Date date = new Date(product.create_time * 1000L);
		// No locale or zone is given, so the shown day follows the device's defaults.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String time = formatter.format(date);
		holder.txtTime.setText(time);
		holder.txtEnterMoney.setText(String.format("￥%s", product.earn_money));

		return convertView;
	}

}
