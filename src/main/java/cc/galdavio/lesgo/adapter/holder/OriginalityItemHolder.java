/*
 * Holds the title and detail texts and the select button of an idea row, all bound by id through
 * droidparts view injection.
 */
package cc.galdavio.lesgo.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.galdavio.lesgo.R;

import org.droidparts.adapter.holder.ViewHolder;
import org.droidparts.annotation.inject.InjectView;

public class OriginalityItemHolder extends ViewHolder {

	@InjectView(id = R.id.txt_originality_title)
	public TextView txtOriginalityTitle;

	@InjectView(id = R.id.txt_originality_detail)
	public TextView txtOriginalityDetail;

	/**
	 * click = true asks the injector to wire the button's clicks as well as find it.
	 */
	@InjectView(id = R.id.bt_select, click = true)
	public Button  btSelect;

	
	public OriginalityItemHolder(View view) {
		super(view);
	}

}
