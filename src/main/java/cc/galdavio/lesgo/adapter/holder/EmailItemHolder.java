/*
 * Holds the time and title text views of a mail row, found by id through droidparts view
 * injection.
 */
package cc.galdavio.lesgo.adapter.holder;

import android.view.View;
import android.widget.TextView;

import cc.galdavio.lesgo.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class EmailItemHolder extends ViewHolder {
	@InjectView(id = R.id.txt_time)
	public TextView TxtTime;
	@InjectView(id = R.id.txt_title)
	public TextView TxtTitle;

	public EmailItemHolder(View view) {
		super(view);
	}
}
