/*
 * Holds the name, hint and count text views of an invite-ranking row, each bound by id when the
 * holder is built.
 */
package cc.galdavio.lesgo.adapter.holder;

import android.view.View;
import android.widget.TextView;

import cc.galdavio.lesgo.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class InviteRankItemHolder extends ViewHolder {

	@InjectView(id = R.id.txt_invite_name)
	public TextView txtName;
	@InjectView(id = R.id.txt_invite_hint)
	public TextView txtHint;
	@InjectView(id = R.id.txt_invite_count)
	public TextView txtCount;

	public InviteRankItemHolder(View view) {
		super(view);
	}

}
