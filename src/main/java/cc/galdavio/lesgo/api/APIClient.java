/*
 * Wraps two HTTP back ends behind one client: a seller REST service at a fixed base URL, and a
 * per-user host read from preferences. Each method builds a URL or a form map, sends it through
 * the inherited GET or POST or the GET and PUT overloads at the end, and parses the body with
 * JSONUtils into a result class. Most seller-service calls fill placeholders in a fixed template
 * with String.replace. They then store any non-empty X-Auth-Token header from the reply into
 * shared preferences, so the next call that reads the token sends the newest one. The host-based
 * calls skip that token step.
 */
package cc.galdavio.lesgo.api;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.Constants;
import cc.galdavio.lesgo.api.result.AddBankResult;
import cc.galdavio.lesgo.api.result.ChangePasswordResult;
import cc.galdavio.lesgo.api.result.ForgetPasswordResult;
import cc.galdavio.lesgo.api.result.GetAddAccountInfoResult;
import cc.galdavio.lesgo.api.result.GetAlertBankInfoResult;
import cc.galdavio.lesgo.api.result.GetBankAndMoneyResult;
import cc.galdavio.lesgo.api.result.GetBankInfoResult;
import cc.galdavio.lesgo.api.result.GetCodeResult;
import cc.galdavio.lesgo.api.result.GetDrawMoneyRecordResult;
import cc.galdavio.lesgo.api.result.GetDrawMoneyResult;
import cc.galdavio.lesgo.api.result.GetFrozenMoneyRecordResult;
import cc.galdavio.lesgo.api.result.GetInviteRankResult;
import cc.galdavio.lesgo.api.result.GetMyEmailResult;
import cc.galdavio.lesgo.api.result.GetOrderNumResult;
import cc.galdavio.lesgo.api.result.GetPrizeResult;
import cc.galdavio.lesgo.api.result.GetProductResult;
import cc.galdavio.lesgo.api.result.GetSaleRankResult;
import cc.galdavio.lesgo.api.result.GetSalerInfoResult;
import cc.galdavio.lesgo.api.result.GetSalesRecordResult;
import cc.galdavio.lesgo.api.result.GetShareCountResult;
import cc.galdavio.lesgo.api.result.GetSpeechResult;
import cc.galdavio.lesgo.api.result.GetUsableMoneyRecordResult;
import cc.galdavio.lesgo.api.result.GetUserTaskResult;
import cc.galdavio.lesgo.api.result.GetVerifyCodeResult;
import cc.galdavio.lesgo.api.result.GetVersionUpdateResult;
import cc.galdavio.lesgo.api.result.GetWinerListResult;
import cc.galdavio.lesgo.api.result.RegisterResult;
import cc.galdavio.lesgo.api.result.SimpleResult;
import cc.galdavio.lesgo.api.result.UpdateInvitationResult;
import cc.galdavio.lesgo.model.Originality;
import cc.galdavio.lesgo.utils.JSONUtils;
import cc.galdavio.lesgo.utils.MD5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.droidparts.net.http.HTTPException;
import org.droidparts.net.http.HTTPResponse;
import org.droidparts.net.http.RESTClient2;

/**
 * Every call blocks until its reply arrives and declares HTTPException. A failed request therefore
 * throws before the token refresh or the parsing runs, and the saved token stays as it was.
 */
public class APIClient extends RESTClient2 {

    /**
     * Only hands the context to RESTClient2. No header is set here; the token header is added only
     * by the two-argument get below.
     */
    public APIClient(Context ctx) {
        super(ctx);
    }

    /**
     * Log tag used by the login call.
     */
    public static final String TAG = "APIClient";

    /**
     * 获取卖家银行账号和余额
     */
    public GetBankAndMoneyResult getBankAndMoney(String user_id) throws HTTPException {
        // The <user_id> placeholder is swapped for the given id, for example id 42 gives
        // .../sellers/42/account. String.replace throws NullPointerException when the replacement
        // is null, so every templated call needs a non-null id.
        String api_url = "http://api.seller.example/sellers/<user_id>/account";
        //用用户id把字符替换了
        api_url = api_url.replace("<user_id>", user_id);

        // Goes through the token overload at the end of the class, which sets the token header
        // before the inherited GET.
        HTTPResponse httpResponse = get(api_url, AppContext.mSharePreferenceUtils.getToken());
        //获取返回的结果，并解析为json字符串
        String result = httpResponse.body;
        // The server may send a new token with any reply. Only a non-null, non-empty header
        // overwrites the saved token, so a reply without one keeps the old token for later calls.
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //更新保存的token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        // The body is handed to JSONUtils without checking the status code, so error replies are
        // parsed into the same result type.
        return JSONUtils.fromJson(result, GetBankAndMoneyResult.class);
    }

