/*
 * An activity that only forwards onPreInject and onCreate to BaseActivity and sets no layout.
 */
package cc.galdavio.lesgo.ui;

import android.os.Bundle;

import cc.galdavio.lesgo.ui.base.BaseActivity;

public class EditSpeechActivity extends BaseActivity {
	@Override
	public void onPreInject() {
		
		super.onPreInject();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
