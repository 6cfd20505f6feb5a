/*
 * Holds the time, money and source text views of a money row; UsableMoneyAdapter fills them from
 * each UsableMoneyRecord.
 */
package cc.galdavio.lesgo.adapter.holder;

import android.view.View;
import android.widget.TextView;

import cc.galdavio.lesgo.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class MoneyItemHolder extends ViewHolder {

	@InjectView(id = R.id.txt_time)
	public TextView txtTime;

	@InjectView(id = R.id.txt_money)
	public TextView txtMoney;

	@InjectView(id = R.id.txt_source)
	public TextView txtSource;

	public MoneyItemHolder(View view) {
		super(view);
	}

}
