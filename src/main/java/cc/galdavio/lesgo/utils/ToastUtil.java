package cc.galdavio.lesgo.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

	/**
	 * 创建一个Toast提示信息
	 * 
	 * @param context
	 * @param msg
	 * @param showTime
	 *            : Toast.LENGTH_LONG，Toast.LENGTH_SHORT
	 */
	private static void createToast(Context context, String msg, int showTime,
			int gravity) {

		createToast(context, msg, showTime, gravity, 0, 0);
	}

	/**
	 * 创建一个Toast提示信息
	 * 
	 * @param context
	 * @param msg
	 * @param showTime
	 *            : Toast.LENGTH_LONG，Toast.LENGTH_SHORT
	 * @param gravity
	 *            ：位置
	 * @param xOffset
	 *            ：x偏移量
	 * @param yOffset
	 *            ：y偏移量
	 */
	private static void createToast(Context context, String msg, int showTime,
			int gravity, int xOffset, int yOffset) {

		Toast toast = Toast.makeText(context, msg, showTime);
		toast.setGravity(gravity, xOffset, yOffset);
		toast.show();
	}

	/**
	 * 创建一个Toast提示信息，提示框靠上端显示
	 * 
	 * @param context
	 * @param msg
	 * @param showTime
	 *            : Toast.LENGTH_LONG，Toast.LENGTH_SHORT
	 */
	public static void createTopToast(Context context, String msg, int showTime) {

		createToast(context, msg, showTime, Gravity.TOP, 0, -100);
	}
	
	/**
	 * 创建一个Toast提示信息，提示框中间显示
	 * 
	 * @param context
	 * @param msg
	 * @param showTime
	 *            : Toast.LENGTH_LONG，Toast.LENGTH_SHORT
	 */
	public static void createCenterToast(Context context, String msg,
			int showTime) {

		createToast(context, msg, showTime, Gravity.CENTER);
	}

	/**
	 * 创建一个Toast提示信息，提示框靠底部显示
	 * 
	 * @param context
	 * @param msg
	 * @param showTime
	 *            : Toast.LENGTH_LONG，Toast.LENGTH_SHORT
	 */
	public static void createToast(Context context, String msg, int showTime) {

		createToast(context, msg, showTime, Gravity.BOTTOM, 0, 100);
	}
}
