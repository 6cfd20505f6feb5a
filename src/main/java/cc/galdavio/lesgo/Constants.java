/*
 * Holds app-wide values: server and image host addresses, the cache folder path, intent extra keys
 * and activity request codes.
 */
package cc.galdavio.lesgo;

import android.os.Environment;

public class Constants {
	public static final String API_HOST = "http://kernel.shop.example/";
	public static final String YOOPIN = "http://shop.example/home/index.html";
	public static final String SERVER_HOST = "http://mall.example";
	/**
	 * This is not final; the adapters prepend it to the relative image paths from the server to
	 * form full image URLs.
	 */
	public static String PICTURE_BASE_URL = "http://img.shop.example";
	public static String SOURCEACTIVITY="";
	
	public static final String TOKEN = "X-Auth-Token";
	/**
	 * Computed once, when the class loads, from the external storage root plus a fixed folder
	 * name; ProductAdapter uses it as its image cache folder.
	 */
	public static final String PATH = Environment
			.getExternalStorageDirectory().toString() + "/lsgo_cache/";

	public interface INTENT_KEY {
	 	public final static String ACTIVITY = "ParticularProduct";
		public final static String PRODUCT = "product";
		public final static String ORDER = "order";
		public final static String CODECONTENT = "codecontent";
		public final static String ORIGINALITY = "originality";
		public final static String EMAIL = "email";
		public final static String IMAGEPATH="image_path";
		public final static String SOURCE="SourceActivity";
		public final static String ACTIVITYNAME="ActivityName";

	}

	public interface Extra {


	}

	/**
	 * The codes run from 1 to 6 and are distinct, so results returning to one activity can be told
	 * apart.
	 */
	public interface RequestCode {
		public final static int CHOOSE_AUTH = 1;
		public final static int REGISTER = 2;
		public final static int INVITE = 3;
		public final static int ACCOUNT = 4;
		public final static int ORIGINALITY = 5;
		public final static int TOP = 6;
		
	}
}
