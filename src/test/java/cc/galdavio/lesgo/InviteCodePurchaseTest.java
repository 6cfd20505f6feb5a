/*
 * Drives the invite-code purchase for the UNPAID seller against the SellerApiServer that
 * AppTestBase starts for each test. Sign-in shows a BuyCodeDialog, its buy button opens
 * PayActivity, and the page's JavaScript bridge is then called directly to go back to
 * LoginActivity. What the return shows depends on whether the test has called markOrderPaid on the
 * seller's last order first. Two more tests check the withdraw icon: it asks an unpaid seller to
 * buy, and lets a paid seller go on to the amount check. The helpers share state through
 * AppContext's login user and through Robolectric's records of the latest dialog and of started
 * activities.
 */
package cc.galdavio.lesgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import org.droidparts.executor.task.AsyncTaskResultListener;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cc.galdavio.lesgo.api.result.GetSalerInfoResult;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetSalerInfoTask;
import cc.galdavio.lesgo.ui.DrawMoneyActivity;
import cc.galdavio.lesgo.ui.LoginActivity;
import cc.galdavio.lesgo.ui.MyWalletActivity;
import cc.galdavio.lesgo.ui.PayActivity;
import cc.galdavio.lesgo.utils.WebAppInterface;
import cc.galdavio.lesgo.widget.BuyCodeDialog;
import sellerapi.SellerApiServer;

/** Buying the invite code stays unpaid until the test's own call marks the order paid. */
public class InviteCodePurchaseTest extends AppTestBase {

	/**
	 * With no payment made, the pay page loads the server's pay URL for the newest order, and the
	 * return shows a fresh buy dialog on a login screen that keeps running.
	 */
	@Test
	public void buyOpensThePayPageWhoseReturnSignsInAgainAndStillAsksToBuy() {
		PayActivity pay = buyFromSignIn();
		WebView web = pay.findViewById(R.id.webView);
		// Read after the buy, so the order number is the one the buy tap just created.
		String sn = server.lastOrderSn(server.sellerId(UNPAID));
		assertEquals(SellerApiServer.HOST + "/pay/" + sn, shadowOf(web).getLastLoadedUrl());
		// The sign-in dialog is kept so that the wait below accepts only a BuyCodeDialog shown
		// after the return, not the one still recorded from before the pay page.
		Dialog before = ShadowDialog.getLatestDialog();
		LoginActivity login = turnToAndroid(pay);
		waitFor("buy dialog again", () -> ShadowDialog.getLatestDialog() instanceof BuyCodeDialog
				&& ShadowDialog.getLatestDialog() != before);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Server side: nothing in this flow marks the order paid.
		assertFalse(server.isPaid(server.sellerId(UNPAID)));
		assertFalse(login.isFinishing());
	}

	@Test
	public void afterTheTestMarksTheOrderPaidTheReturnToastsSuccess() {
		PayActivity pay = buyFromSignIn();
		// The order is marked paid before the bridge call, so the sign-in that follows the return
		// finds a paid seller.
		server.markOrderPaid(server.lastOrderSn(server.sellerId(UNPAID)));
		Dialog before = ShadowDialog.getLatestDialog();
		turnToAndroid(pay);
		waitForToast("购买邀请码成功！请重新登录");
		// Same dialog as before the return: a paid seller gets the toast and no new buy dialog.
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	@Test
	public void withdrawIconAsksAnUnpaidSellerWithEnoughMoneyToBuy() {
		// submitLogin is used instead of signIn because the buy dialog holds an unpaid seller on
		// the login screen, so the seller info has to be stored by hand below.
		LoginActivity login = submitLogin(UNPAID, UNPAID_PSW);
		waitFor("buy dialog", () -> ShadowDialog.getLatestDialog() instanceof BuyCodeDialog);
		// Kept so that assertNotSame can prove the withdraw tap showed a dialog of its own.
		Dialog atSignIn = ShadowDialog.getLatestDialog();
		storeSalerInfo();
		DrawMoneyActivity draw = openDrawMoney();
		click(draw, R.id.iv_draw_moey);
		assertNotSame(atSignIn, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog() instanceof BuyCodeDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void withdrawIconGoesOnToTheWithdrawalForAPaidSeller() {
		signIn(PAID, PAID_PSW);
		DrawMoneyActivity draw = openDrawMoney();
		click(draw, R.id.iv_draw_moey);
		// The amount-prompt toast shows the click got past the invite-code check.
		assertEquals("请输入提款金额", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof BuyCodeDialog);
	}

	/** The unpaid seller signs in, gets the buy dialog and buys: the pay page opens. */
	private PayActivity buyFromSignIn() {
		LoginActivity login = submitLogin(UNPAID, UNPAID_PSW);
		waitFor("buy dialog", () -> ShadowDialog.getLatestDialog() instanceof BuyCodeDialog);
		BuyCodeDialog dialog = (BuyCodeDialog) ShadowDialog.getLatestDialog();
		// performClick returns true only if a click listener ran; the dialog must be closed before
		// the pay page is awaited.
		assertTrue(dialog.findViewById(R.id.txt_buy).performClick());
		assertFalse(dialog.isShowing());
		return waitForNext(login, PayActivity.class);
	}

	/** What the pay page's script does: the bridge opens the login screen, marked as coming from the pay page. */
	private static LoginActivity turnToAndroid(PayActivity pay) {
		WebView web = pay.findViewById(R.id.webView);
		((WebAppInterface) shadowOf(web).getJavascriptInterface("androidInterfaceInJS")).turnToAndroid();
		LoginActivity login = next(pay, LoginActivity.class);
		// The login screen's intent carries PayActivity's class name under "ActivityName".
		assertEquals(PayActivity.class.getName(), login.getIntent().getStringExtra("ActivityName"));
		return login;
	}

	/** Stores the seller's info on the signed-in user, as the home page does when it opens. */
	private static void storeSalerInfo() {
		User user = AppContext.getInstance().getLoginUser();
		// The task runs in the background; on success it puts the result's seller_info on the same
		// User and saves that user back to AppContext. A failure becomes an AssertionError.
		new GetSalerInfoTask(AppContext.getInstance(), new AsyncTaskResultListener<GetSalerInfoResult>() {
			@Override
			public void onAsyncTaskSuccess(GetSalerInfoResult result) {
				user.salerInfo = result.seller_info;
				AppContext.getInstance().setLoginUser(user);
			}

			@Override
			public void onAsyncTaskFailure(Exception e) {
				throw new AssertionError(e);
			}
		}, user.id).execute();
		// waitFor idles the main looper between checks, so the task's result can be handled within
		// its 10 s limit.
		waitFor("saler info", () -> user.salerInfo != null);
	}

	/** The wallet loads the account, then its draw icon opens the withdraw screen. */
	private static DrawMoneyActivity openDrawMoney() {
		MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
		// The draw icon is clicked only once the wallet has put the account on the login user.
		waitFor("account", () -> AppContext.getInstance().getLoginUser().account != null);
		click(wallet, R.id.iv_draw_money);
		return next(wallet, DrawMoneyActivity.class);
	}
}