    /**
     * 获取所有银行账号的信息
     *
     * @return
     */
    public GetBankInfoResult getAllBanksInfo(String userid) throws HTTPException {
        // The trailing slash names the bank collection. addBanksInfo and getAddAccountInfo post to
        // this same path.
        String api_url = "http://api.seller.example/sellers/<user_id>/banks/";
        //用用户id把字符替换了
        api_url = api_url.replace("<user_id>", userid);
        HTTPResponse httpResponse = get(api_url, AppContext.mSharePreferenceUtils.getToken());
        //获取返回的结果，并解析为json字符串
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //更新保存的token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetBankInfoResult.class);
    }

    /**
     * 添加银行账号的信息
     *
     * @return
     */
    public AddBankResult addBanksInfo(String mobile, String bank_name, String bank_area, String bank_account, String real_name,
                                      String user_id, String city_id) throws HTTPException {

        // HashMap keeps no insertion order, so the fields reach the server in hash order.
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("mobile", mobile);
        values.put("bank_name", bank_name);
        values.put("bank_area", bank_area);
        values.put("bank_account", bank_account);
        values.put("real_name", real_name);
        values.put("city_id", city_id);

        // The token travels as a form field under the header's name, because this POST overload
        // takes only a URL and a map.
        values.put("X-Auth-Token", AppContext.mSharePreferenceUtils.getToken());
        String api_url = "http://api.seller.example/sellers/<user_id>/banks/";
        //用用户id把字符替换了
        api_url = api_url.replace("<user_id>", user_id);
        // Inherited POST from RESTClient2 with the form map as body.
        HTTPResponse httpResponse = post(api_url, values);
        //获取返回的结果，并解析为json字符串
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //更新保存的token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, AddBankResult.class);

    }

    /**
     * 获取验证码的信息
     *
     * @return
     */
    public GetVerifyCodeResult getVerificationcode(String mobile) throws HTTPException {
        // The mobile number fills the path; the plain get used here sends no token argument.
        String api_url = "http://api.seller.example/sms_verification_code/<mobile>";
        api_url = api_url.replace("<mobile>", mobile);

        // The one-argument get is the inherited one; only the two-argument overload below sets the
        // token header.
        HTTPResponse httpResponse = get(api_url);
        //获取返回的结果，并解析为json字符串
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //更新保存的token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetVerifyCodeResult.class);
    }

    /**
     * 忘记密码
     *
     * @param fields
     */
    public ForgetPasswordResult forgetPassword(String fields) throws HTTPException {
        // The whole request payload is one pre-built string under the key fields, so the caller is
        // responsible for its format.
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("fields", fields);
        String api_url = "/api_lsgo/api.php?action=updatepassword";
        // The stored host is joined to the path with no separator added; the path's leading slash
        // supplies it.
        String host = AppContext.mSharePreferenceUtils.getHost();

        HTTPResponse httpResponse = post(host + api_url, values);
        String result = httpResponse.body;

        // Unlike the seller-service calls, no X-Auth-Token header is read here, so the saved token
        // is left untouched.
        return JSONUtils.fromJson(result, ForgetPasswordResult.class);

    }

    /**
     * 获取移动电话对应域名
     *
     * @param mobile
     * @return
     */
    public SimpleResult getHost(String mobile) throws HTTPException {
        // Posts the mobile number to the seller service and returns the reply parsed as a
        // SimpleResult; the host-based calls in this class read their base address from
        // preferences instead.
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("mobile", mobile);
        String api_url = "http://api.seller.example//getdomain";

        HTTPResponse httpResponse = post(api_url, values);
        String result = httpResponse.body;
        // Prints the raw body to standard output.
        System.out.println("结果" + result);

        return JSONUtils.fromJson(result, SimpleResult.class);
    }

