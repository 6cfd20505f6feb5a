/*
 * Drives the account screens end to end under Robolectric against the test server: restoring a
 * saved session and checking for updates, registering with an invite code and SMS code, resetting
 * and changing the password, and logging out. Each test types into real views, clicks, and waits
 * for toasts or the next started activity through AppTestBase helpers; server-side effects are
 * checked through queries such as passwordIs and sellerId. Validation tests walk an ordered list
 * of bad inputs, each fixing the earlier mistake, so each case proves one check fires before the
 * later ones.
 */
package cc.galdavio.lesgo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import org.droidparts.executor.task.AsyncTaskResultListener;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import com.umeng.update.UmengUpdateAgent;

import cc.galdavio.lesgo.task.GetInvitationTask;
import cc.galdavio.lesgo.task.GetLoginTask;
import cc.galdavio.lesgo.ui.ChangePasswordActivity;
import cc.galdavio.lesgo.ui.ForgetPasswordActivity;
import cc.galdavio.lesgo.ui.LoginActivity;
import cc.galdavio.lesgo.ui.MainActivity;
import cc.galdavio.lesgo.ui.RegisterActivity;
import cc.galdavio.lesgo.utils.JSONUtils;

/** Saved session and version check, register, forgot password, change password, log out. */
public class AccountJobsTest extends AppTestBase {
	/**
	 * A phone with no seller yet, used for registration, and an eight-character password that
	 * passes the length check.
	 */
	private static final String NEW = "13900000009", NEW_PSW = "newpass88";

	// ---- start with a saved session, version check ----

	@Test
	public void newStartAfterSignInOpensMainAtOnce() {
		signIn(PAID, PAID_PSW);
		// With a user already signed in, LoginActivity finishes itself at start and opens
		// MainActivity without showing the form.
		LoginActivity login = startLogin();
		assertTrue(login.isFinishing());
		next(login, MainActivity.class);
	}

	@Test
	public void savedUserWithoutSalerInfoKeepsTheFormWithStoredPhone() {
		LoginActivity first = submitLogin(UNPAID, UNPAID_PSW);
		// Waits until the login task has stored the credentials; UNPAID has no seller info, so the
		// next start must stay on the form with the phone prefilled.
		waitFor("saved credentials", () -> AppContext.getInstance().getSavedLoginUser() != null);
		LoginActivity login = startLogin();
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals(UNPAID, text(login, R.id.login_edt_phone));
	}

	@Test
	public void versionCheckRunsUmengUpdateOnlyWhenTheStandInHasANewerVersion() {
		// A one-element array lets the lambda count calls, since a lambda cannot assign a captured
		// local.
		int[] updates = { 0 };
		UmengUpdateAgent.setUpdateListener((status, response) -> updates[0]++);
		try {
			// Reporting version 2 makes the first start fire the update listener once; after
			// reporting version 1, the second start must leave the count at 1 once all pending
			// work has settled.
			server.setNewestVersion(2, "1.1", 0, "新版本");
			startLogin();
			waitFor("update", () -> updates[0] == 1);
			server.setNewestVersion(1, "1.0", 0, "首个版本");
			startLogin();
			settle();
			assertEquals(1, updates[0]);
		} finally {
			// Clears the static listener so later tests are not counted.
			UmengUpdateAgent.setUpdateListener(null);
		}
	}

	// ---- register ----

