/*
 * Wallet screen that shows the logged-in seller's total, usable and frozen money from AppContext,
 * then refreshes the stored account and bank details in the background. init reads salerInfo,
 * formats the three amounts to two decimals and starts GetBankAndMoneyTask. A successful response
 * writes account and bank info onto the same user object and stores it again. Taps open help,
 * withdrawal, withdrawal-record and money-history screens. A RESULT_OK from any started activity
 * reruns init, and leaving through the back button or the navbar reports RESULT_OK.
 */
package cc.galdavio.lesgo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.api.result.GetBankAndMoneyResult;
import cc.galdavio.lesgo.helper.UIHelper;
import cc.galdavio.lesgo.model.BankInfo;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetBankAndMoneyTask;
import cc.galdavio.lesgo.ui.base.BaseActivity;
import cc.galdavio.lesgo.widget.NavTilebar;

import com.umeng.analytics.MobclickAgent;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 我的钱包类
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(click = true, id = R.id.layout_activity_money)
    private View ViewActivityMoney;

    @InjectView(click = true, id = R.id.layout_right)
    private View ViewFrostMoney;

    @InjectView(click = true, id = R.id.iv_turn)
    private ImageView IvTurn;

    @InjectView(id = R.id.total_money)
    private TextView TxtTotalMoney;

    @InjectView(id = R.id.txt_usable_money)
    private TextView txtUsableMoney;

    @InjectView(id = R.id.txt_frost_money)
    private TextView txtFrosteMoney;

    @InjectView(click = true, id = R.id.iv_draw_money)
    private ImageView IvDrawMoney;

    @InjectView(click = true, id = R.id.iv_draw_money_record)
    private ImageView IvRecord;

    @InjectView(id = R.id.navbar)
    private NavTilebar navbar;

    /**
     * Read in init and changed later by the bank callback, which then saves it back to AppContext.
     */
    private User user;

    @Override
    public void onPreInject() {
        setContentView(R.layout.activity_my_wallet);
        super.onPreInject();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listener setup runs before init, so the back button works even when init returns early.
        initListener();
        init();

    }

    public void init() {
        user = AppContext.getInstance().getLoginUser();
        if (user != null) {
            // Total is usable plus frozen money, for example 120.5 + 30 shows "150.50". This needs
            // salerInfo to be set on the logged-in user.
            double total_money = user.salerInfo.money
                    + user.salerInfo.frozen_money;
            TxtTotalMoney.setText(String.format("%.2f", total_money));
            txtUsableMoney.setText(String.format("%.2f", user.salerInfo.money));
            txtFrosteMoney.setText(String
                    .format("%.2f", user.salerInfo.frozen_money));
        } else {
            // With no logged-in user the amounts stay as laid out, and no bank request is sent.
            return;
        }
        GetBankAndMoneyTask task = new GetBankAndMoneyTask(this,
                new AsyncTaskResultListener<GetBankAndMoneyResult>() {

                    @Override
                    public void onAsyncTaskSuccess(GetBankAndMoneyResult result) {

                        if (result.code == 0) {
                            user.account = result.account;
                            user.bankInfo = result.bank_info;
                            // When the response has no bank info, an empty BankInfo with blank
                            // strings is stored instead. Later code reading these fields gets ""
                            // rather than null.
                            if (result.bank_info != null) {
                                user.bankInfo = result.bank_info;
                            } else {
                                user.bankInfo = new BankInfo();
                                user.bankInfo.bank_account = "";
                                user.bankInfo.bank_area = "";
                                user.bankInfo.bank_name = "";
                                user.bankInfo.id = "";
                                user.bankInfo.mobile = "";
                                user.bankInfo.real_name = "";
                            }
                            AppContext.getInstance().setLoginUser(user);
                        }
                    }

                    @Override
                    public void onAsyncTaskFailure(Exception e) {

                    }
                }, user.id);
        task.execute();

    }

    public void initListener() {
        navbar.registerBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports RESULT_OK so the screen that opened the wallet can react to its closing.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v == IvTurn) {// 帮助页面
            // Sends an analytics event; the numeric argument differs for each of the three tracked
            // taps.
            MobclickAgent.onEvent(MyWalletActivity.this, "资金转换帮助页面", 12);
            UIHelper.showHelpActivity(this);
        } else if (v == IvDrawMoney) {// 提现金额
            Intent intent = new Intent(MyWalletActivity.this,
                    DrawMoneyActivity.class);
            // Request code 1 is not checked in onActivityResult; any RESULT_OK, from here or
            // elsewhere, reruns init.
            startActivityForResult(intent, 1);
        } else if (v == IvRecord) {// 提现记录
            UIHelper.showDrawMoneyRecordActivity(this);
        } else if (v == ViewActivityMoney) {
            MobclickAgent.onEvent(MyWalletActivity.this, "可提取现金记录", 11);
            UIHelper.showUsableMoneyActivity(this);
        } else if (v == ViewFrostMoney) {
            MobclickAgent.onEvent(MyWalletActivity.this,"冻结资金记录",10);
            UIHelper.showFrostMoneyActivity(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Redraws the amounts from the stored user and requests bank details again.
            init();
        }
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK before finishing so the caller gets the same result as with the navbar
        // back button.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }
}
