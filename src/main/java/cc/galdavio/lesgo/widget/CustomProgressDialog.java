/*
 * Creates a progress dialog with a custom style and layout whose message text can be set after it
 * is built.
 */
package cc.galdavio.lesgo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.galdavio.lesgo.R;

public class CustomProgressDialog extends Dialog {
	private TextView TxtMessage;

	public CustomProgressDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		setContentView(R.layout.custom_progress_dialog);
		initWindows();
	}

	public void initWindows() {
		TxtMessage = (TextView) findViewById(R.id.txt_message);
	}

	/**
	 * The message view is made visible whenever it is set, whatever visibility the layout gives it
	 * at the start.
	 */
	public void setMessage(String message) {
		TxtMessage.setVisibility(View.VISIBLE);
		TxtMessage.setText(message);

	}

}
