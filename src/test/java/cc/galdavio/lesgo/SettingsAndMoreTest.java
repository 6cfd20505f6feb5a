/*
 * Robolectric tests for the settings page and for several screens opened from it or through
 * UIHelper: Weibo binding boxes, the update and clear-cache links, the cache-cleaning service,
 * push switching, the originality library, the prize panel, the rank record screen, the exit
 * dialog and numeral conversion. Most tests sign in first with the inherited signIn. They then
 * drive the UI with the inherited click, waitFor, next, pull and settle helpers, and check toasts,
 * started intents, activity results and stored preferences. The server field answers the app's
 * requests, and its state is read back to confirm what the app sent.
 */
package cc.galdavio.lesgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cc.galdavio.lesgo.helper.UIHelper;
import cc.galdavio.lesgo.model.OriginalityRecord;
import cc.galdavio.lesgo.model.ShareInfo;
import cc.galdavio.lesgo.service.MyService;
import cc.galdavio.lesgo.ui.MainActivity;
import cc.galdavio.lesgo.ui.OriginalityLibActivity;
import cc.galdavio.lesgo.ui.PrizePanelActivity;
import cc.galdavio.lesgo.ui.RankRecordActivity;
import cc.galdavio.lesgo.ui.fragment.SystemSetFragment;
import cc.galdavio.lesgo.utils.JSONUtils;
import cc.galdavio.lesgo.utils.StringUtils;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

public class SettingsAndMoreTest extends AppTestBase {

	/** Opens page 6 through the settings icon, as the seller does, and returns its view. */
	private static View openSettings(MainActivity main) {
		// waitFor retries its check until it holds, so the fragment swap does not have to be
		// finished when the click returns.
		click(main, R.id.top_iv_set);
		waitFor("settings page", () -> main.getSupportFragmentManager()
				.findFragmentById(R.id.content_frame) instanceof SystemSetFragment);
		// The fragment is looked up again instead of being captured in the lambda, and its root
		// view is returned so callers can find the checkboxes in it.
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
	}

	@Test
	public void weiboBoxesMirrorBindingAndTapsBindOrUnbind() {
		MainActivity main = signIn(PAID, PAID_PSW);
		View page = openSettings(main);
		// The ShareSDK lookups below pair the ctv_xlwb box with SinaWeibo and the ctv_txwb box
		// with TencentWeibo.
		CheckedTextView sina = page.findViewById(R.id.ctv_xlwb), tx = page.findViewById(R.id.ctv_txwb);
		// A fresh sign-in has no Weibo binding, so both boxes must start unchecked.
		assertFalse(sina.isChecked());
		assertFalse(tx.isChecked());

		// performClick returns true only when a click listener is attached, so this assert also
		// proves the box is wired.
		assertTrue(tx.performClick());
		waitForToast("绑定成功");
		assertTrue(tx.isChecked());
		// The user id that ShareSDK recorded for Tencent must match the tenx id in the share info
		// JSON kept in shared preferences.
		String txId = ShareSDK.getPlatform(main, TencentWeibo.NAME).getDb().getUserId();
		ShareInfo stored = JSONUtils.fromJson(AppContext.mSharePreferenceUtils.getShareInfo(), ShareInfo.class);
		assertEquals(txId, stored.getTenxId());
		assertFalse(sina.isChecked());
		assertTrue(sina.performClick());
		// This waits on the box's checked state rather than on a second success toast.
		waitFor("sina checked", sina::isChecked);
		stored = JSONUtils.fromJson(AppContext.mSharePreferenceUtils.getShareInfo(), ShareInfo.class);
		assertEquals(ShareSDK.getPlatform(main, SinaWeibo.NAME).getDb().getUserId(), stored.getSinaId());
		assertEquals(txId, stored.getTenxId()); // the first binding's id stays

		// Coming back to the page, each box shows its platform's binding.
		page = openSettings(main);
		assertTrue(((CheckedTextView) page.findViewById(R.id.ctv_xlwb)).isChecked());
		tx = page.findViewById(R.id.ctv_txwb);
		assertTrue(tx.isChecked());

		// Tapping a checked box unbinds it. The check clears, the Tencent platform becomes
		// invalid, and the stored share info becomes an empty string even though Sina stays bound.
		assertTrue(tx.performClick());
		assertFalse(tx.isChecked());
		assertFalse(ShareSDK.getPlatform(main, TencentWeibo.NAME).isValid());
		assertEquals("", AppContext.mSharePreferenceUtils.getShareInfo());
	}

