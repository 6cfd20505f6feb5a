/*
 * Holds the time, amount and account text views of a draw-money row, bound by droidparts view
 * injection from the view passed to the constructor.
 */
package cc.galdavio.lesgo.adapter.holder;

import android.view.View;
import android.widget.TextView;

import cc.galdavio.lesgo.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class DrawMoneyItemHolder extends ViewHolder {

	@InjectView(id = R.id.txt_draw_money_time)
	public TextView txtTime;

	@InjectView(id = R.id.txt_draw_money)
	public TextView txtMoney;

	@InjectView(id = R.id.txt_draw_money_account)
	public TextView txtAccount;
	
	public DrawMoneyItemHolder(View view) {
		super(view);
	}

}
