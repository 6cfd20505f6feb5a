/*
 * Signs a seller in through the form and drives MainActivity: the slide menu and its pages,
 * binding a Weibo account before My Shop opens, the home page's money, invite-task and sales-task
 * views, reloads by pull-to-refresh, and sharing or previewing the store's promoted activities.
 * The seller data comes from the SellerApiServer; the tests set its task counts and read its share
 * counts to match what the screens show. The helpers wait until a page is laid out (assertPage),
 * read the texts of list rows that are on screen (rows), and name the first view beside a given
 * one (firstChildId), which tells which layout the sales task used. The tall screen qualifier
 * keeps every list row attached, since rows() sees only attached children.
 */
package cc.galdavio.lesgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import cc.galdavio.lesgo.lestgo.share.AuthActionListener;
import cc.galdavio.lesgo.model.ShareInfo;
import cc.galdavio.lesgo.ui.AuthPageActivity;
import cc.galdavio.lesgo.ui.MainActivity;
import cc.galdavio.lesgo.ui.MyWalletActivity;
import cc.galdavio.lesgo.ui.PreviewActivity;
import cc.galdavio.lesgo.ui.PublicityProductaActivity;
import cc.galdavio.lesgo.ui.SalesRecordActivity;
import cc.galdavio.lesgo.ui.SpeechActivtiy;
import cc.galdavio.lesgo.ui.TaskListActivity;
import cc.galdavio.lesgo.ui.fragment.InviteFriendFragment;
import cc.galdavio.lesgo.ui.fragment.LeaderoardFragment;
import cc.galdavio.lesgo.ui.fragment.MyEmailFragment;
import cc.galdavio.lesgo.ui.fragment.MyShopFragment;
import cc.galdavio.lesgo.ui.fragment.SystemSetFragment;
import cc.galdavio.lesgo.ui.fragment.TopPageFragment;
import cc.galdavio.lesgo.utils.JSONUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/** The main menu, the home page with its tasks, and promoting the store's activities. */
@Config(qualifiers = "h1000dp") // tall enough for every row of the lists here
public class MainAndHomeTest extends AppTestBase {

	/**
	 * The menu button toggles menu_frame between VISIBLE and GONE. Each pair in pages holds a
	 * button id and the fragment class expected in content_frame after the tap, which also closes
	 * the menu. The list ends on the top page, so the phone check runs from home.
	 */
	@Test
	public void menuShowsEachPageTogglesAndDials() {
		MainActivity main = signIn(PAID, PAID_PSW);
		assertPage(main, TopPageFragment.class);
		View menu = main.findViewById(R.id.menu_frame);
		click(main, R.id.iv_back_menu);
		assertEquals(View.VISIBLE, menu.getVisibility());
		click(main, R.id.iv_back_menu);
		assertEquals(View.GONE, menu.getVisibility());
		Object[][] pages = { { R.id.rb_billboard, LeaderoardFragment.class }, { R.id.rb_friend, InviteFriendFragment.class },
				{ R.id.top_iv_message, MyEmailFragment.class }, { R.id.top_iv_set, SystemSetFragment.class },
				{ R.id.rb_top_page, TopPageFragment.class } };
		for (Object[] p : pages) {
			// The pages are different fragments, but each has a button with this id, so the lookup
			// finds the one on the page shown.
			click(main, R.id.iv_back_menu); // the menu button of the page shown
			assertEquals(View.VISIBLE, menu.getVisibility());
			tap(main, (Integer) p[0]);
			assertPage(main, (Class<?>) p[1]);
			assertEquals(View.GONE, menu.getVisibility());
		}
		click(main, R.id.top_iv_phone);
		// getNextStartedActivity hands back the dial intent without launching anything.
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:000-00000000", dial.getDataString());
	}

