/*
 * Shows the login user's saved payout account (name, account, phone) and opens
 * AccountAddressActivity for editing; a RESULT_OK return redraws the fields from AppContext. Both
 * back paths report RESULT_OK to this screen's own caller.
 */
package cc.galdavio.lesgo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.Constants;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.widget.NavTilebar;

import org.droidparts.annotation.inject.InjectView;

public class AccountManagerActivity extends BaseActivity implements
		View.OnClickListener {
	@InjectView(id = R.id.navbar)
	private NavTilebar navbar;
	@InjectView(id = R.id.txt_account_name)
	private TextView txtAccountName;
	@InjectView(id = R.id.txt_account)
	private TextView txtAccount;
	@InjectView(id = R.id.txt_phone)
	private TextView txtPhone;
	@InjectView(click = true, id = R.id.iv_set_account)
	private ImageView IvSet;

	@Override
	public void onPreInject() {
		// Layout is set before super.onPreInject so the injected views resolve.
		setContentView(R.layout.activity_account_manager);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initListener();
		getAccountInfo();
	}

	public void initListener() {
		navbar.registerBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
		super.onBackPressed();
	}

	/**
	 * Reads the current login user on each call; a null user leaves the fields as they are, while
	 * for a non-null user bankInfo is dereferenced without a check.
	 */
	public void getAccountInfo() {
		User user = AppContext.getInstance().getLoginUser();
		if (user != null) {
			txtAccountName.setText(user.bankInfo.real_name);
			txtAccount.setText(user.bankInfo.bank_account);
			txtPhone.setText(user.bankInfo.mobile);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == IvSet) {
			Intent intent = new Intent(this, AccountAddressActivity.class);
			startActivityForResult(intent, Constants.RequestCode.ACCOUNT);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request returning RESULT_OK triggers a redraw; the request code is not checked.
		if (resultCode == RESULT_OK) {
			getAccountInfo();
		}
	}
}
