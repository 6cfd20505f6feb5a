/*
 * Shows the ranking-record layout under a title bar. Its back button closes this screen and its
 * home button opens the main screen through UIHelper.showMainActivity. The screen has no other
 * logic.
 */
package cc.galdavio.lesgo.ui;

import android.os.Bundle;
import android.view.View;

import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.helper.UIHelper;
import cc.galdavio.lesgo.ui.base.BaseFragmentActivity;
import cc.galdavio.lesgo.widget.NavTilebar;

import org.droidparts.annotation.inject.InjectView;

public class RankRecordActivity extends BaseFragmentActivity {
	@InjectView(id = R.id.navbar)
	private NavTilebar navbar;

	@Override
	public void onPreInject() {
		// The layout is set before super.onPreInject so the navbar id exists when the @InjectView
		// fields are bound.
		setContentView(R.layout.activity_rank_record);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
	}

	public void initListener() {
		navbar.registerBackListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		navbar.registerHomeListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showMainActivity(RankRecordActivity.this);
			}
		});
	}
}
