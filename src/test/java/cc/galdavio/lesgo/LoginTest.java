/*
 * Covers the login form against the seller API server: a sign-in that succeeds after one refused
 * seller-info request, a separate toast for each kind of bad input, and the unpaid seller whom the
 * buy dialog holds on the login screen. Each test checks what is shown, and also what is stored or
 * not started.
 */
package cc.galdavio.lesgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.ui.LoginActivity;
import cc.galdavio.lesgo.ui.MainActivity;
import cc.galdavio.lesgo.utils.JSONUtils;
import cc.galdavio.lesgo.widget.BuyCodeDialog;

public class LoginTest extends AppTestBase {

	/**
	 * replyOnce fails only the first GET of the seller's record. The first tap sets the login
	 * user, but MainActivity does not start until a second tap fetches the record.
	 */
	@Test
	public void sellerSignsInAndReachesMainWithSalerInfoStored() {
		// The main screen waits for the saler info: refused once, the form stays for another tap.
		server.replyOnce("GET /sellers/" + server.sellerId(PAID), "{\"code\":1,\"msg\":\"系统繁忙\"}");
		LoginActivity login = submitLogin(PAID, PAID_PSW);
		waitFor("login user", () -> AppContext.getInstance().getLoginUser() != null);
		// settle lets any late start happen, so the null check that follows means that nothing
		// started.
		settle();
		assertNull(shadowOf(login).getNextStartedActivity());
		click(login, R.id.activit_login_bt_enter);
		MainActivity main = waitForNext(login, MainActivity.class);
		assertFalse(main.isFinishing());
		// The user is stored as JSON in shared preferences with a string id, so the numeric seller
		// id is compared as sellerId + "".
		User stored = JSONUtils.fromJson(AppContext.mSharePreferenceUtils.getUserInfo(), User.class);
		assertEquals(PAID, stored.mobile);
		assertEquals(server.sellerId(PAID) + "", stored.id);
		assertEquals("小王", stored.salerInfo.nick_name);
		assertEquals(PAID, AppContext.getInstance().getSavedLoginUser().userName);
	}

	@Test
	public void eachBadFormGetsItsOwnToastAndStays() {
		LoginActivity login = startLogin();
		// Each row is phone, password and expected toast: empty phone, a seven-digit phone, empty
		// password and a wrong password.
		String[][] cases = { { "", PAID_PSW, "请输入手机号" }, { "1380000", PAID_PSW, "请检查手机号是否输入正确" },
				{ PAID, "", "请输入密码" }, { PAID, "wrongpass1", "密码错误" } };
		for (String[] c : cases) {
			type(login, R.id.login_edt_phone, c[0]);
			type(login, R.id.login_edt_psw, c[1]);
			click(login, R.id.activit_login_bt_enter);
			// waitForToast looks only at the latest toast, so each case's text must differ from
			// the one before it or the wait passes at once.
			waitForToast(c[2]);
		}
		settle();
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		// None of the four attempts left a signed-in user.
		assertNull(AppContext.getInstance().getLoginUser());
	}

	@Test
	public void unpaidSellerWithEnoughMoneyGetsTheBuyCodeDialog() {
		LoginActivity login = submitLogin(UNPAID, UNPAID_PSW);
		waitFor("buy dialog", () -> ShadowDialog.getLatestDialog() instanceof BuyCodeDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Time for a start that should not happen; the open dialog keeps the seller on the login
		// screen.
		settle();
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
