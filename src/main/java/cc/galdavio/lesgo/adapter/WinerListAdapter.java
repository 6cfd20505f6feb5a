/*
 * Shows winners and their prizes in a list view. getView reuses rows through a WinerItemHolder
 * stored in the view tag, resets the prize image to a placeholder and asks the injected
 * ImageFetcher for the real one, then fills the winner, prize name and detail texts. Unlike the
 * other adapters here, no method adds items after construction.
 */
package cc.galdavio.lesgo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cc.galdavio.lesgo.Constants;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.holder.WinerItemHolder;
import cc.galdavio.lesgo.model.WinnerPrize;
import cc.galdavio.lesgo.utils.ImageUrlBuild;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.net.image.ImageFetcher;

public class WinerListAdapter extends MyBaseAdapter {

	/**
	 * Set by dependency injection; getView needs it for every row.
	 */
	@InjectDependency
	private ImageFetcher imageFetcher;

	private ArrayList<WinnerPrize> prizes;

	public WinerListAdapter(Context ctx, ArrayList<WinnerPrize> prizes) {
		super(ctx);
		this.prizes = prizes;
	}

	@Override
	public int getCount() {
		return prizes == null ? 0 : prizes.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_winer, null);
			WinerItemHolder holder = new WinerItemHolder(convertView);
			convertView.setTag(holder);
		}

		WinnerPrize prize = prizes.get(position);
		WinerItemHolder holder = (WinerItemHolder) convertView.getTag();
		// Resetting first stops a recycled row from showing the previous prize's image during the
		// fetch.
		holder.imgViewPrize.setImageResource(R.drawable.default_small_bg);
		// The image path is joined to the base URL and then passed through
		// ImageUrlBuild.BuildImageUrl before fetching.
		imageFetcher.attachImage(
				holder.imgViewPrize,
				ImageUrlBuild.BuildImageUrl(Constants.PICTURE_BASE_URL
						+ prize.prize_img), 400);
		// The rank comes from the list position, not from the prize, so position 0 shows "#1".
		holder.txtWinerName.setText("#" + (position + 1) + "\t" + prize.user_info);		
		// Concatenating with an empty string turns sort into text before it is shown.
		holder.txtPrizeName.setText(prize.sort+"");
		holder.txtPrizeDetail.setText(prize.detail);

		return convertView;
	}

}
