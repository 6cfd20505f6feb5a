/*
 * Crash handler, shaped as an Exception subclass, that asks AppManager to finish all activities
 * and then passes the crash on to whatever handler was the default when it was created.
 */
package cc.galdavio.lesgo;

import org.droidparts.util.L;

public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

	private static final long serialVersionUID = 1L;

	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private AppException() {
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static AppException getAppExceptionHandler() {
		return new AppException();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		L.d("uncaughtException");

		AppManager.getAppManager().finishAllActivity();
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

}
