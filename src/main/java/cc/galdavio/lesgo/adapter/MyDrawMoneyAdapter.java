/*
 * List adapter that shows money records, one row each with the date, the amount and the bank
 * account; addList appends more records.
 */
package cc.galdavio.lesgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.holder.DrawMoneyItemHolder;
import cc.galdavio.lesgo.model.DrawMoneyRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyDrawMoneyAdapter extends MyBaseAdapter {
	private ArrayList<DrawMoneyRecord> records;

	public MyDrawMoneyAdapter(Context ctx, ArrayList<DrawMoneyRecord> records) {
		super(ctx);
		this.records = records;
	}

	@Override
	public int getCount() {
		return null == records ? 0 : records.size();
	}

	/**
	 * Ignores null; otherwise appends to the current list, or adopts the argument as the list when
	 * there is none yet.
	 */
	public void addList(ArrayList<DrawMoneyRecord> list) {
		if (null != list) {
			if (null != records)
				records.addAll(list);
			else
				records = list;
		}
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			view = layoutInflater.inflate(R.layout.item_draw_money, null);
			DrawMoneyItemHolder holder = new DrawMoneyItemHolder(view);

			view.setTag(holder);
		}

		DrawMoneyRecord record = records.get(position);
		DrawMoneyItemHolder holder = (DrawMoneyItemHolder) view.getTag();
		// Seconds since the epoch times 1000L gives the milliseconds Date needs; the date is then
		// shown as year-month-day.
		Date date = new Date(record.create_time * 1000L);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String time = simpleDateFormat.format(date);

		holder.txtTime.setText(time);
		// Math.abs drops the sign, so a stored -50 is shown as 50 after the symbol prefix.
		holder.txtMoney.setText(String.format("\uffe5%s", Math.abs(record.money)));
		holder.txtAccount.setText(record.bank_account);

		return view;
	}

}
