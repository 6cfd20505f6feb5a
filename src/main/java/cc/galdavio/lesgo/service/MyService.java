package cc.galdavio.lesgo.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import cc.galdavio.lesgo.Constants;

import java.io.File;
import java.sql.Date;

/**
 * 清理不用的缓存图片
 */
public class MyService extends IntentService {

	/**
	 * The name passed to super becomes the name of the service's worker thread.
	 */
	public MyService() {
		super("CleanCacheService");

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Runs only when external storage is mounted and its root exists; otherwise the intent is
		// ignored and nothing is deleted.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				&& Environment.getExternalStorageDirectory().exists()) {
			File filesDir = new File(Constants.PATH);
			if (filesDir.exists()) {
				for (File file : filesDir.listFiles()) {
					boolean xiaoyi = false;
					String path = file.getAbsolutePath();

					boolean my = false;
					// The seller's own QR image, "<user id>.jpg" (MyShopFragment), is kept: its file name
					// without ".jpg" equals the user id. PNG files skip this and go straight to the age check.
					if (!path.endsWith(".png")) {
						my=intent.getStringExtra("userid") .equals(file.getName().substring(0, file.getName().lastIndexOf(".jpg")));
					}
					 if(!my&&!xiaoyi){
						long time = file.lastModified();
						System.out.println("MyService-->" + time);
						long millisPerDay=24*60*60*1000;
						// Integer division drops partial days: a file 47 hours old gives 1 and is
						// kept, while 48 hours gives 2 and is deleted.
						long days = (System.currentTimeMillis() - time)/millisPerDay;
						System.out.println("MyService-->"+new Date(time));
						System.out.println("MyService-->"+new Date(System.currentTimeMillis()));
						System.out.println("MyService-->" + days);
						if (days >= 2){
							file.delete();
						}
					}
				}
			}
		}

	}

}
