/*
 * Robolectric tests for the seller's shop page and its QR-code share, the leaderboard with its
 * tabs, drawer, prizes and winners, invite-code generation and sharing, and the paged mail list
 * with its detail screen. Each test signs in, reaches a page through the side menu and waits for
 * network-fed lists before asserting. Several tests override one server reply with replyOnce to
 * steer the app into an empty or failing path. The private helpers at the bottom read the texts or
 * visibilities of on-screen list rows by walking the view tree, and send synthetic taps through
 * the window. They also handle the Weibo binding that the shop page demands the first time it
 * opens.
 */
package cc.galdavio.lesgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.ui.AuthPageActivity;
import cc.galdavio.lesgo.ui.EmailDetailActivity;
import cc.galdavio.lesgo.ui.ExpertPrizeActivity;
import cc.galdavio.lesgo.ui.MainActivity;
import cc.galdavio.lesgo.ui.TwoDimensionActivity;
import cc.galdavio.lesgo.ui.WinListActivity;
import cc.galdavio.lesgo.ui.fragment.InviteFriendFragment;
import cc.galdavio.lesgo.ui.fragment.LeaderoardFragment;
import cc.galdavio.lesgo.ui.fragment.MyEmailFragment;
import cc.galdavio.lesgo.ui.fragment.MyShopFragment;
import cc.galdavio.lesgo.ui.fragment.SystemSetFragment;
import cc.galdavio.lesgo.ui.fragment.TopPageFragment;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import sellerapi.SellerApiServer;

/** My shop and its QR code, the leaderboard and prizes, inviting friends, messages. */
public class ShopBoardInviteMailTest extends AppTestBase {

	@Test
	public void myShopShowsTheStoreAndSharesItsCode() {
		MainActivity main = signIn(PAID, PAID_PSW);
		// The first visit to the shop requires a Sina binding, which the helper completes before
		// returning the shop fragment's view.
		View page = openShopBindingSina(main);
		User user = AppContext.getInstance().getLoginUser();
		String store = user.salerInfo.store_url;
		WebView web = page.findViewById(R.id.webview);
		// The web view first loads the store_url of the logged-in seller.
		assertEquals(store, shadowOf(web).getLastLoadedUrl());

		// a link on the store page is followed inside the view, which keeps both in its history
		String link = "http://store1.example/activities/2";
		// The client returns true and loads the link itself, so the link becomes the last loaded
		// URL.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		// Both entries are pushed into the shadow's history by hand so that back and forward have
		// somewhere to go.
		shadowOf(web).pushEntryToHistory(store);
		shadowOf(web).pushEntryToHistory(link);
		// Back moves to the store page, forward returns to the link, and refresh calls reload
		// exactly once.
		page.findViewById(R.id.my_shop_web_back).performClick();
		assertEquals(store, web.getUrl());
		page.findViewById(R.id.my_shop_web_go).performClick();
		assertEquals(link, web.getUrl());
		page.findViewById(R.id.my_shop_web_refresh).performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());

		// the code button acts once GetCodeTask has brought the code's address
		View code = page.findViewById(R.id.nav_title).findViewById(R.id.iv_code);
		// The click is retried until an activity has started, because the button does nothing
		// until the code's address has arrived.
		waitFor("code address", () -> code.performClick() && shadowOf(main).peekNextStartedActivity() != null);
		TwoDimensionActivity two = next(main, TwoDimensionActivity.class);
		String address = SellerApiServer.HOST + "/qrcode/1.png";
		assertEquals(address, two.getIntent().getStringExtra("codecontent"));
		// The local image path is the user id plus ".jpg" under Constants.PATH.
		assertEquals(Constants.PATH + user.id + ".jpg", two.getIntent().getStringExtra("image_path"));

