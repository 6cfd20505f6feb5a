/*
 * Holds a winner row's prize image and its winner name, prize name and detail text views, which
 * WinerListAdapter fills for each WinnerPrize.
 */
package cc.galdavio.lesgo.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.galdavio.lesgo.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class WinerItemHolder extends ViewHolder {

	@InjectView(id = R.id.iv_prize)
	public ImageView imgViewPrize;

	@InjectView(id = R.id.txt_winer_name)
	public TextView txtWinerName;


	@InjectView(id = R.id.txt_prize_detail)
	public TextView txtPrizeDetail;

	@InjectView(id = R.id.txt_prize_name)
	public TextView txtPrizeName;

	public WinerItemHolder(View view) {
		super(view);
	}

}
