/*
 * List adapter that shows invitation ranks, one row each with the place, the nick name and the
 * invitation count; addList appends further entries.
 */
package cc.galdavio.lesgo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.holder.InviteRankItemHolder;
import cc.galdavio.lesgo.model.InviteRank;

import java.util.List;

import org.droidparts.util.Strings;

public class InviteRankAdapter extends MyBaseAdapter {
	private List<InviteRank> ranks;

	public InviteRankAdapter(Context ctx, List<InviteRank> ranks) {
		super(ctx);
		this.ranks = ranks;
	}

	@Override
	public int getCount() {
		// Requires ranks to be non-null, since size is called on it directly.
		return ranks.size();
	}

	public void addList(List<InviteRank> list) {
		if (null != list) {
			if (null != ranks)
				ranks.addAll(list);
			else
				ranks = list;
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
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			view = layoutInflater.inflate(R.layout.item_invite_rank, null);
			InviteRankItemHolder holder = new InviteRankItemHolder(view);

			view.setTag(holder);
		}

		InviteRank rank = ranks.get(position);
		InviteRankItemHolder holder = (InviteRankItemHolder) view.getTag();
		String name = rank.nick_name;
		// An empty nick name is replaced by a fixed placeholder and the hint view is hidden; when
		// a name is present the hint is shown again, which resets rows that were recycled.
		if (Strings.isEmpty(name)) {
			name = "\u533f\u540d";
			holder.txtHint.setVisibility(View.GONE);
		} else {
			holder.txtHint.setVisibility(View.VISIBLE);
		}
		// For place 3 and name abc, the text is "#3", then two tabs, then "abc".
		holder.txtName.setText("#" + rank.place + "\t\t" + name);
		// The count is turned into a String so that setText does not treat the int as a resource
		// id.
		holder.txtCount.setText(rank.invitation_count + "");
		return view;
	}

}
