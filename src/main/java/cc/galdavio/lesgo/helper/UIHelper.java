/*
 * Collects static launchers that open each app screen from a caller's Context through an explicit
 * Intent, plus two modal dialogs: an exit confirmation and a buy-code prompt. Only the login and
 * pay launchers attach extras, and the rest send a bare Intent. No FLAG_ACTIVITY_NEW_TASK is ever
 * added, so callers are expected to pass an Activity context, since Android refuses startActivity
 * from other contexts without that flag. Both dialogs hand app-wide shutdown work to the
 * AppManager singleton rather than finishing activities themselves.
 */
package cc.galdavio.lesgo.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cc.galdavio.lesgo.AppManager;
import cc.galdavio.lesgo.ui.AccountAddressActivity;
import cc.galdavio.lesgo.ui.AccountManagerActivity;
import cc.galdavio.lesgo.ui.ChangePasswordActivity;
import cc.galdavio.lesgo.ui.DrawMoneyActivity;
import cc.galdavio.lesgo.ui.DrawMoneyRecordActivity;
import cc.galdavio.lesgo.ui.ExpertPrizeActivity;
import cc.galdavio.lesgo.ui.ForgetPasswordActivity;
import cc.galdavio.lesgo.ui.FrostMoneyActivity;
import cc.galdavio.lesgo.ui.HelpActivity;
import cc.galdavio.lesgo.ui.LoginActivity;
import cc.galdavio.lesgo.ui.MainActivity;
import cc.galdavio.lesgo.ui.MyWalletActivity;
import cc.galdavio.lesgo.ui.OriginalityLibActivity;
import cc.galdavio.lesgo.ui.PayActivity;
import cc.galdavio.lesgo.ui.PreviewActivity;
import cc.galdavio.lesgo.ui.PrizePanelActivity;
import cc.galdavio.lesgo.ui.PublicityProductaActivity;
import cc.galdavio.lesgo.ui.RankRecordActivity;
import cc.galdavio.lesgo.ui.RegisterActivity;
import cc.galdavio.lesgo.ui.SalesRecordActivity;
import cc.galdavio.lesgo.ui.TwoDimensionActivity;
import cc.galdavio.lesgo.ui.UsableMoneyActivity;
import cc.galdavio.lesgo.ui.WinListActivity;
import cc.galdavio.lesgo.widget.BuyCodeDialog;

public class UIHelper {

    /**
     * Holds no state and every method is static, so no instance is needed.
     */
    public UIHelper() {

    }

    /**
     * Like most launchers here, builds an explicit Intent on the target class and starts it from
     * context immediately, with no extras.
     */
    public static void showRegisterActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Builds a confirmation dialog whose positive button exits the whole app through
     * AppManager.AppExit. The negative button has a null listener, so it only dismisses the
     * dialog.
     */
    public static void Exit(final Context cont) {
        Dialog dialog = new AlertDialog.Builder(cont).setMessage("确定退出？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cont is final so this anonymous listener can capture it; the listener
                        // runs later on the UI thread when the button is tapped.
                        AppManager.getAppManager().AppExit(cont);
                    }
                }).setNegativeButton("取消", null).create();
        // With both set to false, neither the back key nor a tap outside the dialog can dismiss
        // it, so the user must pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows the buy-code dialog modally. Because the user cannot cancel it, the cancel listener
     * runs only if something calls cancel() on the dialog, and it then asks AppManager to finish
     * all activities.
     */
    public static void ShowBuyCode(final Activity activity) {
        BuyCodeDialog dialog = new BuyCodeDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                AppManager.getAppManager().finishAllActivity();
            }
        });

        dialog.show();
    }

    /**
     * Puts the caller's fully qualified class name in the ActivityName extra; called from
     * MainActivity, the extra reads cc.galdavio.lesgo.ui.MainActivity. A non-Activity context
     * yields that context class's name instead.
     */
    public static void showLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // On Android, System.out output ends up in logcat.
        System.out.println(context.getClass().getName());
        intent.putExtra("ActivityName", context.getClass().getName());

        context.startActivity(intent);
    }

    public static void showForgetPasswordActivity(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    public static void showChangePasswordActivity(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    public static void showMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Forwards pay_url unchanged under the extra key pay_url; renaming the key here breaks the
     * lookup on the receiving side.
     */
    public static void showPayActivity(Context context, String pay_url) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("pay_url", pay_url);
        context.startActivity(intent);

    }

    /**
     * From here to the end, each launcher follows the same bare-Intent pattern with no extras or
     * flags.
     */
    public static void showPublicityProductaActivity(Context context) {
        Intent intent = new Intent(context, PublicityProductaActivity.class);
        context.startActivity(intent);
    }

    public static void showPreviewActivity(Context context) {
        Intent intent = new Intent(context, PreviewActivity.class);
        context.startActivity(intent);
    }

    public static void showSalesRecordActivity(Context context) {
        Intent intent = new Intent(context, SalesRecordActivity.class);
        context.startActivity(intent);
    }

    public static void showMyWalletActivity(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    public static void showTwoDimensionActivity(Context context) {
        Intent intent = new Intent(context, TwoDimensionActivity.class);
        context.startActivity(intent);

    }

    public static void showHelpActivity(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
    }

    public static void showAccountManagerActivity(Context context) {
        Intent intent = new Intent(context, AccountManagerActivity.class);
        context.startActivity(intent);
    }

    public static void showAccountAddressActivity(Context context) {
        Intent intent = new Intent(context, AccountAddressActivity.class);
        context.startActivity(intent);
    }

    public static void showUsableMoneyActivity(Context context) {
        Intent intent = new Intent(context, UsableMoneyActivity.class);
        context.startActivity(intent);
    }

    public static void showFrostMoneyActivity(Context context) {
        Intent intent = new Intent(context, FrostMoneyActivity.class);
        context.startActivity(intent);
    }

    public static void showDrawMoneyActivity(Context context) {
        Intent intent = new Intent(context, DrawMoneyActivity.class);
        context.startActivity(intent);
    }

    public static void showDrawMoneyRecordActivity(Context context) {
        Intent intent = new Intent(context, DrawMoneyRecordActivity.class);
        context.startActivity(intent);
    }

    public static void showPrizePanelActivity(Context context) {
        Intent intent = new Intent(context, PrizePanelActivity.class);
        context.startActivity(intent);
    }

    public static void showExpertPrizeActivity(Context context) {
        Intent intent = new Intent(context, ExpertPrizeActivity.class);
        context.startActivity(intent);
    }

    public static void showRankRecordActivity(Context context) {
        Intent intent = new Intent(context, RankRecordActivity.class);
        context.startActivity(intent);
    }

    public static void showWinListActivity(Context context) {
        Intent intent = new Intent(context, WinListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Adding a screen means writing a new launcher of this shape plus a manifest entry for its
     * activity, or startActivity throws ActivityNotFoundException.
     */
    public static void showOriginalityLibActivity(Context context) {
        Intent intent = new Intent(context, OriginalityLibActivity.class);
        context.startActivity(intent);
    }
}
