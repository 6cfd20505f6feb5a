/*
 * Login screen that checks the entered phone number and password, sends them through GetLoginTask
 * and, on code 0, records the returned user in AppContext and saves the credentials. From is_paid
 * and the balance against invite_code_price it either opens the buy-code screen or fetches seller
 * info; that fetch posts message 1 to the Handler, and handleMessage then opens the main screen
 * and finishes. Startup also prefills the phone field, runs an update check, and skips straight to
 * the main screen if the logged-in user already has seller info.
 */
package cc.galdavio.lesgo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.AppManager;
import cc.galdavio.lesgo.Constants;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.api.result.GetSalerInfoResult;
import cc.galdavio.lesgo.api.result.GetVersionUpdateResult;
import cc.galdavio.lesgo.api.result.SimpleResult;
import cc.galdavio.lesgo.helper.UIHelper;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetHostTask;
import cc.galdavio.lesgo.task.GetLoginTask;
import cc.galdavio.lesgo.task.GetSalerInfoTask;
import cc.galdavio.lesgo.task.GetVersionUpdateTask;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.utils.Dialogutils;
import cc.galdavio.lesgo.utils.JSONUtils;
import cc.galdavio.lesgo.utils.RegexUtil;
import cc.galdavio.lesgo.utils.ToastUtil;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;
import org.droidparts.util.Strings;

