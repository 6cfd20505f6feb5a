/*
 * Robolectric tests for the seller's wallet: balances, the help page, the three paged record
 * screens, withdrawal with an SMS code, and adding or editing the payout account from the wallet
 * and from settings. Screens started for a result are built here from the captured intent with
 * Robolectric.buildActivity. Their results are handed back with receiveResult so that the caller
 * reloads. The drawScreen field keeps the current draw screen's controller, which lets one test
 * pause and resume that screen. Form tests fill the fields through fillAccount and expect one
 * toast per failing rule, in the order the screens check them.
 */
package cc.galdavio.lesgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cc.galdavio.lesgo.ui.AccountAddressActivity;
import cc.galdavio.lesgo.ui.AccountManagerActivity;
import cc.galdavio.lesgo.ui.DrawMoneyActivity;
import cc.galdavio.lesgo.ui.DrawMoneyRecordActivity;
import cc.galdavio.lesgo.ui.FrostMoneyActivity;
import cc.galdavio.lesgo.ui.HelpActivity;
import cc.galdavio.lesgo.ui.MainActivity;
import cc.galdavio.lesgo.ui.MyWalletActivity;
import cc.galdavio.lesgo.ui.UsableMoneyActivity;

public class WalletTest extends AppTestBase {

	@Test
	public void purseOpensWalletWithBalancesAndHelpHomeClosesHelpAndWallet() {
		// PAID's total of 430.00 is the usable 350.00 plus the frozen 80.00.
		MyWalletActivity wallet = openWallet(PAID, PAID_PSW);
		assertEquals("430.00", text(wallet, R.id.total_money));
		assertEquals("350.00", text(wallet, R.id.txt_usable_money));
		assertEquals("80.00", text(wallet, R.id.txt_frost_money));

		// The help page is loaded from the seller's store domain.
		click(wallet, R.id.iv_turn);
		HelpActivity help = next(wallet, HelpActivity.class);
		assertEquals("http://store1.example/help/money",
				shadowOf((android.webkit.WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
		// Home on the help page finishes both help and the wallet behind it.
		click(help, R.id.iv_home);
		assertTrue(help.isFinishing());
		assertTrue(wallet.isFinishing());
	}

	@Test
	public void recordListsShowPagesPullUpAppendsAndPullDownReloads() {
		MyWalletActivity wallet = openWallet(PAID, PAID_PSW);
		// Usable money has 13 records in all, 10 on page 1 and 3 on page 2. Frozen money and
		// withdrawals have 11 each. Each first row's time is passed as epoch seconds.
		walkRecords(wallet, R.id.layout_activity_money, UsableMoneyActivity.class, 13,
				R.id.txt_time, 1717200000L, R.id.txt_money, "￥25.5", R.id.txt_source, "销售佣金");
		walkRecords(wallet, R.id.layout_right, FrostMoneyActivity.class, 11,
				R.id.txt_time, 1717113600L, R.id.txt_money, "￥20.0", R.id.txt_source, "订单佣金冻结");
		walkRecords(wallet, R.id.iv_draw_money_record, DrawMoneyRecordActivity.class, 11,
				R.id.txt_draw_money_time, 1717027200L, R.id.txt_draw_money, "￥50.0",
				R.id.txt_draw_money_account, "wang.xm@example.com");
	}

	@Test
	public void sellerWithoutRecordsSeesTheNoDataBackground() {
		MyWalletActivity wallet = openWallet(NEWBIE, NEWBIE_PSW);
		// The row ids and the record screens are parallel arrays, so index i of each belongs to
		// the same screen.
		int[] rows = { R.id.layout_activity_money, R.id.layout_right, R.id.iv_draw_money_record };
		Class<?>[] screens = { UsableMoneyActivity.class, FrostMoneyActivity.class, DrawMoneyRecordActivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(wallet, rows[i]);
			@SuppressWarnings("unchecked")
			Activity list = next(wallet, (Class<Activity>) screens[i]);
			PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.pull_refresh_list);
			// NEWBIE's lists get an adapter with 0 records and the no_data background, which a
			// pull up must not remove.
			waitFor("empty list", () -> listAdapter(ptr) != null);
			assertEquals(0, listAdapter(ptr).getCount());
			assertEquals(R.drawable.no_data, shadowOf(ptr.getBackground()).getCreatedFromResId());
			pull(ptr, false);
			assertEquals(R.drawable.no_data, shadowOf(ptr.getBackground()).getCreatedFromResId());
		}
	}

	@Test
	public void recordListsPullUpAfterAFailedFirstPageAndTakeAPageWithNoList() {
		MyWalletActivity wallet = openWallet(PAID, PAID_PSW);
		int[] rows = { R.id.layout_activity_money, R.id.layout_right, R.id.iv_draw_money_record };
		Class<?>[] screens = { UsableMoneyActivity.class, FrostMoneyActivity.class, DrawMoneyRecordActivity.class };
		// The request paths and the page-two counts follow the same order as rows. The page-two
		// count is the total minus 10: 13 − 10 = 3, and 11 − 10 = 1.
		String[] paths = { "account_log/money", "account_log/frozen_money", "withdrawal_log/" };
		int[] onPageTwo = { 3, 1, 1 };
		for (int i = 0; i < rows.length; i++) {
			String request = "GET /sellers/" + server.sellerId(PAID) + "/" + paths[i];
			// Toasts are cleared so that the wait below matches this screen's failure toast and
			// not the previous screen's.
			ShadowToast.reset();
			server.replyOnce(request, "{\"code\":1,\"msg\":\"服务器忙\"}");
			click(wallet, rows[i]);
			@SuppressWarnings("unchecked")
			Activity list = next(wallet, (Class<Activity>) screens[i]);
			PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.pull_refresh_list);
			waitForToast("服务器忙");
			server.replyOnce(request, "{\"code\":0}");
			// Pulling up after the failed first page loads page 1 again. A reply with no list
			// gives 0 rows, and the next pull up brings page 2's rows.
			pull(ptr, false); // page 1 again, with no list
			assertEquals(0, listAdapter(ptr).getCount());
			pull(ptr, false);
			assertEquals(onPageTwo[i], listAdapter(ptr).getCount());
		}
	}

	@Test
	public void walletOpensWithNoUserLoggedIn() {
		// The wallet is built with no one signed in, so the total shows an empty string.
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
		assertEquals("", text(wallet, R.id.total_money));
	}

	@Test
	public void drawScreenWithoutTheWalletsAccountDataAsksForAnAccountAndAddsOne() {
		signIn(NEWBIE, NEWBIE_PSW);
		// NEWBIE has no payout account, so the draw screen, built directly here, lacks account
		// data.
		assertNull(AppContext.getInstance().getLoginUser().bankInfo);
		DrawMoneyActivity draw = Robolectric.buildActivity(DrawMoneyActivity.class).setup().get();
		// On this screen edt_account_name is the amount field.
		type(draw, R.id.edt_account_name, "100");
		click(draw, R.id.iv_draw_moey);
		// With no account set, tapping draw toasts a request to add one.
		waitForToast("请添加支付宝账户才能提款");
		click(draw, R.id.layout_account);
		AccountAddressActivity add = next(draw, AccountAddressActivity.class);
		fillAccount(add, "张小", "zhang.x@example.com", "zhang.x@example.com", "13900000003");
		click(add, R.id.account_bt_ok);
		// Saving the new account opens the manager, and the server now holds that account.
		waitForNext(add, AccountManagerActivity.class);
		assertEquals("zhang.x@example.com", server.bankAccount(server.sellerId(NEWBIE)));
	}

	@Test
	public void withdrawalWithTheSmsCodeLowersBalanceAndShowsInRecords() {
		MyWalletActivity wallet = openWallet(PAID, PAID_PSW);
		int id = server.sellerId(PAID);
		DrawMoneyActivity draw = openDrawMoney(wallet);
		assertEquals("余额￥350.00", text(draw, R.id.txt_money));
		assertEquals("wang.xm@example.com", text(draw, R.id.txt_draw_money_account));
		type(draw, R.id.edt_account_name, "100");
		click(draw, R.id.iv_draw_moey);
		// The draw button opens the SMS popup, and smsPopup asserts that it is showing.
		View popup = smsPopup();
		assertTrue(popup.findViewById(R.id.draw_money_confirm_getsmscode).performClick());
		waitForToast("验证码已发送");
		// After the code has been sent, the get-code button is disabled.
		assertFalse(popup.findViewById(R.id.draw_money_confirm_getsmscode).isEnabled());
		((TextView) popup.findViewById(R.id.draw_money_confirm_smscode_edt)).setText(server.lastSmsCode(PAID));
		assertTrue(popup.findViewById(R.id.draw_money_confirm_confirm).performClick());
		waitForToast("提现申请已提交");
		// 350 − 100 leaves 250 on the server, and the draw screen's balance label shows it.
		assertEquals(250.0, server.money(id), 0.001);
		assertEquals("余额￥250.00", text(draw, R.id.txt_money));

		click(draw, R.id.iv_back);
		assertTrue(draw.isFinishing());
		// The wallet is handed RESULT_OK for the draw screen so that it reloads the account and
		// shows 250.00.
		shadowOf(wallet).receiveResult(new Intent(wallet, DrawMoneyActivity.class), Activity.RESULT_OK, null);
		assertEquals("250.00", text(wallet, R.id.txt_usable_money));
		click(wallet, R.id.iv_draw_money_record);
		DrawMoneyRecordActivity records = next(wallet, DrawMoneyRecordActivity.class);
		PullToRefreshListView ptr = (PullToRefreshListView) records.findViewById(R.id.pull_refresh_list);
		waitFor("records", () -> listAdapter(ptr) != null);
		// Page 1 of the records holds 10 rows. The new 100 withdrawal, dated today, comes first,
		// and the earlier 50 moves to the second row.
		assertEquals(10, listAdapter(ptr).getCount());
		View row = row(ptr, 0);
		assertEquals(LocalDate.now(ZoneId.systemDefault()).toString(), text(row, R.id.txt_draw_money_time));
		assertEquals("￥100.0", text(row, R.id.txt_draw_money));
		assertEquals("￥50.0", text(row(ptr, 1), R.id.txt_draw_money));
	}

	@Test
	public void withdrawalWithAWrongCodeShowsTheServerMessageAndKeepsTheBalance() {
		MyWalletActivity wallet = openWallet(PAID, PAID_PSW);
		DrawMoneyActivity draw = openDrawMoney(wallet);
		type(draw, R.id.edt_account_name, "150");
		click(draw, R.id.iv_draw_moey);
		View popup = smsPopup();
		assertTrue(popup.findViewById(R.id.draw_money_confirm_getsmscode).performClick());
		waitForToast("验证码已发送");
		// Any six digits unequal to the code that was sent count as wrong.
		String wrong = server.lastSmsCode(PAID).equals("000000") ? "111111" : "000000";
		((TextView) popup.findViewById(R.id.draw_money_confirm_smscode_edt)).setText(wrong);
		assertTrue(popup.findViewById(R.id.draw_money_confirm_confirm).performClick());
		waitForToast("短信验证码错误");
		// A rejected code leaves the server's balance and the screen's label at 350.
		assertEquals(350.0, server.money(server.sellerId(PAID)), 0.001);
		assertEquals("余额￥350.00", text(draw, R.id.txt_money));
	}

	@Test
	public void withdrawalChecksToastInOrder() {
		int id = server.sellerId(NEWBIE);
		MyWalletActivity wallet = openWallet(NEWBIE, NEWBIE_PSW);
		DrawMoneyActivity draw = openDrawMoney(wallet);
		type(draw, R.id.edt_account_name, "");
		click(draw, R.id.iv_draw_moey);
		// With an empty amount and under 100 of funds, the funds toast comes first, so funds are
		// checked before the amount.
		waitForToast("资金不足100元，无法提款！");

		// The seller earns 150; back on the wallet, which reloads the account, and in again.
		server.setMoney(id, 150);
		click(draw, R.id.iv_back);
		shadowOf(wallet).receiveResult(new Intent(wallet, DrawMoneyActivity.class), Activity.RESULT_OK, null);
		waitFor("account money", () -> AppContext.getInstance().getLoginUser().account.money == 150);
		draw = openDrawMoney(wallet);
		// With enough funds, an empty amount toasts first. An amount of 120 then reaches the
		// missing-account toast.
		String[][] cases = { { "", "请输入提款金额" }, { "120", "请添加支付宝账户才能提款" } };
		for (String[] c : cases) {
			type(draw, R.id.edt_account_name, c[0]);
			click(draw, R.id.iv_draw_moey);
			waitForToast(c[1]);
		}

		// With an account added through the account row, the amount's rule is next.
		click(draw, R.id.layout_account);
		AccountAddressActivity add = next(draw, AccountAddressActivity.class);
		fillAccount(add, "张三", "zhang.san@example.com", "zhang.san@example.com", "13900000003");
		click(add, R.id.account_bt_ok);
		waitForNext(add, AccountManagerActivity.class).onBackPressed();
		// Pausing and resuming the kept controller runs the draw screen's lifecycle callbacks once
		// the new account has been saved.
		drawScreen.pause().resume();
		type(draw, R.id.edt_account_name, "120");
		click(draw, R.id.iv_draw_moey);
		// 120 is not a multiple of 50. The check stops before any SMS popup opens, so the latest
		// popup window is null.
		waitForToast("输入金额必须为50的整数倍数");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
	}

	@Test
	public void settingsAccountEntryWithoutAnAccountAddsOneAndOpensTheManager() {
		MainActivity main = signIn(NEWBIE, NEWBIE_PSW);
		// The settings account entry opens the add form when the seller has no account, and the
		// manager when one exists.
		AccountAddressActivity add = openAccountFromSettings(main, AccountAddressActivity.class);
		fillAccount(add, "张小", "zhang.x@example.com", "zhang.x@example.com", "13900000003");
		click(add, R.id.account_bt_ok);
		AccountManagerActivity manager = waitForNext(add, AccountManagerActivity.class);
		assertTrue(add.isFinishing());
		assertEquals("zhang.x@example.com", server.bankAccount(server.sellerId(NEWBIE)));
		assertEquals("张小", text(manager, R.id.txt_account_name));
		assertEquals("zhang.x@example.com", text(manager, R.id.txt_account));
		assertEquals("13900000003", text(manager, R.id.txt_phone));
	}

	@Test
	public void accountFormFromSettingsChecksToastInOrder() {
		MainActivity main = signIn(NEWBIE, NEWBIE_PSW);
		AccountAddressActivity add = openAccountFromSettings(main, AccountAddressActivity.class);
		// Each case fixes the previous case's fault. In order: a non-Chinese name, a bad account,
		// a bad confirmation, a mismatch, and the four-digit phone "1390".
		String[][] cases = {
				{ "Zhang", "zhang", "zhang", "1390", "用户名请输入中文" },
				{ "张小", "zhang", "zhang", "1390", "请输入正确的支付宝账号" },
				{ "张小", "zhang.x@example.com", "zhang", "1390", "请输入正确的支付宝账号" },
				{ "张小", "zhang.x@example.com", "zhang.y@example.com", "1390", "两次支付宝账号输入不一致" },
				{ "张小", "zhang.x@example.com", "zhang.x@example.com", "1390", "请检查手机号是否输入正确" } };
		for (String[] c : cases) {
			ShadowToast.reset();
			fillAccount(add, c[0], c[1], c[2], c[3]);
			click(add, R.id.account_bt_ok);
			waitForToast(c[4]);
		}
		settle();
		// After the failed attempts, no screen has started, the form is still open and the server
		// holds no account.
		assertNull(shadowOf(add).getNextStartedActivity());
		assertFalse(add.isFinishing());
		assertNull(server.bankAccount(server.sellerId(NEWBIE)));
	}

	@Test
	public void managerSetIconEditsTheAccountAndShowsTheNewValues() {
		MainActivity main = signIn(PAID, PAID_PSW);
		AccountManagerActivity manager = openAccountFromSettings(main, AccountManagerActivity.class);
		assertEquals("王小明", text(manager, R.id.txt_account_name));
		assertEquals("wang.xm@example.com", text(manager, R.id.txt_account));
		click(manager, R.id.iv_set_account);
		// The manager starts the edit form for a result, and the form is built from that intent so
		// it comes up prefilled.
		Intent intent = shadowOf(manager).getNextStartedActivityForResult().intent;
		AccountAddressActivity edit = Robolectric.buildActivity(AccountAddressActivity.class, intent).setup().get();
		assertEquals("wang.xm@example.com", text(edit, R.id.edt_affirm_account_num));
		fillAccount(edit, "王大明", "wang.dm@example.com", "wang.dm@example.com", "13900000001");
		click(edit, R.id.account_bt_ok);
		waitForToast("账户修改成功");
		assertTrue(edit.isFinishing());
		assertEquals("wang.dm@example.com", server.bankAccount(server.sellerId(PAID)));
		// The edit form's result is handed to the manager, which then shows the new name, account
		// and phone.
		shadowOf(manager).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("王大明", text(manager, R.id.txt_account_name));
		assertEquals("wang.dm@example.com", text(manager, R.id.txt_account));
		assertEquals("13900000001", text(manager, R.id.txt_phone));
	}

	// ---- helpers ----

	private MyWalletActivity openWallet(String mobile, String psw) {
		MainActivity main = signIn(mobile, psw);
		// This reference is used only for an identity check: the wait holds once the home page has
		// replaced salerInfo with its own load.
		Object signInInfo = AppContext.getInstance().getLoginUser().salerInfo;
		waitFor("home page's own seller info", () -> main.findViewById(R.id.iv_my_purse) != null
				&& AppContext.getInstance().getLoginUser().salerInfo != signInInfo);
		click(main, R.id.iv_my_purse);
		MyWalletActivity wallet = next(main, MyWalletActivity.class);
		// The wallet loads the account, and the balances depend on it.
		waitFor("account", () -> AppContext.getInstance().getLoginUser().account != null);
		return wallet;
	}

	/**
	 * The field holds the latest draw screen's controller. Each call to openDrawMoney overwrites
	 * it.
	 */
	private ActivityController<DrawMoneyActivity> drawScreen;

	private DrawMoneyActivity openDrawMoney(MyWalletActivity wallet) {
		click(wallet, R.id.iv_draw_money);
		Intent intent = shadowOf(wallet).getNextStartedActivityForResult().intent;
		// The draw screen is built from the intent the wallet passed to startActivityForResult,
		// and setup runs it up to resumed.
		drawScreen = Robolectric.buildActivity(DrawMoneyActivity.class, intent).setup();
		return drawScreen.get();
	}

	private static View smsPopup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull("no SMS popup", popup);
		assertTrue(popup.isShowing());
		return popup.getContentView();
	}

