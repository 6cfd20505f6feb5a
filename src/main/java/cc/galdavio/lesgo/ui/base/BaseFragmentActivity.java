/*
 * Same lifetime bookkeeping for fragment activities: registered in AppManager after the
 * framework's onCreate and dropped after onDestroy, so finishAllActivity reaches them too.
 */
package cc.galdavio.lesgo.ui.base;

import android.os.Bundle;

import cc.galdavio.lesgo.AppManager;

import org.droidparts.activity.support.FragmentActivity;

/**
 * 通用 FragmentActivity 基类：创建时加入 AppManager，销毁时移出
 */
public class BaseFragmentActivity extends FragmentActivity {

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
