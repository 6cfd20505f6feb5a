/*
 * List adapter that shows activity products with a thumbnail, name, description, share count and
 * remaining days. For each row it looks for a cached copy of the thumbnail in the Constants.PATH
 * folder on external storage and draws it from disk when one is found. Otherwise it requests a
 * download under the same name and shows the image from the network through the image fetcher.
 */
package cc.galdavio.lesgo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import cc.galdavio.lesgo.Constants;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.adapter.holder.ProductItemHolder;
import cc.galdavio.lesgo.model.SpeechProduct;
import cc.galdavio.lesgo.utils.FileUtil;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.net.image.ImageFetcher;

public class ProductAdapter extends MyBaseAdapter {
	private ArrayList<SpeechProduct> products;
	@InjectDependency
	private ImageFetcher imageFetcher;

	public ProductAdapter(Context ctx, ArrayList<SpeechProduct> products) {
		super(ctx);
		this.products = products;
	}

	@Override
	public int getCount() {
		return null == products ? 0 : products.size();
	}

	public void addList(ArrayList<SpeechProduct> list) {
		if (null != list) {
			if (null != products)
				products.addAll(list);
			else
				products = list;
		}
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			view = layoutInflater.inflate(R.layout.item_product, null);
			ProductItemHolder holder = new ProductItemHolder(view);

			view.setTag(holder);
		}

		SpeechProduct product = products.get(position);
		ProductItemHolder holder = (ProductItemHolder) view.getTag();
		holder.imgViewThumb.setImageResource(R.drawable.product_middle_default_bg);
		// The cache file name is act_image with its slashes removed plus a suffix, so "/a/b.jpg"
		// becomes "ab.jpg!activity"; the check below looks for Constants.PATH plus that name plus
		// ".jpg".
		String localImage =product.act_image.replace("/", "");
		String imgName=localImage+"!activity";
		boolean isDown=false;
		// look for an already cached copy of the image on external storage
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (Environment.getExternalStorageDirectory().exists()) {
				File file = new File(Constants.PATH);
				if (!file.exists()) {
					file.mkdirs();
				}
				File[] files = file.listFiles();
				// The scan stops at the first exact path match; isDown stays false when no file
				// matches or when storage is not mounted.
				for (File f : files) {
					String path = f.getAbsolutePath();
					
					System.out.println(new Date(f.lastModified()));
					if (path.equals(Constants.PATH+imgName+".jpg")) {
						isDown=true;
						break;
					}
					else {
						isDown=false;
					}
				}
			}
			
		}
		if(isDown){
			Drawable dw=Drawable.createFromPath(Constants.PATH+imgName+".jpg");
			holder.imgViewThumb.setImageDrawable(dw);
		}else{
			// The remote URL is the image host plus the relative path plus the "!activity" suffix,
			// matching the name passed for the local copy.
			FileUtil.downLoadFile(Constants.PICTURE_BASE_URL + product.act_image+"!activity", imgName);
			imageFetcher.attachImage(holder.imgViewThumb,
					Constants.PICTURE_BASE_URL + product.act_image+"!activity");
		}
		
		holder.txtName.setText(product.act_name);
		holder.txtDesc.setText(product.act_description);
		holder.txtShareNum.setText(String.format("%s次", product.share_count));
		String remain_day;
		// Remaining days are rounded up: 90000 seconds left gives 90000/86400 + 1 = 2, while
		// exactly 172800 gives 2 with no extra day.
		if (((product.end_time - System.currentTimeMillis() / 1000) % 86400 == 0)) {
			remain_day = ""
					+ (product.end_time - System.currentTimeMillis() / 1000)
					/ 86400;

		} else {
			remain_day = ""
					+ ((product.end_time - System.currentTimeMillis() / 1000) / 86400 + 1);
		}
		// An end time that has already passed is shown as 0 instead of a negative count.
		if (product.end_time <= System.currentTimeMillis() / 1000) {
			remain_day = "0";
		}
		holder.txtDay.setText(String.format("%s天", remain_day));
		return view;
	}

}
