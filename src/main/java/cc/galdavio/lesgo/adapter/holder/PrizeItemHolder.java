/*
 * Holds a prize row's image plus its title, detail and name text views, each bound by id from the
 * row view passed in.
 */
package cc.galdavio.lesgo.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.galdavio.lesgo.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class PrizeItemHolder extends ViewHolder {

	@InjectView(id = R.id.iv_prize)
	public ImageView imgViewPrize;

	@InjectView(id = R.id.txt_prize_title1)
	public TextView txtPrize;

	@InjectView(id = R.id.txt_prize_detail1)
	public TextView txtPrizeDetail;

	@InjectView(id = R.id.txt_prize_name1)
	public TextView txtPrizeName;

	public PrizeItemHolder(View view) {
		super(view);
	}

}
