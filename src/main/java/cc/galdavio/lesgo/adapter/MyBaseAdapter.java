/*
 * Base class for the list adapters that has droidparts inject the layout inflater.
 */
package cc.galdavio.lesgo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectSystemService;

public abstract class MyBaseAdapter extends BaseAdapter {
	protected Context ctx;

	@InjectSystemService
	protected LayoutInflater layoutInflater;

	public MyBaseAdapter(Context ctx) {
		// Injects into this object, so subclass fields marked for injection, such as imageFetcher,
		// are filled here too; those fields must have no initializer, since it would run after
		// this call and overwrite the injected value.
		Injector.inject(ctx.getApplicationContext(), this);
	}

}
