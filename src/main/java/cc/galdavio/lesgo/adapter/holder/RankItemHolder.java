/*
 * Holds the name, hint and count text views of a sales-ranking row; SaleRankAdapter hides or shows
 * the hint per entry.
 */
package cc.galdavio.lesgo.adapter.holder;

import android.view.View;
import android.widget.TextView;

import cc.galdavio.lesgo.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class RankItemHolder extends ViewHolder {

	@InjectView(id = R.id.txt_sales_name)
	public TextView txtName;
	@InjectView(id = R.id.txt_sales_hint)
	public TextView txtRankHint;
	@InjectView(id = R.id.txt_sales_count)
	public TextView txtCount;

	public RankItemHolder(View view) {
		super(view);
	}

}
