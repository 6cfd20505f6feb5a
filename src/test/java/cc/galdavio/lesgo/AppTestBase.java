package cc.galdavio.lesgo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.droidparts.inner.reader.DependencyReader;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import cc.galdavio.lesgo.ui.LoginActivity;
import cc.galdavio.lesgo.ui.MainActivity;
import sellerapi.SellerApiServer;

/** Starts the seller API stand-in for each test and points the app at it; helpers to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static final String PAID = "13800000001", PAID_PSW = "lesgo2024";
	protected static final String UNPAID = "13800000002", UNPAID_PSW = "buycode88";
	protected static final String NEWBIE = "13800000003", NEWBIE_PSW = "newbie123";

	protected SellerApiServer server;

	@Before
	public void startServer() throws Exception {
		// Frames run only as the clock advances (waitFor), so a view that asks for a layout on every
		// frame (as InviteTaskFragment's pre-draw listener once did) fails a wait, not idle() for ever.
		ShadowChoreographer.setPaused(true);
		// droidparts keeps its dependency provider in statics: the Application's onTerminate at the end of an
		// earlier test in this JVM drops the provider but leaves it marked as set up.
		Field inited = DependencyReader.class.getDeclaredField("inited");
		inited.setAccessible(true);
		inited.setBoolean(null, false);
		server = SellerApiServer.startAsProxy();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper until the condition holds, while background tasks run; at most 10 s. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) return;
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	protected static void waitForToast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Lets queued work run for a while (for checks that something does not happen). */
	protected static void settle() {
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/** Starts, as Android would, the activity that the given one asked for last. */
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
		return startFrom(intent, expected);
	}

	/** Starts, as Android would, the activity that the intent names. */
	protected static <T extends Activity> T startFrom(Intent intent, Class<T> expected) {
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Waits for the activity to start one of the given class, then starts it. */
	protected static <T extends Activity> T waitForNext(Activity from, Class<T> expected) {
		waitFor(expected.getSimpleName(), () -> {
			Intent i = shadowOf(from).peekNextStartedActivity();
			return i != null && i.getComponent().getClassName().equals(expected.getName());
		});
		return next(from, expected);
	}

	protected static LoginActivity startLogin() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** A tap on a view that needs no click listener of its own (radio buttons). */
	protected static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static Fragment content(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/**
	 * A finger drags a pull-to-refresh view down from its top (refresh) or up from its end (more), lets go, and the
	 * refresh runs to its end: the served pull-to-refresh 2.1.1 calls its listener only on such a release.
	 */
	protected static void pull(View view, boolean down) {
		PullToRefreshBase<?> ptr = (PullToRefreshBase<?>) view;
		if (ptr.getRefreshableView() instanceof ListView) {
			ListView list = (ListView) ptr.getRefreshableView();
			list.setSelection(down ? 0 : list.getCount() - 1 - list.getFooterViewsCount());
		}
		settle(); // the list scrolls, and the pull header gets its height, over a few frames
		long t = SystemClock.uptimeMillis();
		float x = ptr.getWidth() / 2f, y = down ? 5 : ptr.getHeight() - 5, step = down ? 20 : -20;
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 30; i++)
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y + 30 * step, 0));
		assertTrue("pull not taken", ptr.isRefreshing());
		waitFor("refresh over", () -> !ptr.isRefreshing());
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue(v.performClick());
	}

	/** Starts the login screen, fills its form and taps enter. */
	protected static LoginActivity submitLogin(String mobile, String password) {
		LoginActivity login = startLogin();
		type(login, R.id.login_edt_phone, mobile);
		type(login, R.id.login_edt_psw, password);
		click(login, R.id.activit_login_bt_enter);
		return login;
	}

	/** Signs in through the login form and opens the main screen once the seller's info is stored. */
	protected MainActivity signIn(String mobile, String password) {
		LoginActivity login = submitLogin(mobile, password);
		waitFor("saler info", () -> AppContext.getInstance().getLoginUser() != null
				&& AppContext.getInstance().getLoginUser().salerInfo != null);
		return waitForNext(login, MainActivity.class);
	}
}
