/*
 * Builds CustomProgressDialog instances with or without a message and returns them as plain Dialog
 * without calling show, so callers decide when to display and dismiss them.
 */
package cc.galdavio.lesgo.utils;

import android.app.Dialog;
import android.content.Context;

import cc.galdavio.lesgo.widget.CustomProgressDialog;

/**
 * 进度dialog工具
 */
public class Dialogutils {
	/**
	 * 显示进度框，有问候语
	 * @param context
	 * @param message
	 * @return
	 */
	public static Dialog CreateProgressDialog(Context context,String message){
		CustomProgressDialog dialog = new CustomProgressDialog(context);
		dialog.setMessage(message);
		return dialog;
	}
	/**
	 * 显示进度框，没有问候语
	 * @param context
	 * @return
	 */
	public static Dialog CreateProgressDialog(Context context){
		return new CustomProgressDialog(context);
	}
	
}