	private static <T extends Activity> T openAccountFromSettings(MainActivity main, Class<T> expected) {
		waitFor("menu", () -> main.findViewById(R.id.top_iv_set) != null);
		click(main, R.id.top_iv_set);
		// The wait holds until the settings page's account entry exists.
		waitFor("settings page", () -> main.findViewById(R.id.txt_account) != null);
		click(main, R.id.txt_account);
		return waitForNext(main, expected);
	}

	private static void fillAccount(Activity a, String name, String account, String again, String phone) {
		type(a, R.id.edt_account_name, name);
		type(a, R.id.edt_account, account);
		type(a, R.id.edt_affirm_account_num, again);
		type(a, R.id.edt_phone_num, phone);
	}

	/** Opens a record screen from the wallet: first row, pull up to all records, pull down to page 1. */
	@SuppressWarnings("unchecked")
	private static void walkRecords(MyWalletActivity wallet, int rowId, Class<? extends Activity> screen, int all,
			int timeId, long time, int moneyId, String money, int thirdId, String third) {
		click(wallet, rowId);
		Activity list = next(wallet, (Class<Activity>) screen);
		PullToRefreshListView ptr = (PullToRefreshListView) list.findViewById(R.id.pull_refresh_list);
		waitFor(screen.getSimpleName() + " page 1", () -> listAdapter(ptr) != null);
		assertEquals(10, listAdapter(ptr).getCount());
		View row = row(ptr, 0);
		assertEquals(Instant.ofEpochSecond(time).atZone(ZoneId.systemDefault()).toLocalDate().toString(),
				text(row, timeId));
		assertEquals(money, text(row, moneyId));
		assertEquals(third, text(row, thirdId));
		// A list with records must not show the no_data background.
		assertFalse(ptr.getBackground() != null && shadowOf(ptr.getBackground()).getCreatedFromResId() == R.drawable.no_data);

		pull(ptr, false);
		assertEquals(all, listAdapter(ptr).getCount());
		// After the pull up the first row is unchanged, so page 2 was appended at the end.
		assertEquals(money, text(row(ptr, 0), moneyId));

		pull(ptr, true);
		assertEquals(10, listAdapter(ptr).getCount());
		assertEquals(money, text(row(ptr, 0), moneyId));
	}

	/** The screen's own adapter inside the list's header/footer wrapper, or null before the first page. */
	private static Adapter listAdapter(PullToRefreshListView ptr) {
		Adapter a = ptr.getRefreshableView().getAdapter();
		// Unwrapping the HeaderViewListAdapter makes counts and positions exclude the list's
		// header and footer views.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static View row(PullToRefreshListView ptr, int position) {
		ListView lv = ptr.getRefreshableView();
		// The position goes straight to the unwrapped adapter, so no header offset is needed.
		return listAdapter(ptr).getView(position, null, lv);
	}
}