	@Test
	public void updateTextChecksAndToastsNoUpdate() {
		View page = openSettings(signIn(PAID, PAID_PSW));
		// Against the test server, the update link only toasts that there is no update.
		assertTrue(page.findViewById(R.id.txt_update).performClick());
		assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearTextOpensTheSystemAppDetailsPage() {
		MainActivity main = signIn(PAID, PAID_PSW);
		// The clear link toasts a hint and opens the system's application-details settings for
		// this package, where the user clears the cache.
		assertTrue(openSettings(main).findViewById(R.id.txt_clear).performClick());
		assertEquals("点击清除缓存按钮清除缓存", ShadowToast.getTextOfLatestToast());
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
		assertEquals("package:cc.galdavio.lesgo", intent.getDataString());
	}

	@Test
	public void cacheCleaningKeepsOwnQrImageAndFreshFilesDeletesOldOnes() throws Exception {
		// External storage is marked mounted before sign-in so that the files under Constants.PATH
		// can be created and read.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = signIn(PAID, PAID_PSW);
		// Signing in starts MyService. That start intent is captured here and reused to run the
		// service below.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(new ComponentName(main, MyService.class), intent.getComponent());
		// getServiceInfo throws NameNotFoundException for a service that is not in the manifest,
		// which would fail the test here.
		main.getPackageManager().getServiceInfo(intent.getComponent(), 0); // declared in the manifest
		// The L suffix makes the product a long, so one day is 86 400 000 ms.
		long day = 24 * 60 * 60 * 1000L, now = System.currentTimeMillis();
		// File ages are own 3 days, old 2 days and one minute, oldPng 5 days, and fresh 1 day. Own
		// survives despite its age because it is named after the seller id. Old's deletion and
		// fresh's survival put the cutoff between 1 day and 2 days plus a minute, and it applies
		// to .png files as well as .jpg.
		File own = file(server.sellerId(PAID) + ".jpg", now - 3 * day), old = file("a1.jpg", now - 2 * day - 60000),
				oldPng = file("b2.png", now - 5 * day), fresh = file("c3.jpg", now - day);
		// handleIntent runs the service's work synchronously on the test thread, using the
		// captured intent.
		Robolectric.buildIntentService(MyService.class, intent).create().handleIntent();
		assertTrue(own.exists());
		assertTrue(fresh.exists());
		assertFalse(old.exists());
		assertFalse(oldPng.exists());
	}

	private static File file(String name, long modified) throws Exception {
		// createNewFile leaves an existing file in place. setLastModified returns false when the
		// time cannot be set, hence the assert.
		File f = new File(Constants.PATH, name);
		f.createNewFile();
		assertTrue(f.setLastModified(modified));
		return f;
	}

	@Test
	public void pushSwitchesTheServiceAndTheStoredSetting() {
		// A fresh app starts with push on.
		assertTrue(AppContext.isOpenPush());
		// stopPush and openPush each change both JPush's stopped state and the flag that
		// isOpenPush reports.
		AppContext.stopPush();
		assertTrue(JPushInterface.isPushStopped(AppContext.mContext));
		assertFalse(AppContext.isOpenPush());
		AppContext.openPush();
		assertFalse(JPushInterface.isPushStopped(AppContext.mContext));
		assertTrue(AppContext.isOpenPush());
	}

	@Test
	public void originalityLibraryPagesRecordsAndReturnsTheChosenOne() {
		MainActivity main = signIn(PAID, PAID_PSW);
		// Sign-in stores the seller's store domain, which the library's requests go to.
		waitFor("host", () -> "http://store1.example".equals(AppContext.mSharePreferenceUtils.getHost()));
		UIHelper.showOriginalityLibActivity(main);
		// next returns the activity that main started, here the library screen.
		OriginalityLibActivity lib = next(main, OriginalityLibActivity.class);
		PullToRefreshListView ptr = lib.findViewById(R.id.pull_refresh_list);
		// The list gets its adapter only once the first page of records has arrived.
		waitFor("records", () -> ptr.getRefreshableView().getAdapter() != null);
		ListView list = ptr.getRefreshableView();
		// The first page holds 10 records, ordered so that the tenth numeral title is at position
		// 9 and the first at position 0.
		assertEquals(10, count(list));
		assertEquals("创意十", title(list, 9));
		assertEquals("创意一", title(list, 0));

		// pull(ptr, false) pulls up and appends page 2, whose 4 records make 14. pull(ptr, true)
		// pulls down and reloads page 1 alone, which brings the count back to 10.
		pull(ptr, false);
		waitFor("page 2 added", () -> count(list) == 14);
		pull(ptr, true);
		waitFor("page 1 again", () -> count(list) == 10);

		// settle lets layout run so the list has child row views to scan.
		settle();
		View row = null;
		// Only laid-out children are scanned, because the tap must hit the select button of a real
		// on-screen row. If the row is not visible, row stays null and the click below fails the
		// test.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView t = list.getChildAt(i).findViewById(R.id.txt_originality_title);
			if (t != null && t.getText().toString().equals("创意三")) row = list.getChildAt(i);
		}
		assertTrue(row.findViewById(R.id.bt_select).performClick());
		// Choosing a record finishes the library with RESULT_OK and the serialized record under
		// the "originality" extra.
		assertTrue(lib.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(lib).getResultCode());
		OriginalityRecord chosen = (OriginalityRecord) shadowOf(lib).getResultIntent().getSerializableExtra("originality");
		assertEquals("老客户专享：以旧换新最高抵扣五百元。", chosen.content);
	}

