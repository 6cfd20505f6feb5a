/*
 * Gives every droidparts activity subclass membership in AppManager's stack for exactly its
 * lifetime, from onCreate through onDestroy, so AppExit can finish it.
 */
package cc.galdavio.lesgo.ui.base;

import android.os.Bundle;

import cc.galdavio.lesgo.AppManager;

import org.droidparts.activity.Activity;

/**
 * 通用 Activity 基类：创建时加入 AppManager，销毁时移出
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().removeActivity(this);
	}
}
