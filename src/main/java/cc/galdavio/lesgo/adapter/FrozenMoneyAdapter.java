/*
 * List adapter that shows frozen-money records, one row each with the creation date, the amount
 * and the change description; addList appends more records.
 */
package cc.galdavio.lesgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.holder.MoneyItemHolder;
import cc.galdavio.lesgo.model.FrozenMoneyRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FrozenMoneyAdapter extends MyBaseAdapter {
	private ArrayList<FrozenMoneyRecord> records;

	public FrozenMoneyAdapter(Context ctx, ArrayList<FrozenMoneyRecord> frozenMoneyRecord) {
		super(ctx);
		records = frozenMoneyRecord;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any records arrive.
		return null == records ? 0 : records.size();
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
			// Only a new row is inflated and tagged with its holder; a recycled row reuses the
			// holder already stored in its tag.
			view = layoutInflater.inflate(R.layout.item_money, null);
			MoneyItemHolder holder = new MoneyItemHolder(view);

			view.setTag(holder);
		}

		FrozenMoneyRecord record = records.get(position);
		MoneyItemHolder holder = (MoneyItemHolder) view.getTag();
		// create_time holds seconds, so it is multiplied by 1000L to get the milliseconds Date
		// expects; the long literal makes the multiplication run in long arithmetic.
		Date date = new Date(record.create_time*1000L);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String time = simpleDateFormat.format(date);
		holder.txtTime.setText(time);
		holder.txtMoney.setText(String.format("\uffe5%s", record.money));
		holder.txtSource.setText(record.change_desc);

		return view;
	}
	
	/**
	 * A null argument is ignored; otherwise the items are appended to the current list, or the
	 * argument itself becomes the list when there is none, so later appends change the caller's
	 * list.
	 */
	public void addList(ArrayList<FrozenMoneyRecord> list){
		if(null!=list){
			if(null!=records)
				records.addAll(list);
			else records=list;
		}
	}

}