	private static int count(ListView list) {
		// The adapter's count includes the header and footer views of the pull-to-refresh list.
		// With one header and one footer, a count of 12 gives 10 records.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int position) {
		// The row is built fresh from the adapter with a null convertView, so rows off screen can
		// be read too. The position is shifted past the headers.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	private static String title(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.txt_originality_title)).getText().toString();
	}

	@Test
	public void prizePanelWeekAndMonthButtonsFinishWithTheirResults() {
		MainActivity main = signIn(PAID, PAID_PSW);
		UIHelper.showPrizePanelActivity(main);
		PrizePanelActivity panel = next(main, PrizePanelActivity.class);
		// The week button finishes the panel with result code 1, and the month button with result
		// code 2.
		click(panel, R.id.bt_week_prize);
		assertTrue(panel.isFinishing());
		assertEquals(1, shadowOf(panel).getResultCode());
		UIHelper.showPrizePanelActivity(main);
		panel = next(main, PrizePanelActivity.class);
		click(panel, R.id.bt_month_prize);
		assertTrue(panel.isFinishing());
		assertEquals(2, shadowOf(panel).getResultCode());
	}

	@Test
	public void rankRecordBackFinishesAndHomeOpensMain() {
		MainActivity main = signIn(PAID, PAID_PSW);
		UIHelper.showRankRecordActivity(main);
		RankRecordActivity rank = next(main, RankRecordActivity.class);
		// Home starts MainActivity without finishing the rank screen. Only back finishes it.
		click(rank, R.id.iv_home);
		assertNotNull(next(rank, MainActivity.class));
		click(rank, R.id.iv_back);
		assertTrue(rank.isFinishing());
	}

	@Test
	public void exitAsksThenFinishesEveryScreen() {
		MainActivity main = signIn(PAID, PAID_PSW);
		// Exit shows a confirm dialog. The negative button leaves main running, and the positive
		// button finishes it.
		UIHelper.Exit(main);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(main.isFinishing());
		UIHelper.Exit(main);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("main finishing", main::isFinishing);
	}

	@Test
	public void originalityNumeralsPastNinetyNineHaveNoStrayZeros() {
		// 100 has no empty lower digits to mark, while 1001 takes a single zero character for its
		// empty hundreds and tens.
		assertEquals("一百", StringUtils.convert(100));
		assertEquals("一千零一", StringUtils.convert(1001));
	}
}
