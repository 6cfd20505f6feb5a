/*
 * List adapter that shows prizes, one row each with an image loaded from the image host, the
 * title, the sort value and the detail text.
 */
package cc.galdavio.lesgo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cc.galdavio.lesgo.Constants;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.holder.PrizeItemHolder;
import cc.galdavio.lesgo.model.Prize;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.net.image.ImageFetcher;

public class PrizeAdapter extends MyBaseAdapter {
	private ArrayList<Prize> prizes;
	@InjectDependency
	private ImageFetcher imageFetcher;

	public PrizeAdapter(Context ctx, ArrayList<Prize> prizes) {
		super(ctx);
		this.prizes = prizes;
	}

	@Override
	public int getCount() {
		return (prizes == null) ? 0 : prizes.size();
	}

	@Override
	public Object getItem(int position) {
		return prizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			view = layoutInflater.inflate(R.layout.item_prize, null);
			PrizeItemHolder holder = new PrizeItemHolder(view);

			view.setTag(holder);
		}

		Prize prize = prizes.get(position);
		PrizeItemHolder holder = (PrizeItemHolder) view.getTag();
		// The placeholder is set first so that a recycled row does not keep showing the previous
		// prize's image while the new one loads.
		holder.imgViewPrize.setImageResource(R.drawable.default_small_bg);
		// The image URL is PICTURE_BASE_URL followed by the prize's relative prize_img path.
		imageFetcher.attachImage(holder.imgViewPrize, Constants.PICTURE_BASE_URL + prize.prize_img, 400);
		holder.txtPrize.setText(prize.title);
		// sort is concatenated with an empty string so that setText gets text and not a resource
		// id.
		holder.txtPrizeName.setText(prize.sort + "");
		holder.txtPrizeDetail.setText(prize.detail);

		return view;
	}

}
