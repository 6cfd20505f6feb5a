/*
 * Feeds a list view with sales-ranking rows. getCount and getItem read the held SaleRank list, and
 * getView inflates item_rank only when no recycled row is given, caching a RankItemHolder in the
 * row's tag for reuse. addList appends later pages to the same list, or adopts the given list when
 * none is held yet.
 */
package cc.galdavio.lesgo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.holder.RankItemHolder;
import cc.galdavio.lesgo.model.SaleRank;

import java.util.List;

import org.droidparts.util.Strings;

public class SaleRankAdapter extends MyBaseAdapter {

	private List<SaleRank> ranks;

	public SaleRankAdapter(Context ctx, List<SaleRank> ranks) {
		super(ctx);
		this.ranks = ranks;
	}

	@Override
	public int getCount() {
		return ranks == null ? 0 : ranks.size();
	}

	/**
	 * A null argument is ignored; the list is not copied, so appending also changes the list
	 * object the caller passed in earlier.
	 */
	public void addList(List<SaleRank> list) {
		if (list != null) {
			if (ranks != null) {
				ranks.addAll(list);
			} else {
				ranks = list;
			}
		}
	}

	@Override
	public Object getItem(int position) {
		return ranks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_rank, null);
			RankItemHolder holder = new RankItemHolder(convertView);
			convertView.setTag(holder);
		}

		SaleRank bean = ranks.get(position);
		RankItemHolder holder = (RankItemHolder) convertView.getTag();
		String nick_name = bean.nick_name;
		// A row with an empty nick name shows the anonymous label and hides the hint view; the
		// else branch must restore it.
		if (Strings.isEmpty(nick_name)) {
			nick_name = "匿名";
			holder.txtRankHint.setVisibility(View.GONE);
		} else {
			// recycled rows may have the hint hidden from an anonymous entry
			holder.txtRankHint.setVisibility(View.VISIBLE);
		}
		// Place and name are joined by two tabs, e.g. place 3 and name "abc" give "#3\t\tabc".
		holder.txtName.setText("#" + bean.place + "\t\t" + nick_name);
		holder.txtCount.setText("" + bean.sales_count);

		return convertView;
	}

}
