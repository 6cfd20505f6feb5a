package cc.galdavio.lesgo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.holder.EmailItemHolder;
import cc.galdavio.lesgo.model.EmailContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists mail items as a date and a subject per row, reusing each row's view and its holder;
 * addList appends a further page of mails, or adopts the list when none was held yet.
 */
public class MyEmailAdapter extends MyBaseAdapter {
	private ArrayList<EmailContent> mails;

	public MyEmailAdapter(Context ctx, ArrayList<EmailContent> emailContents) {
		super(ctx);
		mails = emailContents;
	}

	@Override
	public int getCount() {
		return null == mails ? 0 : mails.size();
	}

	@Override
	public Object getItem(int position) {
		return mails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			view = layoutInflater.inflate(R.layout.item_email, null);
			EmailItemHolder holder = new EmailItemHolder(view);

			view.setTag(holder);
		}

		EmailContent mail = mails.get(position);
		EmailItemHolder holder = (EmailItemHolder) view.getTag();
		// create_time is in seconds; multiplying by 1000L makes the product a long in
		// milliseconds, so 1400000000 becomes 1400000000000 without int overflow.
		Date date = new Date(mail.create_time * 1000L);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		holder.TxtTime.setText(simpleDateFormat.format(date));
		holder.TxtTitle.setText(mail.subject);

		return view;
	}

	/**
	 * A null list changes nothing; the caller must still call notifyDataSetChanged, since this
	 * method does not.
	 */
	public void addList(ArrayList<EmailContent> list) {
		if (null != list) {
			if (null != mails)
				mails.addAll(list);
			else mails = list;
		}
	}

}