	@Test
	public void registerWithInviteCodeReturnsThePhoneAndTheNewSellerSignsIn() {
		String invite = inviteCodeOfPaidSeller();
		LoginActivity login = startLogin();
		click(login, R.id.activit_login_bt_register);
		// Registration is started for a result, so its returned intent can later be fed back to
		// the login screen.
		IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();
		type(reg, R.id.register_edt_nickname, "小赵");
		type(reg, R.id.register_edt_phone, NEW);
		click(reg, R.id.txt_register_get_code);
		waitForToast("验证码已发送");
		waitFor("countdown", () -> text(reg, R.id.txt_register_get_code).startsWith("剩余"));
		assertFalse(reg.findViewById(R.id.txt_register_get_code).isClickable());
		// Advances the main looper 181 simulated seconds, outrunning the countdown, after which
		// the button must accept clicks again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(181));
		assertTrue("get code works again after the countdown", reg.findViewById(R.id.txt_register_get_code).isClickable());
		// The SMS code the server recorded for NEW is read back, so no real message is needed.
		fillRegister(reg, server.lastSmsCode(NEW), NEW_PSW, NEW_PSW, invite);
		click(reg, R.id.register_bt_enter);
		waitFor("register finishes", reg::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		// Robolectric does not deliver the result by itself; handing the finished activity's code
		// and intent to login lets it prefill the new phone.
		shadowOf(login).receiveResult(started.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
		assertEquals(NEW, text(login, R.id.login_edt_phone));
		type(login, R.id.login_edt_psw, NEW_PSW);
		click(login, R.id.activit_login_bt_enter);
		waitForNext(login, MainActivity.class);
		assertEquals(NEW, AppContext.getInstance().getLoginUser().mobile);
	}

	@Test
	public void registerChecksInOrderThenShowsTheStandInsRefusals() {
		String invite = inviteCodeOfPaidSeller();
		RegisterActivity reg = openRegister();
		clickForToast(reg, R.id.txt_register_get_code, "请输入手机号码");
		// Each row is nickname, invite code, phone, password, repeat, expected toast; each row
		// fixes the field the previous one left wrong, so the toasts prove the checks run in this
		// order. "short12" is seven characters, one below the minimum of eight.
		String[][] cases = { { "", "X1", NEW, NEW_PSW, NEW_PSW, "请输入昵称" },
				{ "小赵", "", NEW, NEW_PSW, NEW_PSW, "请输入邀请码" },
				{ "小赵", "X1", "1390000", NEW_PSW, NEW_PSW, "请检查手机号是否输入正确" },
				{ "小赵", "X1", NEW, "", NEW_PSW, "请输入密码" },
				{ "小赵", "X1", NEW, "short12", "short12", "密码长度不能小于8位" },
				{ "小赵", "X1", NEW, NEW_PSW, "", "请再次输入密码" },
				{ "小赵", "X1", NEW, NEW_PSW, "other888", "两次密码输入不一致" } };
		for (String[] c : cases) {
			type(reg, R.id.register_edt_nickname, c[0]);
			type(reg, R.id.register_edt_phone, c[2]);
			// fillRegister takes sms, password, repeat, invite in that order, hence c[3], c[4],
			// c[1]; the SMS code stays empty in every row.
			fillRegister(reg, "", c[3], c[4], c[1]);
			clickForToast(reg, R.id.register_bt_enter, c[5]);
		}
		// Wrong SMS code: refused by the stand-in; then the right one registers.
		click(reg, R.id.txt_register_get_code);
		waitForToast("验证码已发送");
		// Prefixing x makes the code wrong while every other field is valid, so only the server's
		// check can refuse it.
		fillRegister(reg, "x" + server.lastSmsCode(NEW), NEW_PSW, NEW_PSW, invite);
		click(reg, R.id.register_bt_enter);
		waitForToast("短信验证码错误");
		assertFalse(reg.isFinishing());
		fillRegister(reg, server.lastSmsCode(NEW), NEW_PSW, NEW_PSW, invite);
		click(reg, R.id.register_bt_enter);
		waitFor("registered", reg::isFinishing);
		// The invite code is used now: another seller cannot register with it.
		RegisterActivity other = openRegister();
		type(other, R.id.register_edt_nickname, "小钱");
		type(other, R.id.register_edt_phone, "13900000010");
		click(other, R.id.txt_register_get_code);
		waitForToast("验证码已发送");
		fillRegister(other, server.lastSmsCode("13900000010"), NEW_PSW, NEW_PSW, invite);
		click(other, R.id.register_bt_enter);
		waitForToast("邀请码无效");
		assertFalse(other.isFinishing());
		assertEquals(-1, server.sellerId("13900000010"));
	}

	// ---- forgot password ----

	@Test
	public void forgotPasswordResetsWithSmsCodeAndOnlyTheNewPasswordSignsIn() {
		LoginActivity login = startLogin();
		click(login, R.id.iv_login_forget_psw);
		ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
		type(forget, R.id.forget_psw_edt_phone, PAID);
		click(forget, R.id.txt_forget_psw_get_code);
		waitForToast("验证码已发送");
		waitFor("countdown", () -> text(forget, R.id.txt_forget_psw_get_code).startsWith("剩余"));
		type(forget, R.id.forget_psw_edt_message_code, server.lastSmsCode(PAID));
		type(forget, R.id.forget_psw_edt_psw, NEW_PSW);
		type(forget, R.id.forget_psw_edt_repeat_psw, NEW_PSW);
		click(forget, R.id.forget_psw_bt_enter);
		waitForToast("密码更新成功！");
		assertTrue(forget.isFinishing());
		// The reset screen opens a fresh login, where the old password must now fail and the new
		// one succeed.
		LoginActivity again = next(forget, LoginActivity.class);
		type(again, R.id.login_edt_phone, PAID);
		type(again, R.id.login_edt_psw, PAID_PSW);
		click(again, R.id.activit_login_bt_enter);
		waitForToast("密码错误");
		type(again, R.id.login_edt_psw, NEW_PSW);
		click(again, R.id.activit_login_bt_enter);
		waitForNext(again, MainActivity.class);
	}

	@Test
	public void forgotPasswordChecksInOrderThenShowsTheStandInsRefusal() {
		LoginActivity login = startLogin();
		click(login, R.id.iv_login_forget_psw);
		ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
		clickForToast(forget, R.id.txt_forget_psw_get_code, "请输入手机号码");
		// Rows are phone, new password, repeat, expected toast, ordered so each check is reached
		// only after the earlier ones pass.
		String[][] cases = { { "", NEW_PSW, NEW_PSW, "请输入手机号码" }, { "1380000", NEW_PSW, NEW_PSW, "请检查手机号是否输入正确" },
				{ PAID, "", NEW_PSW, "请输入新密码" }, { PAID, "short12", "short12", "密码长度不能小于8位" },
				{ PAID, NEW_PSW, "", "请再次输入新密码" }, { PAID, NEW_PSW, "other888", "两次密码输入不一致" } };
		for (String[] c : cases) {
			type(forget, R.id.forget_psw_edt_phone, c[0]);
			type(forget, R.id.forget_psw_edt_psw, c[1]);
			type(forget, R.id.forget_psw_edt_repeat_psw, c[2]);
			clickForToast(forget, R.id.forget_psw_bt_enter, c[3]);
		}
		type(forget, R.id.forget_psw_edt_repeat_psw, NEW_PSW);
		// A made-up code with every other field valid; after the refusal, passwordIs proves the
		// server still holds the old password.
		type(forget, R.id.forget_psw_edt_message_code, "123456");
		click(forget, R.id.forget_psw_bt_enter);
		waitForToast("短信验证码错误");
		assertFalse(forget.isFinishing());
		assertTrue(server.passwordIs(PAID, PAID_PSW));
	}

	// ---- change password ----

	@Test
	public void changePasswordFromSettingsClosesEveryScreenAndTheNewPasswordSignsIn() {
		MainActivity main = signIn(PAID, PAID_PSW);
		ChangePasswordActivity change = openChangePassword(main);
		assertEquals(PAID, text(change, R.id.forget_psw_edt_phone));
		type(change, R.id.forget_psw_edt_old_psw, PAID_PSW);
		type(change, R.id.forget_psw_edt_psw, NEW_PSW);
		type(change, R.id.forget_psw_edt_repeat_psw, NEW_PSW);
		click(change, R.id.forget_psw_bt_enter);
		waitForToast("密码修改成功！");
		// Success finishes every screen, MainActivity beneath included, and clears the logged-in
		// user.
		assertTrue(main.isFinishing());
		assertTrue(change.isFinishing());
		assertNull(AppContext.getInstance().getLoginUser());
		LoginActivity login = next(change, LoginActivity.class);
		assertEquals(PAID, text(login, R.id.login_edt_phone));
		type(login, R.id.login_edt_psw, NEW_PSW);
		click(login, R.id.activit_login_bt_enter);
		waitForNext(login, MainActivity.class);
	}

	@Test
	public void changePasswordWithAWrongOldPasswordToastsAndChangesNothing() {
		ChangePasswordActivity change = openChangePassword(signIn(PAID, PAID_PSW));
		type(change, R.id.forget_psw_edt_old_psw, "wrongpass1");
		type(change, R.id.forget_psw_edt_psw, NEW_PSW);
		type(change, R.id.forget_psw_edt_repeat_psw, NEW_PSW);
		clickForToast(change, R.id.forget_psw_bt_enter, "您请输入的密码不正确");
		settle();
		assertFalse(change.isFinishing());
		assertTrue(server.passwordIs(PAID, PAID_PSW));
	}

	// ---- log out ----

	@Test
	public void logOutClearsTheUserAndANewStartStaysOnTheForm() {
		MainActivity main = signIn(PAID, PAID_PSW);
		showSettings(main);
		click(main, R.id.txt_exit);
		assertNull(AppContext.getInstance().getLoginUser());
		// Log out also removes the stored user info, so a new LoginActivity neither finishes nor
		// starts another screen, yet still shows the last phone.
		assertNull(AppContext.mSharePreferenceUtils.getUserInfo());
		assertTrue(main.isFinishing());
		LoginActivity login = next(main, LoginActivity.class);
		assertFalse(login.isFinishing());
		LoginActivity again = startLogin();
		assertFalse(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
		assertEquals(PAID, text(again, R.id.login_edt_phone));
	}

	// ---- helpers ----

	/** Clicks and expects a new toast with that text at once. */
	private static void clickForToast(Activity a, int id, String toast) {
		// Comparing the count before and after catches a matching text merely left over from an
		// earlier toast; the toast must appear at once on click, with no waiting.
		int shown = ShadowToast.shownToastCount();
		click(a, id);
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	private static void fillRegister(RegisterActivity reg, String sms, String psw, String repeat, String invite) {
		type(reg, R.id.register_edt_message_code, sms);
		type(reg, R.id.register_edt_psw, psw);
		type(reg, R.id.register_edt_repeat_psw, repeat);
		type(reg, R.id.register_edt_invite_code, invite);
	}

	private static RegisterActivity openRegister() {
		LoginActivity login = startLogin();
		click(login, R.id.activit_login_bt_register);
		return next(login, RegisterActivity.class);
	}

	private static void showSettings(MainActivity main) {
		click(main, R.id.top_iv_set);
		settle();
	}

	private static ChangePasswordActivity openChangePassword(MainActivity main) {
		showSettings(main);
		click(main, R.id.txt_forget_psw);
		return next(main, ChangePasswordActivity.class);
	}

	/** A fresh invite code of the paid seller, asked for with the app's own sign-in and invite-code tasks. */
	private String inviteCodeOfPaidSeller() {
		// Uses the application context so the tasks run without any activity.
		Context ctx = AppContext.getInstance();
		String[] code = new String[1];
		String id = String.valueOf(server.sellerId(PAID));
		// The invitation task starts only inside the sign-in success callback, chaining the two
		// requests; the code is read from code_num of the raw JSON reply.
		new GetLoginTask(ctx, new AsyncTaskResultListener<String>() {
			@Override
			public void onAsyncTaskSuccess(String login) {
				new GetInvitationTask(ctx, new AsyncTaskResultListener<String>() {
					@Override
					public void onAsyncTaskSuccess(String result) {
						code[0] = JSONUtils.fromJson(result).get("code_num").toString();
					}

					@Override
					public void onAsyncTaskFailure(Exception e) {
						throw new AssertionError(e);
					}
				}, id).execute();
			}

			@Override
			public void onAsyncTaskFailure(Exception e) {
				throw new AssertionError(e);
			}
		}, PAID, PAID_PSW).execute();
		// Waits until the nested callback has filled code[0].
		waitFor("invite code", () -> code[0] != null);
		return code[0];
	}
}
