/*
 * Lists usable-money records, one row per record showing its day, amount and description. getView
 * inflates item_money only when no recycled row is given and keeps a MoneyItemHolder in the row's
 * tag, and addList appends later pages to the held list or adopts the argument when none is held.
 */
package cc.galdavio.lesgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.holder.MoneyItemHolder;
import cc.galdavio.lesgo.model.UsableMoneyRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UsableMoneyAdapter extends MyBaseAdapter {

	private ArrayList<UsableMoneyRecord> records;

	public UsableMoneyAdapter(Context ctx, ArrayList<UsableMoneyRecord> records) {
		super(ctx);
		this.records = records;
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Silences the lint warning about creating SimpleDateFormat without an explicit locale.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_money, null);
			MoneyItemHolder holder = new MoneyItemHolder(convertView);
			convertView.setTag(holder);
		}

		UsableMoneyRecord record = records.get(position);
		MoneyItemHolder holder = (MoneyItemHolder) convertView.getTag();
		// Seconds are turned into milliseconds, e.g. 60 becomes 60000.
		Date date = new Date(record.create_time * 1000L);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String time = formatter.format(date);
		holder.txtTime.setText(time);
		// The amount is printed with %s after the yuan sign, e.g. 12.5 gives "￥12.5".
		holder.txtMoney.setText(String.format("￥%s", record.money));
		holder.txtSource.setText(record.change_desc);

		return convertView;
	}

	/**
	 * Null input is ignored; otherwise the list is appended to, not copied.
	 */
	public void addList(ArrayList<UsableMoneyRecord> list) {
		if (list != null) {
			if (records != null) {
				records.addAll(list);
			} else {
				records = list;
			}
		}
	}

}