/**
 * @Description:登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        Handler.Callback {

    /**
     * Each injected view with click = true sends its taps to onClick here, which tells the buttons
     * apart by comparing view references.
     */
    @InjectView(id = R.id.activit_login_bt_enter, click = true)
    private Button mBtEnter;
    @InjectView(id = R.id.activit_login_bt_register, click = true)
    private Button mBtRegister;
    @InjectView(id = R.id.iv_login_forget_psw, click = true)
    private ImageView ivForgetPsw;
    @InjectView(id = R.id.login_edt_phone)
    private EditText mEdtPhone;
    @InjectView(id = R.id.login_edt_psw)
    private EditText mEdtPsw;
    /**
     * A new progress dialog is made on every login tap; the private doLogin shows it, and every
     * outcome of the login request dismisses it.
     */
    private Dialog dialog;
    /**
     * Hold the last values read from the two fields; the private doLogin overload takes its own
     * parameters of the same names, which hide these inside it.
     */
    private String mobile, password;
    public final String TAG = "LoginActivity";
    /**
     * Built in the login success callback and filled in later by the seller-info callback, so both
     * callbacks must work on this same object.
     */
    private User user;

    @Override
    public void onPause() {
        // The push library's pause and resume calls are paired with the activity lifecycle, here
        // and in onResume.
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    public void onPreInject() {
        // The layout must be in place before injection fills the annotated fields, or they would
        // find no views.
        setContentView(R.layout.activity_login);
        super.onPreInject();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen size is read only to be printed to standard output; nothing else uses it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        System.out.println("手机屏幕分辨率为：" + screenWidth + "x" + screenHeight);
        String username = "";
        // The saved user may be absent, so the name stays empty and the field is left alone; a
        // null or empty userName also leaves it alone.
        if (AppContext.getInstance().getSavedLoginUser() != null) {
            username = AppContext.getInstance().getSavedLoginUser().userName;
        }
        if (username != null && !username.equals("")) {
            mEdtPhone.setText(username);
        }
        ShareSDK.initSDK(this);
        PackageManager pm = getPackageManager();
        // Stays 0 if the package lookup fails, and the update check then sends "0" as the version.
        int version = 0;

        // Lets the update agent check on mobile data as well as Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        try {
            PackageInfo pkginfo = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            version = pkginfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The installed versionCode goes to the server as a string, for example 42 becomes "42".
        GetVersionUpdateTask task = new GetVersionUpdateTask(this,
                new AsyncTaskResultListener<GetVersionUpdateResult>() {

                    @Override
                    public void onAsyncTaskSuccess(GetVersionUpdateResult result) {
                        if (result.code == 0) {

                            // An is_newest of "1" starts an update. With must_update 1, auto-popup
                            // is switched off before update is called; with 0, update runs with
                            // the default popup; any other value does nothing.
                            if (result.is_newest.equals("1")) {

                                if (result.newest_app.must_update == 1) {
                                    UmengUpdateAgent.setUpdateAutoPopup(false);
                                    UmengUpdateAgent
                                            .update(LoginActivity.this);
                                } else if (result.newest_app.must_update == 0) {
                                    UmengUpdateAgent
                                            .update(LoginActivity.this);
                                }
                            }
                        }
                    }

                    @Override
                    public void onAsyncTaskFailure(Exception e) {

                    }
                }, version + "");
        task.execute();
        // May finish this activity at once when a logged-in user with seller info already exists.
        initListener();
    }

    @Override
    public void onResume() {
        JPushInterface.onResume(this);
        // Repeats the onCreate prefill so the field shows the saved user again whenever the screen
        // comes back to the front.
        String username = "";
        if (AppContext.getInstance().getSavedLoginUser() != null) {
            username = AppContext.getInstance().getSavedLoginUser().userName;
        }
        if (username != null && !username.equals("")) {
            mEdtPhone.setText(username);
        }
        Intent intent = getIntent();
        // getIntent returns the intent that launched this activity. Only an ActivityName extra
        // equal to PayActivity's full class name triggers the silent re-login below.
        if (null != intent.getStringExtra("ActivityName")) {
            String ActivtyName = intent.getStringExtra("ActivityName");
            if (ActivtyName.equals("cc.galdavio.lesgo.ui.PayActivity")) {
                // Logs in again with the saved name and password to learn whether the invite code
                // has now been paid.
                String mobile = AppContext.getInstance().getSavedLoginUser().userName;
                String password = AppContext.getInstance().getSavedLoginUser().password;
                GetLoginTask loginTask = new GetLoginTask(
                        LoginActivity.this,
                        new AsyncTaskResultListener<String>() {

                            @Override
                            public void onAsyncTaskSuccess(String result) {

                                HashMap<String, Object> user_result = JSONUtils
                                        .fromJson(result);

                                // The JSON is turned into a map, and code is read through its
                                // string form, so a missing key throws here.
                                int code = Integer.parseInt(user_result.get(
                                        "code").toString());
                                if (code == 0) {

                                    int is_paid = Integer.parseInt(user_result
                                            .get("is_paid").toString());
                                    // is_paid 1 shows a toast asking the user to log in again; any
                                    // other value reopens the buy-code screen.
                                    if (is_paid == 1) {
                                        ToastUtil.createToast(
                                                LoginActivity.this,
                                                "购买邀请码成功！请重新登录", Toast.LENGTH_LONG);
                                    } else {
                                        UIHelper.ShowBuyCode(LoginActivity.this);
                                    }

                                }
                            }

                            @Override
                            public void onAsyncTaskFailure(Exception e) {

                            }
                        }, mobile, password);

                loginTask.execute();
            }
        }

        // super.onResume runs last, after the push resume and any re-login request have started.
        super.onResume();
    }

    public void initListener() {
        User tempuser = AppContext.getInstance().getLoginUser();
        // Only a user who already has salerInfo counts as fully logged in. That user gets the
        // global picture base URL and the main screen, and this screen closes.
        if (tempuser != null) {
            if (tempuser.salerInfo != null) {
                Constants.PICTURE_BASE_URL = tempuser.salerInfo.picture_base_url;
                System.out.println(Constants.PICTURE_BASE_URL);
                UIHelper.showMainActivity(LoginActivity.this);
                LoginActivity.this.finish();
                mEdtPhone.setText(tempuser.mobile);
            }
        }
    }

    // 登录操作
    public void doLogin() {
        // The dialog is created before validation, but only the private doLogin shows it. If a
        // check fails, it is never shown.
        dialog = Dialogutils.CreateProgressDialog(this, "正在登录---");
        mobile = mEdtPhone.getText().toString();
        password = mEdtPsw.getText().toString();
        // Checks run in order: empty phone, phone format through RegexUtil, then empty password.
        // Only the first failure shows a toast, and nothing is sent.
        if (Strings.isEmpty(mobile)) {
            ToastUtil.createToast(this, "请输入手机号", Toast.LENGTH_SHORT);

        } else if (!RegexUtil.CheckPhone(mobile)) {
            ToastUtil.createToast(this, "请检查手机号是否输入正确", Toast.LENGTH_SHORT);
        } else if (Strings.isEmpty(password)) {
            ToastUtil.createToast(this, "请输入密码", Toast.LENGTH_SHORT);

        } else {
            doLogin(mobile, password);
        }

    }

    /**
     * Runs the login request, then on code 0 picks the buy-code path or the seller-info path. The
     * dialog is shown after execute, and every callback closes it.
     */
    private void doLogin(final String mobile, final String password) {

        GetLoginTask task = new GetLoginTask(this,
                new AsyncTaskResultListener<String>() {

                    @Override
                    public void onAsyncTaskSuccess(String result) {

                        HashMap<String, Object> user_result = JSONUtils
                                .fromJson(result);

                        // The response is parsed into a map. Any non-zero code shows the server's
                        // msg text.
                        int code = Integer.parseInt(user_result.get("code")
                                .toString());
                        if (code == 0) {
                            // 获取该手机号的域名，原创库等 api_lsgo 接口用它
                            new GetHostTask(LoginActivity.this, new AsyncTaskResultListener<SimpleResult>() {
                                @Override
                                public void onAsyncTaskSuccess(SimpleResult result) {
                                    if (result.getCode() == 0) {
                                        AppContext.mSharePreferenceUtils.setHost(result.getOrg());
                                    }
                                }

                                @Override
                                public void onAsyncTaskFailure(Exception e) {
                                }
                            }, mobile).execute();
                            // Each of these keys must be in the response; a missing one throws
                            // when toString is called on the null value.
                            user = new User();
                            user.id = user_result.get("id").toString();
                            user.mobile = user_result.get("mobile").toString();
                            user.is_paid = Integer.parseInt(user_result.get(
                                    "is_paid").toString());
                            user.store_id = Integer.parseInt(user_result.get(
                                    "store_id").toString());
                            user.money = Double.parseDouble(user_result.get(
                                    "money").toString());
                            user.invite_code_price = Double
                                    .parseDouble(user_result.get(
                                            "invite_code_price").toString());
                            // Example: is_paid 0, money 50 and price 30 go to the buy-code screen.
                            // money 10, or any is_paid other than 0, goes to the seller-info path.
                            // Both branches save the user and credentials.
                            if (user.is_paid == 0
                                    && user.money >= user.invite_code_price) {// 未购买邀请码
                                AppContext.getInstance().setLoginUser(user);
                                AppContext.saveLoginUser(mobile, password);
                                UIHelper.ShowBuyCode(LoginActivity.this);
                            } else {
                                // Until this request succeeds, the stored login user has no
                                // salerInfo. On success it sets salerInfo and PICTURE_BASE_URL,
                                // stores the user again and only then opens the main screen.
                                GetSalerInfoTask task = new GetSalerInfoTask(
                                        LoginActivity.this,
                                        new AsyncTaskResultListener<GetSalerInfoResult>() {

                                            @Override
                                            public void onAsyncTaskSuccess(
                                                    GetSalerInfoResult result) {
                                                if (result.code == 0) {
                                                    user.salerInfo = result.seller_info;
                                                    Constants.PICTURE_BASE_URL = user.salerInfo.picture_base_url;
                                                    System.out
                                                            .println(Constants.PICTURE_BASE_URL);
                                                    AppContext.getInstance()
                                                            .setLoginUser(user);
                                                    // Message 1 sends handleMessage to its main-screen
                                                    // branch, which runs on the Handler's thread.
                                                    handler.sendEmptyMessage(1);
                                                }
                                            }

                                            @Override
                                            public void onAsyncTaskFailure(
                                                    Exception e) {
                                                // A failed seller-info request is only logged, so
                                                // the user stays on this screen with the dialog
                                                // already closed.
                                                Log.d("TopPageFragment", String.valueOf(e.getMessage()));

                                            }
                                        }, user.id);
                                task.execute();

                                AppContext.getInstance().setLoginUser(user);
                                AppContext.saveLoginUser(mobile, password);
                            }
                            // Runs as soon as the branches above return, before any seller-info
                            // response arrives.
                            dialog.dismiss();
                            dialog.cancel();

                        } else {
                            ToastUtil.createToast(LoginActivity.this,
                                    user_result.get("msg").toString(),
                                    Toast.LENGTH_SHORT);
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    }

                    @Override
                    public void onAsyncTaskFailure(Exception e) {
                        // A request failure such as a network error only closes the dialog and
                        // shows a generic login-failed toast.
                        dialog.dismiss();
                        dialog.cancel();
                        ToastUtil.createToast(LoginActivity.this, "登录失败",
                                Toast.LENGTH_SHORT);
                    }
                }, mobile, password);

        task.execute();
        // Callbacks run after this point on the main thread, so show always comes before dismiss.
        dialog.show();
    }

    /**
     * @Description: 按钮点击事件监听
     */
    @Override
    public void onClick(View v) {

        if (v == mBtRegister) {

            Intent intent = new Intent(this, RegisterActivity.class);
            // The request code ties the result to registration. onActivityResult reads the
            // username that comes back.
            startActivityForResult(intent, Constants.RequestCode.REGISTER);

        } else if (v == mBtEnter) {
            doLogin();

        } else if (v == ivForgetPsw) {
            UIHelper.showForgetPasswordActivity(this);

        }

    }

    /**
     * @Description: 响应手机上的退出按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

        // Back runs the app-exit routine and then still passes the key to super, which handles it
        // as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            AppManager.getAppManager().AppExit(this);

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result, whatever its request code, must carry a username extra, and that
        // name fills the phone field.
        if (resultCode == RESULT_OK) {
            String username = data.getStringExtra("username");
            mEdtPhone.setText(username);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 0 opens the buy-code screen. Any other value opens the main screen and finishes; the
        // code shown here only sends 1.
        if (msg.what == 0) {
            UIHelper.ShowBuyCode(LoginActivity.this);
        } else {
            UIHelper.showMainActivity(LoginActivity.this);
            LoginActivity.this.finish();
        }
        return false;
    }

    /**
     * Made during field setup with this activity as the Callback. It uses the looper of the thread
     * that builds the activity, so messages reach handleMessage on that thread.
     */
    private Handler handler = new Handler(this);

}
