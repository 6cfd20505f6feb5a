/*
 * Lets the user pick the weekly or the monthly prize list and hands the choice back to the calling
 * screen as the result code: 1 for the week button, 2 for the month button.
 */
package cc.galdavio.lesgo.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.ui.base.BaseFragmentActivity;

import org.droidparts.annotation.inject.InjectView;

public class PrizePanelActivity extends BaseFragmentActivity implements View.OnClickListener {
	
	@InjectView(id = R.id.bt_week_prize, click = true)
	private Button mBtWeek;
	@InjectView(id = R.id.bt_month_prize, click = true)
	private Button mBtMonth;
	
	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_prize_panel);
		super.onPreInject();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		// A click from any other view leaves the screen open with no result set.
		if (v == mBtWeek){
			setResult(1);
			finish();
		}else if(v == mBtMonth) {
			setResult(2);
			finish();
		}
	}
	
	
}