	/**
	 * With no Weibo bound, My Shop first opens AuthPageActivity for a result. A cancel leaves the
	 * same home fragment instance in place (assertSame). Binding Sina returns RESULT_OK, stores
	 * the platform's user id as sinaId and opens MyShopFragment. After that, My Shop opens
	 * directly.
	 */
	@Test
	public void myShopWithoutWeiboBindsFirstThenShowsPage2() {
		MainActivity main = signIn(PAID, PAID_PSW);
		assertPage(main, TopPageFragment.class);
		Fragment home = content(main);
		tap(main, R.id.rb_my_shop);
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		AuthPageActivity auth = startFrom(intent, AuthPageActivity.class);
		click(auth, R.id.btn_cancel);
		assertTrue(auth.isFinishing());
		// receiveResult passes the auth screen's result code back to main as the system would.
		shadowOf(main).receiveResult(intent, shadowOf(auth).getResultCode(), null);
		settle();
		assertSame(home, content(main));

		// Going back to the top page first, so that checking My Shop again counts as a new tap.
		tap(main, R.id.rb_top_page);
		tap(main, R.id.rb_my_shop);
		intent = shadowOf(main).getNextStartedActivityForResult().intent;
		auth = startFrom(intent, AuthPageActivity.class);
		click(auth, R.id.txt_xlwb);
		waitFor("bound", auth::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
		String sinaId = ShareSDK.getPlatform(auth, SinaWeibo.NAME).getDb().getUserId();
		assertEquals(sinaId, storedShareInfo().getSinaId());
		shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
		assertPage(main, MyShopFragment.class);

		tap(main, R.id.rb_top_page); // bound now: My Shop opens at once
		assertPage(main, TopPageFragment.class);
		// Cleared so that the null check below sees only what this tap started.
		shadowOf(main).clearNextStartedActivities();
		tap(main, R.id.rb_my_shop);
		assertPage(main, MyShopFragment.class);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void tencentBindingStoresTheIdAtTheEndOfItsIconPath() {
		MainActivity main = signIn(PAID, PAID_PSW);
		tap(main, R.id.rb_my_shop);
		AuthPageActivity auth = startFrom(shadowOf(main).getNextStartedActivityForResult().intent, AuthPageActivity.class);
		click(auth, R.id.txt_txwb);
		waitFor("bound", auth::isFinishing);
		String icon = ShareSDK.getPlatform(auth, TencentWeibo.NAME).getDb().getUserIcon();
		assertEquals(icon.substring(icon.lastIndexOf('/') + 1), storedShareInfo().getTenxId());
	}

	/**
	 * Home shows ￥430.00 as the money plus the frozen money, and a pager with two task pages whose
	 * radio buttons stay in step with it in both directions. Its task link, make-money and purse
	 * buttons open their screens, the last one for a result.
	 */
	@Test
	public void homePageShowsMoneyAndTasksAndOpensItsScreens() {
		MainActivity main = signIn(PAID, PAID_PSW);
		assertPage(main, TopPageFragment.class);
		waitFor("money plus frozen money", () -> "￥430.00".equals(text(main, R.id.total_money)));
		assertTrue(main.findViewById(R.id.layout_money).isShown());
		ViewPager pager = main.findViewById(R.id.view_content);
		waitFor("task pages", () -> pager.getChildCount() == 2);
		RadioButton invite = main.findViewById(R.id.rb_invite_task), sales = main.findViewById(R.id.rb_sales_task);
		assertTrue(invite.isChecked());
		assertEquals(0, pager.getCurrentItem());
		tap(main, R.id.rb_sales_task);
		assertEquals(1, pager.getCurrentItem());
		// setCurrentItem is where a swipe ends; the checked radio button must follow the page.
		pager.setCurrentItem(0); // where a swipe ends
		assertTrue(invite.isChecked());
		pager.setCurrentItem(1);
		assertTrue(sales.isChecked());

		click(main, R.id.txt_reword);
		WebView task = next(main, TaskListActivity.class).findViewById(R.id.task_list_help);
		// The task help page's URL carries the signed-in seller's id.
		assertEquals("http://store1.example/tasks?seller_id=" + server.sellerId(PAID), shadowOf(task).getLastLoadedUrl());
		click(main, R.id.iv_make_money);
		next(main, PublicityProductaActivity.class);
		click(main, R.id.iv_my_purse);
		startFrom(shadowOf(main).getNextStartedActivityForResult().intent, MyWalletActivity.class);
	}

	@Test
	public void pullingDownTheHomePageSignsInAgainAndReloads() {
		MainActivity main = signIn(PAID, PAID_PSW);
		assertPage(main, TopPageFragment.class);
		waitFor("invitations", () -> "7位".equals(text(main, R.id.invite_people_num)));
		TopPageFragment top = (TopPageFragment) content(main);
		Fragment tasks = top.getChildFragmentManager().findFragmentById(R.id.top_fragment_task);
		// The token is saved so that a changed token proves a fresh sign-in.
		String token = AppContext.getInstance().getToken();
		// Changed before the pull, so the reload must show the new counts: 9 invitations and 43
		// sales, shown as 9位 and 43件.
		server.setTaskCounts(server.sellerId(PAID), 43, 15, 9);

		PullToRefreshScrollView pull = main.findViewById(R.id.pullview);
		pull(pull, true);
		waitFor("signed in again", () -> !token.equals(AppContext.getInstance().getToken()) && !pull.isRefreshing());
		waitFor("tasks reloaded", () -> {
			Fragment reloaded = top.getChildFragmentManager().findFragmentById(R.id.top_fragment_task);
			TextView invitations = reloaded.getView() == null ? null : reloaded.getView().findViewById(R.id.invite_people_num);
			// The task fragment is replaced, not updated in place, and its view can still be null
			// while it is created.
			return reloaded != tasks && invitations != null && invitations.isShown() && "9位".equals(invitations.getText().toString());
		});
		TextView salesTask = top.getChildFragmentManager().findFragmentById(R.id.top_fragment_task).getView().findViewById(R.id.sales_task_num);
		waitFor("sales task line", () -> "43件".equals(salesTask.getText().toString()));

		// a sign-in answered after the seller info keeps that info: the sales task keeps its finished layout
		Fragment shown = top.getChildFragmentManager().findFragmentById(R.id.top_fragment_task);
		// A direct reload through getUserTask. The new fragment's sale_finish row must still start
		// with sales_count, the finished layout.
		top.getUserTask();
		waitFor("tasks reloaded again", () -> {
			View v = top.getChildFragmentManager().findFragmentById(R.id.top_fragment_task).getView();
			return v != shown.getView() && v != null && v.findViewById(R.id.sale_finish) != null;
		});
		assertEquals(R.id.sales_count, firstChildId(main, R.id.sale_finish));
	}

	/**
	 * Seven invitations show ￥70.0 and a full bar, and the red dot stays hidden. The invite button
	 * switches to InviteFriendFragment and checks the friend radio in the menu.
	 */
	@Test
	public void inviteTaskShowsInvitationsAndItsButtonOpensPage4() {
		MainActivity main = signIn(PAID, PAID_PSW);
		assertPage(main, TopPageFragment.class);
		waitFor("invitations", () -> "7位".equals(text(main, R.id.invite_people_num)));
		assertEquals("￥70.0", text(main, R.id.txt_money));
		assertEquals(100, ((ProgressBar) main.findViewById(R.id.invite_task_progressBar)).getProgress());
		assertEquals(View.GONE, main.findViewById(R.id.txt_point).getVisibility());
		click(main, R.id.iv_invite);
		assertPage(main, InviteFriendFragment.class);
		assertEquals(R.id.rb_friend, ((RadioGroup) main.findViewById(R.id.menu_group)).getCheckedRadioButtonId());
	}

	@Test
	public void inviteRedDotShowsOnlyBetweenOneAndFourAndNoSalesGetThePlainLayout() {
		int id = server.sellerId(PAID);
		// Zero sales and three invitations for this seller, set before sign-in so that the first
		// load uses them.
		server.setTaskCounts(id, 0, 0, 3);
		MainActivity main = signIn(PAID, PAID_PSW);
		assertPage(main, TopPageFragment.class);
		waitFor("invitations", () -> "3位".equals(text(main, R.id.invite_people_num)));
		assertEquals(View.VISIBLE, main.findViewById(R.id.txt_point).getVisibility());
		assertEquals("3", text(main, R.id.txt_point));
		ProgressBar bar = main.findViewById(R.id.invite_task_progressBar);
		// With three invitations the bar stands at 31, and the red dot shows the count "3".
		assertEquals(31, bar.getProgress());
		TextView width = main.findViewById(R.id.txt_width); // set to 3/5 of the bar once, not on every frame
		// For a bar 500 px wide, the width is (int) (3 / 5.0 * 500) = 300. A settled layout is
		// also required: the base class pauses the Choreographer, so a view that asked for layout
		// on every frame would time out here.
		waitFor("width laid out", () -> !width.isLayoutRequested() && width.getWidth() == (int) (3 / 5.0 * bar.getWidth()));
		assertEquals(R.id.sales_task_num, firstChildId(main, R.id.sale_finish)); // the plain layout

		// Leaving for the friend page and coming back reloads the home page with zero invitations:
		// the dot is hidden and the bar is empty.
		server.setTaskCounts(id, 0, 0, 0);
		tap(main, R.id.rb_friend);
		assertPage(main, InviteFriendFragment.class);
		tap(main, R.id.rb_top_page);
		assertPage(main, TopPageFragment.class);
		waitFor("no invitations", () -> "0位".equals(text(main, R.id.invite_people_num)));
		assertEquals(View.GONE, main.findViewById(R.id.txt_point).getVisibility());
		assertEquals(0, ((ProgressBar) main.findViewById(R.id.invite_task_progressBar)).getProgress());
	}

	/**
	 * Forty-two sales give the finished layout and a full bar, with the seller's and the friends'
	 * commission lines. Both the row and the button open SalesRecordActivity, which lists five
	 * finished orders in server order.
	 */
	@Test
	public void salesTaskShowsFinishedSalesAndItsButtonsListFinishedOrders() {
		MainActivity main = signIn(PAID, PAID_PSW);
		assertPage(main, TopPageFragment.class);
		waitFor("sales", () -> "42件".equals(text(main, R.id.sales_count)));
		assertEquals(R.id.sales_count, firstChildId(main, R.id.sale_finish)); // a finished layout
		waitFor("sales task line", () -> "42件".equals(text(main, R.id.sales_task_num)));
		assertEquals(100, ((ProgressBar) main.findViewById(R.id.sales_task_progressBar)).getProgress());
		assertEquals("￥126.0", text(main, R.id.sales_my_money));
		assertEquals("15件", text(main, R.id.sales_friend_count));
		assertEquals("￥45.00", text(main, R.id.sales_friend_money));
		assertEquals("￥171.00", text(main, R.id.sales_finish_money));
		// Each entry point is checked on its own fresh SalesRecordActivity.
		for (int button : new int[] { R.id.sale_finish, R.id.sale_fragment_bt_sales }) {
			click(main, button);
			ListView list = listOf(next(main, SalesRecordActivity.class));
			waitFor("finished orders", () -> rows(list, R.id.txt_enter_money).size() == 5);
			assertEquals(Arrays.asList("￥45.0", "￥32.8", "￥28.6", "￥60.0", "￥25.5"), rows(list, R.id.txt_enter_money));
			assertEquals("星辰X1 Pro 手机", rows(list, R.id.txt_name).get(1));
		}
	}

	@Test
	public void salesRecordsWithoutFinishedOrdersShowTheNoDataBackground() {
		// The NEWBIE seller has sales on home but no finished orders to list.
		MainActivity main = signIn(NEWBIE, NEWBIE_PSW);
		assertPage(main, TopPageFragment.class);
		waitFor("sales", () -> "5件".equals(text(main, R.id.sales_count)));
		click(main, R.id.sale_finish);
		SalesRecordActivity records = next(main, SalesRecordActivity.class);
		View ptr = records.findViewById(R.id.pull_refresh_list);
		// getCreatedFromResId identifies the drawable by its resource id; the background may be
		// null until the empty load ends.
		waitFor("no data", () -> ptr.getBackground() != null
				&& shadowOf(ptr.getBackground()).getCreatedFromResId() == R.drawable.no_data);
	}

	/**
	 * The promoted list shows three activities with their share counts and days. After Sina is
	 * bound, a share raises the first activity's server count from 128 to 129 and sends a URL with
	 * the seller's id, the slogan followed by that URL, and the activity image. A pull-down reload
	 * shows 129次, and the preview loads the same URL.
	 */
	@Test
	public void promotedActivityIsSharedCountedAndPreviewed() {
		MainActivity main = signIn(PAID, PAID_PSW);
		PublicityProductaActivity products = openProducts(main);
		ListView list = listOf(products);
		assertEquals(Arrays.asList("夏日手机节", "以旧换新", "平板耳机季"), rows(list, R.id.txt_product_name));
		assertEquals(Arrays.asList("128次", "56次", "9次"), rows(list, R.id.txt_share_num));
		assertEquals(Arrays.asList("15天", "30天", "7天"), rows(list, R.id.txt_day));

		SpeechActivtiy speech = openFirst(products);
		bindSina();
		click(speech, R.id.iv_speech);
		waitFor("share counted", () -> server.shareCount(1, 1) == 129);
		Platform.ShareParams shared = ShareSDK.getPlatform(speech, SinaWeibo.NAME).getLastShare();
		String url = "http://store1.example/activities/1?seller_id=" + server.sellerId(PAID);
		assertEquals(url, shared.getUrl());
		assertEquals("全场手机特惠，分享赚佣金！" + url, shared.getText());
		assertEquals("http://store1.example/img/act/1.jpg", shared.getImageUrl());

		pull(products.findViewById(R.id.pull_refresh_list), true);
		// The list is fetched again, because the refresh can rebuild its rows.
		waitFor("count shown", () -> rows(listOf(products), R.id.txt_share_num).equals(Arrays.asList("129次", "56次", "9次")));

		click(speech, R.id.iv_preview);
		WebView page = next(speech, PreviewActivity.class).findViewById(R.id.webview);
		assertEquals(url, shadowOf(page).getLastLoadedUrl());
	}

	/**
	 * Without bindSina, the share tap leaves the server count at 128.
	 */
	@Test
	public void shareWithoutABoundWeiboIsNotCounted() {
		MainActivity main = signIn(PAID, PAID_PSW);
		SpeechActivtiy speech = openFirst(openProducts(main));
		click(speech, R.id.iv_speech);
		settle();
		assertEquals(128, server.shareCount(1, 1));
	}

	// ---- helpers ----

	private static PublicityProductaActivity openProducts(MainActivity main) {
		// The home page must be laid out before its make-money button is clicked.
		assertPage(main, TopPageFragment.class);
		click(main, R.id.iv_make_money);
		PublicityProductaActivity products = next(main, PublicityProductaActivity.class);
		// Three rows of data are needed before a row can be opened.
		waitFor("activities", () -> rows(listOf(products), R.id.txt_product_name).size() == 3);
		return products;
	}

	/** Taps the first activity of the list and waits for its goods. */
	private static SpeechActivtiy openFirst(PublicityProductaActivity products) {
		ListView list = listOf(products);
		// getChildAt skips the header rows; performItemClick counts positions with headers
		// included.
		View row = list.getChildAt(list.getHeaderViewsCount());
		list.performItemClick(row, list.getHeaderViewsCount(), 0);
		SpeechActivtiy speech = next(products, SpeechActivtiy.class);
		assertEquals("夏日手机节", text(speech, R.id.txt_product_name));
		ListView goods = speech.findViewById(R.id.product_list);
		waitFor("goods", () -> rows(goods, R.id.txt_name).size() == 3);
		return speech;
	}

	/** Signs the seller in to Sina Weibo at the ShareSDK stand-in (binding through the app is tested above). */
	private static void bindSina() {
		Platform sina = ShareSDK.getPlatform(AppContext.mContext, SinaWeibo.NAME);
		sina.setPlatformActionListener(new AuthActionListener(new Handler()));
		// authorize signs Sina in on the platform object that the later share reads back through
		// ShareSDK.getPlatform.
		sina.authorize();
	}

	private static ShareInfo storedShareInfo() {
		// ShareInfo is read back from the JSON in shared preferences after each binding.
		return JSONUtils.fromJson(AppContext.mSharePreferenceUtils.getShareInfo(), ShareInfo.class);
	}

	/** Waits until the page is shown and laid out, as a user sees it before the next tap. */
	private static void assertPage(MainActivity main, Class<?> page) {
		waitFor(page.getSimpleName(), () -> {
			Fragment f = content(main);
			// Laid out, not just created, so that the taps and texts that follow act on measured
			// views.
			return f != null && f.getClass() == page && f.getView() != null && f.getView().isLaidOut();
		});
	}

	/** Id of the first view in the layout that holds the given view. */
	private static int firstChildId(Activity a, int id) {
		// The finished layout puts sales_count first and the plain one puts sales_task_num first;
		// this is how the tests tell the two apart.
		return ((ViewGroup) a.findViewById(id).getParent()).getChildAt(0).getId();
	}

	private static ListView listOf(Activity a) {
		// getRefreshableView gives the ListView inside the pull-to-refresh wrapper.
		return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	/** Texts of the given view in the list's rows on screen. */
	private static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		// Only attached children are read, so rows scrolled off screen are missed. Children
		// without the id, such as headers and footers, are skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			View v = list.getChildAt(i).findViewById(id);
			if (v != null) texts.add(((TextView) v).getText().toString());
		}
		return texts;
	}
}