		click(two, R.id.two_dimension_share);
		// getLastShare returns what was last sent through the Sina platform. That platform is
		// bound because openShopBindingSina bound it.
		Platform.ShareParams shared = ShareSDK.getPlatform(two, SinaWeibo.NAME).getLastShare();
		assertEquals("这是我店铺的二维码，快来扫一扫吧！！" + store, shared.getText());
		assertEquals(user.salerInfo.store_name, shared.getTitle());
		assertEquals(store, shared.getUrl());
		assertEquals(address, shared.getImageUrl());
		assertEquals(Constants.PATH + user.id + ".jpg", shared.getImagePath());
		// Sharing leaves the QR screen open, and only the cancel button finishes it.
		assertFalse(two.isFinishing());
		click(two, R.id.two_dimension_cancle);
		assertTrue(two.isFinishing());
	}

	@Test
	public void shopButtonsWithoutHistoryDoNothingAndShopHomeGoesBackToPageOne() {
		MainActivity main = signIn(PAID, PAID_PSW);
		View page = openShopBindingSina(main);
		WebView web = page.findViewById(R.id.webview);
		page.findViewById(R.id.my_shop_web_back).performClick();
		page.findViewById(R.id.my_shop_web_go).performClick();
		// With empty history, neither button calls goBack or goForward, so the two counts add up
		// to 0.
		assertEquals(0, shadowOf(web).getGoBackInvocations() + shadowOf(web).getGoForwardInvocations());

		// The shop's home icon brings back page 1 and checks page 1's menu button.
		page.findViewById(R.id.nav_title).findViewById(R.id.iv_shop_home).performClick();
		waitFor("page 1", () -> content(main) instanceof TopPageFragment);
		assertTrue(((RadioButton) main.findViewById(R.id.rb_top_page)).isChecked());
	}

	@Test
	public void leaderboardShowsOwnPlaceAndTheSortedRankings() {
		MainActivity main = signIn(PAID, PAID_PSW);
		menu(main, R.id.rb_billboard);
		// The wait needs both lists to reach 4 rows, since either may be filled first.
		waitFor("rankings", () -> content(main) instanceof LeaderoardFragment
				&& rows(main, R.id.txt_sales_name).size() == 4 && rows(main, R.id.txt_invite_name).size() == 4);
		// The seller's own place is shown above the lists: rank 1 with 42 sales, and further down,
		// rank 2 with 7 invites.
		assertEquals("1", text(main, R.id.txt_sales_rank1));
		assertEquals("42", text(main, R.id.txt_sales_volume1));
		// Each name is prefixed with "#", its rank and two tabs. The hint is hidden only on the
		// anonymous row, which is position 2 in sales and position 3 in invites.
		assertEquals(Arrays.asList("#1\t\t小王", "#2\t\t匿名", "#3\t\t小李", "#4\t\t小张"), rows(main, R.id.txt_sales_name));
		assertEquals(Arrays.asList("42", "20", "12", "5"), rows(main, R.id.txt_sales_count));
		assertEquals(Arrays.asList(true, false, true, true), hintsShown(main, R.id.txt_sales_hint));

		assertEquals("2", text(main, R.id.txt_invite_rank));
		assertEquals("7", text(main, R.id.txt_invite_volume));
		assertEquals(Arrays.asList("#1\t\t小张", "#2\t\t小王", "#3\t\t匿名", "#4\t\t小李"), rows(main, R.id.txt_invite_name));
		assertEquals(Arrays.asList("11", "7", "5", "3"), rows(main, R.id.txt_invite_count));
		assertEquals(Arrays.asList(true, true, false, true), hintsShown(main, R.id.txt_invite_hint));
		// a named row drawn into the recycled view of the anonymous one shows its hint again
		ListView invites = ((PullToRefreshListView) main.findViewById(R.id.invite_pull_refresh_list)).getRefreshableView();
		// Position 2 is the anonymous invite row, with its hint hidden. Position 3 is then bound
		// into that same view as its convertView, so its hint shows only if the adapter resets the
		// visibility.
		View recycled = invites.getAdapter().getView(invites.getHeaderViewsCount() + 2, null, invites);
		recycled = invites.getAdapter().getView(invites.getHeaderViewsCount() + 3, recycled, invites);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.txt_invite_hint).getVisibility());

		// another page, then the leaderboard again
		menu(main, R.id.rb_friend);
		waitFor("page 4", () -> content(main) instanceof InviteFriendFragment);
		menu(main, R.id.rb_billboard);
		waitFor("rankings again", () -> content(main) instanceof LeaderoardFragment
				&& rows(main, R.id.txt_sales_name).size() == 4 && rows(main, R.id.txt_invite_name).size() == 4);
	}

	@Test
	public void leaderboardTabsDrawerPrizesAndWinners() {
		MainActivity main = signIn(PAID, PAID_PSW);
		menu(main, R.id.rb_billboard);
		waitFor("leaderboard", () -> content(main) instanceof LeaderoardFragment);
		View page = content(main).getView();
		ViewPager pager = page.findViewById(R.id.leader_board_view_content);
		// Tapping the invite tab moves the pager to item 1, and paging by hand checks the matching
		// tab, so tabs and pager follow each other both ways.
		tap(main, R.id.rb_invite);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertTrue(((RadioButton) page.findViewById(R.id.rb_expert)).isChecked());
		pager.setCurrentItem(1);
		assertTrue(((RadioButton) page.findViewById(R.id.rb_invite)).isChecked());

		SlidingDrawer drawer = page.findViewById(R.id.slidingdrawer);
		TextView hint = page.findViewById(R.id.rb_hint);
		// Each touch on the hint toggles the drawer, and the hint's text switches between its open
		// and closed labels. The third touch opens the drawer again.
		touch(main, hint);
		waitFor("drawer open", () -> "隐藏此栏目".equals(hint.getText().toString()));
		assertTrue(drawer.isOpened());
		touch(main, hint);
		waitFor("drawer closed", () -> "拖动展示更多".equals(hint.getText().toString()));
		assertFalse(drawer.isOpened());
		touch(main, hint);
		waitFor("drawer open", drawer::isOpened);

		// Prize titles of type 0 fill under the expert tab, and the invite tab loads type 1.
		click(main, R.id.iv_expert_award);
		ExpertPrizeActivity prizes = next(main, ExpertPrizeActivity.class);
		waitFor("prizes of type 0", () -> rows(prizes, R.id.txt_prize_title1).equals(Arrays.asList("销售冠军", "销售亚军", "销售季军")));
		tap(prizes, R.id.rb_invite);
		waitFor("prizes of type 1", () -> rows(prizes, R.id.txt_prize_title1).equals(Arrays.asList("邀请达人", "邀请新星")));

		// The winners screen is opened through main's icon too, and it lists type 0 winners with
		// masked phone numbers.
		click(main, R.id.iv_win_list);
		WinListActivity winners = next(main, WinListActivity.class);
		waitFor("winners of type 0", () -> rows(winners, R.id.txt_winer_name)
				.equals(Arrays.asList("#1\t小王 138****0001", "#2\t小李 138****0002", "#3\t小张 138****0003")));
		tap(winners, R.id.rb_invite);
		waitFor("winners of type 1", () -> rows(winners, R.id.txt_winer_name)
				.equals(Arrays.asList("#1\t小张 138****0003", "#2\t小王 138****0001")));
		// One empty reply for type 0 winners makes the list empty when the expert tab reloads,
		// instead of keeping the earlier rows.
		server.replyOnce("GET /stores/1/winners/type/0", "{\"code\":0,\"prizes\":[]}");
		tap(winners, R.id.rb_expert);
		waitFor("no winners of type 0", () -> rows(winners, R.id.txt_winer_name).isEmpty());
	}

	@Test
	public void inviteFriendGeneratesACodeTheStandInAcceptsAndSharesIt() {
		MainActivity main = signIn(PAID, PAID_PSW);
		bindSinaInSettings(main);
		menu(main, R.id.rb_friend);
		// The wait also needs the send button, because the fragment's views come up after the
		// fragment itself.
		waitFor("page 4", () -> content(main) instanceof InviteFriendFragment && main.findViewById(R.id.btn_send) != null);
		// Sending before a code exists only toasts a request to generate one.
		click(main, R.id.btn_send);
		waitForToast("请生成邀请码！");

		click(main, R.id.btn_generate);
		// The toast includes the parameter 0.
		waitForToast("邀请码已生成   参数：0");
		String code = text(main, R.id.invite_code);
		// The code shown is the one the server issued last for this seller.
		assertEquals(server.lastInviteCode(server.sellerId(PAID)), code);
		// The generate button stays enabled after a code is issued.
		assertTrue(main.findViewById(R.id.btn_generate).isEnabled());

		click(main, R.id.btn_send);
		Platform.ShareParams shared = ShareSDK.getPlatform(main, SinaWeibo.NAME).getLastShare();
		// The shared text carries the code and the download address, and the image is
		// MainActivity.TEST_IMAGE.
		assertEquals("加入我们吧！！邀请码：" + code + "下载地址：http://download.example/home/index.html", shared.getText());
		assertEquals(MainActivity.TEST_IMAGE, shared.getImagePath());
	}

	@Test
	public void messagesPageByPageAndADetailPerMail() {
		MainActivity main = signIn(PAID, PAID_PSW);
		menu(main, R.id.top_iv_message);
		// The first page shows 10 mails. Pulling up appends the remaining 2 to make 12, and
		// pulling down reloads page 1 alone.
		waitFor("first page", () -> content(main) instanceof MyEmailFragment && mailCount(main) == 10);
		PullToRefreshListView ptr = main.findViewById(R.id.pull_refresh_list);
		pull(ptr, false);
		waitFor("second page appended", () -> mailCount(main) == 12);
		pull(ptr, true);
		waitFor("first page again", () -> mailCount(main) == 10);

		// A mail with inline content is loaded into the web view as data, while a mail with a link
		// loads that URL.
		EmailDetailActivity inline = openMail(main, "本周销售冠军揭晓");
		assertEquals("亲爱的店主，本周销售冠军揭晓。详情请查看活动页面或联系客服。",
				shadowOf((WebView) inline.findViewById(R.id.webView)).getLastLoadData().data);
		EmailDetailActivity linked = openMail(main, "新活动上线：夏日手机节");
		assertEquals("http://store1.example/activities/2",
				shadowOf((WebView) linked.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void sellerWithoutMailsKeepsTheNoDataPageWhenPullingUp() {
		MainActivity main = signIn(NEWBIE, NEWBIE_PSW);
		menu(main, R.id.top_iv_message);
		// NEWBIE has no mails, so the list settles at 0 rows.
		waitFor("empty list", () -> content(main) instanceof MyEmailFragment && mailCount(main) == 0);
		PullToRefreshListView ptr = main.findViewById(R.id.pull_refresh_list);
		// The empty list shows the no_data drawable as its background, and that background stays
		// after pulling up.
		assertEquals(R.drawable.no_data, shadowOf(ptr.getBackground()).getCreatedFromResId());
		pull(ptr, false);
		assertEquals(R.drawable.no_data, shadowOf(ptr.getBackground()).getCreatedFromResId());
		assertTrue(ptr.getRefreshableView().getAdapter().isEmpty());
		// The reply has a success code but no list field at all, and the no_data background must
		// survive it too.
		server.replyOnce("GET /sellers/" + server.sellerId(NEWBIE) + "/mails/", "{\"code\":0}"); // no list at all
		pull(ptr, false);
		assertEquals(R.drawable.no_data, shadowOf(ptr.getBackground()).getCreatedFromResId());
	}

	@Test
	public void pullingUpAfterAFailedFirstLoadShowsTheFirstPage() {
		MainActivity main = signIn(PAID, PAID_PSW);
		// The failed first load toasts the server's msg. Pulling up then loads page 1's 10 mails
		// rather than page 2.
		server.replyOnce("GET /sellers/1/mails/", "{\"code\":1,\"msg\":\"服务繁忙\"}");
		menu(main, R.id.top_iv_message);
		waitForToast("服务繁忙");
		pull(main.findViewById(R.id.pull_refresh_list), false);
		waitFor("first page", () -> mailCount(main) == 10);
	}

	// ---- helpers ----

	/** Opens the side menu with the shown page's menu button and taps one of the menu's buttons. */
	private static void menu(MainActivity main, int id) {
		// The menu must be showing before the target button is clicked, or the click would reach a
		// view the seller cannot see.
		click(main, R.id.iv_back_menu);
		assertTrue(main.findViewById(R.id.menu_frame).isShown());
		main.findViewById(id).performClick();
	}

	/** A finger taps the middle of the view on the screen. */
	private static void touch(Activity a, View v) {
		// The view needs a width and a finished layout, or its location in the window would be
		// wrong.
		waitFor("layout", () -> v.getWidth() > 0 && !v.isLayoutRequested());
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The centre is given in window coordinates and the events go to the decor view, so normal
		// hit-testing finds the view. A down and an up 50 ms apart at the same point count as a
		// tap.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Texts of the view with that id in each row the lists of the screen show. */
	private static List<String> rows(Activity a, int id) {
		List<String> texts = new ArrayList<String>();
		// Every view found with this id must be a TextView.
		for (View row : rowViews(a.getWindow().getDecorView(), id)) texts.add(((TextView) row).getText().toString());
		return texts;
	}

	private static List<Boolean> hintsShown(Activity a, int id) {
		List<Boolean> shown = new ArrayList<Boolean>();
		// Each entry is true when that row's view is VISIBLE.
		for (View row : rowViews(a.getWindow().getDecorView(), id)) shown.add(row.getVisibility() == View.VISIBLE);
		return shown;
	}

	/**
	 * The tree is walked depth first. At a ListView only its attached children, meaning the
	 * on-screen rows, are searched with findViewById, and the walk does not descend further from
	 * the list itself.
	 */
	private static List<View> rowViews(View v, int id) {
		List<View> found = new ArrayList<View>();
		if (v instanceof ListView) {
			ListView list = (ListView) v;
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i).findViewById(id);
				if (row != null) found.add(row);
			}
		} else if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) found.addAll(rowViews(g.getChildAt(i), id));
		}
		return found;
	}

	/** Mails the list shows once it has an adapter and is laid out, else -1. */
	private static int mailCount(MainActivity main) {
		PullToRefreshListView ptr = main.findViewById(R.id.pull_refresh_list);
		ListView list = ptr == null ? null : ptr.getRefreshableView();
		// The method returns -1 while a list is missing, has no adapter or has layout pending, so
		// waitFor cannot match a stale count. Otherwise it returns the row count without header
		// and footer views.
		return list == null || list.getAdapter() == null || ptr.isLayoutRequested() || list.isLayoutRequested() ? -1
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Taps the visible row with that subject and starts the detail screen it asks for. */
	private static EmailDetailActivity openMail(MainActivity main, String subject) {
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView title = row.findViewById(R.id.txt_title);
			if (title != null && subject.equals(title.getText().toString())) {
				// The position includes the headers, and performItemClick fires the list's
				// item-click listener the way a tap would.
				int position = list.getPositionForView(row);
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				return next(main, EmailDetailActivity.class);
			}
		}
		// The subject was not among the on-screen rows.
		throw new AssertionError("no row " + subject);
	}

	/**
	 * My shop the first time: the menu button asks for a Weibo binding (AuthPageActivity); binding
	 * Sina there stores the share info and page 2 comes up.
	 */
	private static View openShopBindingSina(MainActivity main) {
		menu(main, R.id.rb_my_shop);
		// The request is captured before the auth screen is taken so that it can be answered with
		// auth's result. receiveResult then hands that result to main as the activity result.
		IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		AuthPageActivity auth = next(main, AuthPageActivity.class);
		click(auth, R.id.txt_xlwb);
		waitFor("binding", auth::isFinishing);
		shadowOf(main).receiveResult(asked.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
		waitFor("page 2", () -> content(main) instanceof MyShopFragment && content(main).getView() != null);
		return content(main).getView();
	}

	/** Settings: tapping Sina Weibo binds it. */
	private static void bindSinaInSettings(MainActivity main) {
		// Settings is opened through the side menu, and the wait also needs the Sina box to exist.
		menu(main, R.id.top_iv_set);
		waitFor("settings", () -> content(main) instanceof SystemSetFragment && main.findViewById(R.id.ctv_xlwb) != null);
		click(main, R.id.ctv_xlwb);
		waitForToast("绑定成功");
		// isValid confirms that ShareSDK now holds a Sina authorisation.
		assertTrue(ShareSDK.getPlatform(RuntimeEnvironment.getApplication(), SinaWeibo.NAME).isValid());
	}
}