    /**
     * 获取邀请码订单号
     */
    public GetOrderNumResult getOrderNum(String user_id) throws HTTPException {
        // Placeholder replacement as in getBankAndMoney; the reply is the order number for an
        // invite code.
        String api_url = "http://api.seller.example/sellers/<user_id>/invite_code_order_sn";
        api_url = api_url.replace("<user_id>", user_id);

        HTTPResponse httpResponse = get(api_url, AppContext.mSharePreferenceUtils.getToken());
        //获取返回的结果，并解析为json字符串
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //更新保存的token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetOrderNumResult.class);
    }

    /**
     * 用户注册
     *
     * @return
     */
    public RegisterResult getUserRegister(String nick_name, String income, String mobile, String password, String sms_code,
                                          String invite_code) throws HTTPException {

        // Registration needs no prior token; the token in the reply is saved at the end.
        HashMap<String, String> values = new HashMap<String, String>();

        values.put("nick_name", nick_name);
        values.put("income", income);
        values.put("mobile", mobile);
        // The password is passed through MD5Util.Encrypt with the same second argument as in login
        // and both password-change calls. These must stay in step, or the server receives
        // different values for the same password.
        values.put("password", MD5Util.Encrypt(password, ""));
        values.put("sms_code", sms_code);
        values.put("invite_code", invite_code);

        // Posting to the seller collection with the filled form.
        String api_url = "http://api.seller.example/sellers/";

        HTTPResponse httpResponse = post(api_url, values);
        String result = httpResponse.body;
        //检查token,并保存
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, RegisterResult.class);
    }

    /**
     * 创建邀请码订单号
     */
    public String getInvitation(String user_id) throws HTTPException {
        // Only the token is sent, as a form field. The user id picks the path.
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("X-Auth-Token", AppContext.mSharePreferenceUtils.getToken());
        String api_url = "http://api.seller.example/sellers/<user_id>/invite_codes/";
        api_url = api_url.replace("<user_id>", user_id);

        HTTPResponse httpResponse = post(api_url, values);
        //获取返回的结果，并解析为json字符串
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //更新保存的token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        // Returns the raw body unparsed, so the caller must read the JSON itself.
        return result;
    }

    /**
     * 更新邀请码订单状态
     */
    public UpdateInvitationResult updateInvitation(String order_sn, String user_id) throws HTTPException {

        // order_sn identifies which invite-code order to update.
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("order_sn", order_sn);
        values.put("X-Auth-Token", AppContext.mSharePreferenceUtils.getToken());

        String api_url = "http://api.seller.example/sellers/<user_id>/invite_codes/invite_codes_pay_status";
        api_url = api_url.replace("<user_id>", user_id);
        // Uses the form-encoded put overload at the end of the class, which turns this map into
        // the request body.
        HTTPResponse httpResponse = put(api_url, values);
        String result = httpResponse.body;
        //检查token,并保存
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, UpdateInvitationResult.class);
    }


    /**
     * 卖家登陆
     *
     * @param mobile
     * @param password
     * @return
     * @throws HTTPException
     */
    public String getCustomerLogin(String mobile, String password) throws HTTPException {
        // Login form. The mobile number is sent under the key username.
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("username", mobile);
        values.put("password", MD5Util.Encrypt(password, ""));
        // A fixed app id. The version-update URL uses the same value in its path.
        values.put("app_id", "2");
        // The seller id in the path is fixed at 0, as in forgetpassword, and no token is sent.
        HTTPResponse httpResponse = post("http://api.seller.example/sellers/0/authentication", values);
        String result = httpResponse.body;
        // Logs the raw login body at debug level.
        Log.d(TAG, result);
        //检查token,并保存
        String token = httpResponse.getHeaderString("X-Auth-Token");
        // The token saved here is the one every later token-carrying GET, and every form that
        // copies it, will send.
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        // Returns the raw body unparsed, as getInvitation does.
        return result;
    }

    //修改密码
    public ChangePasswordResult changepassword(String user_id, String mobile, String oldPassword, String newPassword)
            throws HTTPException {
        // The user id fills the path. The mobile number, both hashed passwords and the token go in
        // the PUT body.
        String api_url = "http://api.seller.example/sellers/<user_id>/password";
        api_url = api_url.replace("<user_id>", user_id);
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("mobile", mobile);
        // Both passwords use the same hashing as registration and login, so the old one must match
        // what was stored at registration.
        values.put("old_password", MD5Util.Encrypt(oldPassword, ""));
        values.put("new_password", MD5Util.Encrypt(newPassword, ""));
        values.put("X-Auth-Token", AppContext.mSharePreferenceUtils.getToken());

        HTTPResponse httpResponse = put(api_url, values);
        String result = httpResponse.body;
        //检查token,并保存
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, ChangePasswordResult.class);
    }

    //忘记密码
    public ForgetPasswordResult forgetpassword(String mobile, String password, String sms_code) throws HTTPException {
        // Differs from forgetPassword(String) above only by letter case. This one goes to the
        // seller service with a mobile number and SMS code, the other to the stored host.
        String api_url = "http://api.seller.example/sellers/0/password";

        HashMap<String, String> values = new HashMap<String, String>();

        // The new password is hashed the same way as in login, so it can be used there right away.
        values.put("password", MD5Util.Encrypt(password, ""));
        values.put("mobile", mobile);
        values.put("sms_code", sms_code);

        HTTPResponse httpResponse = post(api_url, values);
        String result = httpResponse.body;
        //检查token,并保存
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, ForgetPasswordResult.class);
    }


    /**
     * 首页活动列表
     *
     * @param store_id
     * @return
     */
    public GetProductResult getProduct(int store_id) throws HTTPException {
        // Appending "" turns the int into its decimal text, for example 5 becomes "5".
        String api_url = "http://api.seller.example/stores/<store_id>/activities/";
        api_url = api_url.replace("<store_id>", store_id + "");
        // Plain get with no token argument. Any token in the reply is still saved.
        HTTPResponse httpResponse = get(api_url);
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetProductResult.class);
    }

    /**
     * 获取活动下的首页
     *
     * @param user_id
     * @return
     */
    public GetSpeechResult getProductList(int activity_id, int store_id, String user_id) throws HTTPException {
        // Three placeholders are filled in turn, with the seller id in the query string. For
        // example store 1, activity 7 and user 42 give .../stores/1/activities/7?seller_id=42.
        String api_url = "http://api.seller.example/stores/<store_id>/activities/<activity_id>?seller_id=<seller_id>";
        api_url = api_url.replace("<store_id>", store_id + "")
                .replace("<activity_id>", activity_id + "")
                .replace("<seller_id>", user_id);
        HTTPResponse httpResponse = get(api_url);
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        // Logs the raw body under a fixed tag before parsing.
        Log.d("GetSalesRecordResult", result);
        return JSONUtils.fromJson(result, GetSpeechResult.class);
    }

    /**
     * 获取邮件列表
     *
     * @param user_id
     * @return
     */
    public GetMyEmailResult getEmail(String user_id, int num) throws HTTPException {
        // Paging works by text replacement. The template holds idx=1, so num 3 yields
        // idx=3&perpage=10, and num 1 leaves the URL unchanged. The page size stays fixed at 10.
        String api_url = "http://api.seller.example/sellers/<user_id>/mails/?idx=1&perpage=10";

        api_url = api_url.replace("<user_id>", user_id);
        // replace swaps every occurrence of idx=1, and the template holds exactly one.
        api_url = api_url.replace("idx=1", "idx=" + num);

        HTTPResponse httpResponse = get(api_url, AppContext.mSharePreferenceUtils.getToken());
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetMyEmailResult.class);
    }

    /**
     * 获取提款记录
     *
     * @param user_id
     * @param num
     * @return
     */
    public GetDrawMoneyRecordResult getDrawMoneyRecord(String user_id, int num) throws HTTPException {
        // The parameter order differs from getEmail, but the replacement matches the text wherever
        // it sits.
        String api_url = "http://api.seller.example/sellers/<user_id>/withdrawal_log/?perpage=10&idx=1";

        //把api_url里面的id替换了
        api_url = api_url.replace("<user_id>", user_id);
        //替换api_url里面的pagenum
        api_url = api_url.replace("idx=1", "idx=" + num);

        // Withdrawal history is read with the saved token, then the token is refreshed from the
        // reply.
        HTTPResponse httpResponse = get(api_url, AppContext.mSharePreferenceUtils.getToken());
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetDrawMoneyRecordResult.class);

    }

    /**
     * 获取冻结记录
     *
     * @return
     * @throws HTTPException
     */
    public GetFrozenMoneyRecordResult getFreezeMoney(String user_id, int num) throws HTTPException {
        // Frozen-money log, paged the same way with 10 entries per page.
        String api_url = "http://api.seller.example/sellers/<user_id>/account_log/frozen_money?perpage=10&idx=1";

        api_url = api_url.replace("<user_id>", user_id);
        api_url = api_url.replace("idx=1", "idx=" + num);

        HTTPResponse httpResponse = get(api_url, AppContext.mSharePreferenceUtils.getToken());
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetFrozenMoneyRecordResult.class);
    }

    /**
     * 获取可用余额记录
     *
     * @param user_id
     * @param num
     * @return
     */
    public GetUsableMoneyRecordResult GetActivityMoney(String user_id, int num) throws HTTPException {

        // Available-money log, paged like the frozen log; only the path segment after account_log
        // differs.
        String api_url = "http://api.seller.example/sellers/<user_id>/account_log/money?perpage=10&idx=1";

        api_url = api_url.replace("<user_id>", user_id);
        api_url = api_url.replace("idx=1", "idx=" + num);

        HTTPResponse httpResponse = get(api_url, AppContext.mSharePreferenceUtils.getToken());
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetUsableMoneyRecordResult.class);
    }

    /**
     * 提款
     * user_id  sms_code  bank_id  money
     *
     * @return
     * @throws HTTPException
     */
    public GetDrawMoneyResult getWithdrawal(String user_id, String money, String bank_id, String sms_code) throws HTTPException {
        // Same account URL that getBankAndMoney reads with GET; here a PUT carries the withdrawal
        // request.
        String api_url = "http://api.seller.example/sellers/<user_id>/account";
        api_url = api_url.replace("<user_id>", user_id);
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("money", money);
        values.put("bank_id", bank_id);
        values.put("sms_code", sms_code);
        // The token is sent in the form body, as in the other PUT calls.
        values.put("X-Auth-Token", AppContext.mSharePreferenceUtils.getToken());
        HTTPResponse httpResponse = put(api_url, values);
        String result = httpResponse.body;

        //检查token,并保存
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetDrawMoneyResult.class);
    }

    /**
     * 获取推广商品列表 id currentPage  pagSize
     */
    public Originality getProductstopromotelist(String userid, int currentPage, int pagSize) throws HTTPException {
        // Host-based paging uses page and pagesize form fields rather than the idx text
        // replacement. String.valueOf turns the ints into decimal text.
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("userid", userid);
        values.put("page", String.valueOf(currentPage));
        values.put("pagesize", String.valueOf(pagSize));
        String host = AppContext.mSharePreferenceUtils.getHost();

        // Posts to the stored host. This endpoint returns no token, and the reply is parsed into
        // an Originality model.
        HTTPResponse httpResponse = post(host + "/api_lsgo/api.php?action=productstopromotelist", values);
        String result = httpResponse.body;
        return JSONUtils.fromJson(result, Originality.class);

    }

    /**
     * 修改银行信息
     */
    public GetAlertBankInfoResult getAlterAccountInfo(String mobile, String bank_name, String bank_area,
                                                      String bank_account, String real_name, String bank_id, String user_id)
            throws HTTPException {
        // Both the user and bank ids are replaced, so both must be non-null.
        String api_url = "http://api.seller.example/sellers/<user_id>/banks/<bank_id>";
        api_url = api_url.replace("<user_id>", user_id).replace("<bank_id>", bank_id);
        // Same fields as adding an account except city_id, which this update does not send.
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("mobile", mobile);
        values.put("bank_name", bank_name);
        values.put("bank_area", bank_area);
        values.put("bank_account", bank_account);
        values.put("real_name", real_name);
        values.put("X-Auth-Token", AppContext.mSharePreferenceUtils.getToken());

        HTTPResponse httpResponse = put(api_url, values);
        String result = httpResponse.body;
        //检查token,并保存
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetAlertBankInfoResult.class);
    }

    /**
     * 添加账户信息
     */
    public GetAddAccountInfoResult getAddAccountInfo(String mobile, String bank_name, String bank_area,
                                                     String bank_account, String real_name, String user_id, String city_id)
            throws HTTPException {
        // Builds the same URL and fields as addBanksInfo and only parses the reply into a
        // different result type.
        String api_url = "http://api.seller.example/sellers/<user_id>/banks/";
        api_url = api_url.replace("<user_id>", user_id);

        HashMap<String, String> values = new HashMap<String, String>();
        values.put("mobile", mobile);
        values.put("bank_name", bank_name);
        values.put("bank_area", bank_area);
        values.put("bank_account", bank_account);
        values.put("real_name", real_name);
        values.put("city_id", city_id);
        values.put("X-Auth-Token", AppContext.mSharePreferenceUtils.getToken());

        HTTPResponse httpResponse = post(api_url, values);
        String result = httpResponse.body;
        //检查token,并保存
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetAddAccountInfoResult.class);
    }

    /**
     * 获取首页列表
     */
    public GetSalesRecordResult getSaleRecord(String user_id) throws HTTPException {
        // Fetches a fixed first page of five orders with a fixed order_status filter; only the
        // user id varies.
        String api_url = "http://api.seller.example/sellers/<user_id>/orders/?idx=1&perpage=5&order_status=5";
        api_url = api_url.replace("<user_id>", user_id);

        HTTPResponse httpResponse = get(api_url, AppContext.mSharePreferenceUtils.getToken());

        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetSalesRecordResult.class);
    }

    /**
     * 销售排行榜
     */
    public GetSaleRankResult getSaleRank(String user_id) throws HTTPException {
        // Sales ranking for the seller, read with the saved token.
        String api_url = "http://api.seller.example/sellers/<user_id>/ranking/sales";
        api_url = api_url.replace("<user_id>", user_id);

        HTTPResponse httpResponse = get(api_url, AppContext.mSharePreferenceUtils.getToken());
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetSaleRankResult.class);
    }

    /**
     * 邀请码排行榜
     */
    public GetInviteRankResult getInviteRank(String user_id) throws HTTPException {
        // Invitation ranking, same flow as getSaleRank on a different path.
        String api_url = "http://api.seller.example/sellers/<user_id>/ranking/invitation";
        api_url = api_url.replace("<user_id>", user_id);

        HTTPResponse httpResponse = get(api_url, AppContext.mSharePreferenceUtils.getToken());
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetInviteRankResult.class);
    }

    /**
     * 活动奖品列表
     */
    public GetPrizeResult getPrize(int store_id, int type_id) throws HTTPException {
        // Store and type ids fill two placeholders; no token argument is used.
        String api_url = "http://api.seller.example/stores/<store_id>/prizes/type/<type_id>";
        api_url = api_url.replace("<store_id>", store_id + "").replace("<type_id>", type_id + "");

        HTTPResponse httpResponse = get(api_url);
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetPrizeResult.class);
    }

    /**
     * 中奖列表
     */
    public GetWinerListResult getWinerList(int store_id, int type_id) throws HTTPException {
        // Same template and flow as getPrize but on the winners path.
        String api_url = "http://api.seller.example/stores/<store_id>/winners/type/<type_id>";
        api_url = api_url.replace("<store_id>", store_id + "").replace("<type_id>", type_id + "");

        HTTPResponse httpResponse = get(api_url);
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetWinerListResult.class);
    }

    /**
     * 获取推广商品信息 id
     */
    public SimpleResult getProductstoPromote(String userid) throws HTTPException {
        // String.valueOf turns a null id into the text "null" rather than throwing, unlike the
        // String.replace calls elsewhere.
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("userid", String.valueOf(userid));
        String host = AppContext.mSharePreferenceUtils.getHost();

        HTTPResponse httpResponse = post(host + "/api_lsgo/api.php?action=productstopromote", values);
        String result = httpResponse.body;
        return JSONUtils.fromJson(result, SimpleResult.class);
    }

    /**
     * 分享的结果
     */
    public SimpleResult getShareResult(String userid, String type, String content) throws HTTPException {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("userid", userid);
        // type and content are already strings; String.valueOf only changes a null into the text
        // "null".
        values.put("type", String.valueOf(type));
        values.put("content", String.valueOf(content));

        // Posts to the same action as getProductstoPromote, but on the fixed base URL rather than
        // the stored host.
        HTTPResponse httpResponse = post("http://api.seller.example//api_lsgo/api.php?action=productstopromote", values);
        String result = httpResponse.body;

        return JSONUtils.fromJson(result, SimpleResult.class);
    }

    /**
     * 获得二维码图片
     *
     * @param url
     * @return
     */
    public GetCodeResult getCode(String url) throws HTTPException, UnsupportedEncodingException {
        // The target URL goes into the query string, so it must be percent-encoded first.
        String api_url = "http://api.seller.example/qrcode?url=<url>";
        // For example "a b&c" becomes "a+b%26c", so an ampersand in the target cannot split the
        // outer query. UTF-8 is always available on the Java platform.
        String encode = URLEncoder.encode(url, "UTF-8");
        api_url = api_url.replace("<url>", encode);
        HTTPResponse httpResponse = get(api_url, AppContext.mSharePreferenceUtils.getToken());
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetCodeResult.class);
    }

    /**
     * 获取用户是否在做任务
     */
    public GetUserTaskResult getUserTask(String userid) throws HTTPException {
        // The user id is appended to the query as-is. No token is sent or read.
        String host = AppContext.mSharePreferenceUtils.getHost();
        HTTPResponse httpResponse = get(host + "/api_lsgo/api.php?action=usertask" + "&userid=" + userid);
        String result = httpResponse.body;
        // Logs the user id and raw body under a fixed tag.
        Log.d("TopPageFragment", "用户id" + userid + "返回的结果" + result);

        return JSONUtils.fromJson(result, GetUserTaskResult.class);
    }

    /**
     * Reads the logged-in seller's profile with the saved token and refreshes the token from the
     * reply.
     */
    public GetSalerInfoResult getLoginSalerInfo(String user_id) throws HTTPException {
        String api_url = "http://api.seller.example/sellers/<user_id>";
        api_url = api_url.replace("<user_id>", user_id);

        HTTPResponse httpResponse = get(api_url, AppContext.mSharePreferenceUtils.getToken());
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetSalerInfoResult.class);
    }

    //版本更新,获取更新地址
    public GetVersionUpdateResult getVersionUpdate(String version) throws HTTPException {
        // The version string fills the path after the fixed app id also used at login.
        String api_url = "http://api.seller.example/app/2/version/<version>";
        api_url = api_url.replace("<version>", version);

        HTTPResponse httpResponse = get(api_url);
        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetVersionUpdateResult.class);
    }

    //发送分享成功
    public GetShareCountResult getShareCount(int type_id, int activity_id, int store_id) throws HTTPException {
        String api_url = "http://api.seller.example/stores/<store_id>/activities/<activity_id>/share";
        // The two placeholders are distinct, so the order of the replacements does not matter.
        api_url = api_url.replace("<activity_id>", activity_id + "").replace("<store_id>", store_id + "");

        HashMap<String, String> values = new HashMap<String, String>();
        // The share target is sent as the platform field, as decimal text.
        values.put("platform", type_id + "");

        HTTPResponse httpResponse = post(api_url, values);

        String result = httpResponse.body;
        String token = httpResponse.getHeaderString("X-Auth-Token");
        if (token != null && !token.equals("")) {
            //保存token
            AppContext.mSharePreferenceUtils.setToken(token);
        }
        return JSONUtils.fromJson(result, GetShareCountResult.class);
    }

    //带token请求头的GET
    public HTTPResponse get(String url, String token) throws HTTPException {
        // Sets the header named by Constants.TOKEN to the given value, then delegates to the
        // inherited one-argument get. Replies are checked for a new token under X-Auth-Token by
        // the callers.
        putHeader(Constants.TOKEN, token);
        return get(url);
    }

    //表单编码的PUT,同post(String, Map)
    public HTTPResponse put(String url, Map<String, String> values) throws HTTPException {
        // Builds the form body by reusing Uri.Builder's query assembly: each entry becomes
        // key=value and entries are joined with &. For example money 10 and bank_id 3 give
        // money=10&bank_id=3, in HashMap order.
        Uri.Builder builder = new Uri.Builder();
        for (String key : values.keySet()) {
            String value = values.get(key);
            // A null value becomes an empty string, so the key is still sent.
            builder.appendQueryParameter(key, value != null ? value : "");
        }
        // Sends the assembled query text as the PUT body with a form content type, through
        // RESTClient2's three-argument put.
        return put(url, "application/x-www-form-urlencoded", builder.build().getQuery());
    }
}
