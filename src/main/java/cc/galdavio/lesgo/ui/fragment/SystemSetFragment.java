/*
 * Settings screen for binding and unbinding Sina and Tencent Weibo, checking for updates, opening
 * the system page to clear cache, managing the withdrawal account, changing password and logging
 * out. onActivityCreated wires the back button and mirrors each platform's stored authorization in
 * its checkbox. It also creates the Handler that AuthActionListener reports authorization results
 * to. handleMessage then checks the matching box and records the platform user id in the shared
 * ShareInfo.
 */
package cc.galdavio.lesgo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.api.result.GetBankInfoResult;
import cc.galdavio.lesgo.helper.UIHelper;
import cc.galdavio.lesgo.lestgo.share.AuthActionListener;
import cc.galdavio.lesgo.lestgo.share.UpdateListener;
import cc.galdavio.lesgo.model.BankInfo;
import cc.galdavio.lesgo.model.ShareInfo;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetAllBanksTask;
import cc.galdavio.lesgo.ui.AccountAddressActivity;
import cc.galdavio.lesgo.ui.AccountManagerActivity;
import cc.galdavio.lesgo.ui.MainActivity;
import cc.galdavio.lesgo.ui.base.BaseFragment;
import cc.galdavio.lesgo.utils.CacheClearHelp;
import cc.galdavio.lesgo.utils.JSONUtils;
import cc.galdavio.lesgo.utils.ToastUtil;
import cc.galdavio.lesgo.widget.Navbar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.umeng.update.UmengUpdateAgent;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

/**
 * 【个人中心】-【设置】
 */
public class SystemSetFragment extends BaseFragment implements View.OnClickListener,
		Handler.Callback {

	/**
	 * Its back button opens or closes the MainActivity side menu.
	 */
	@InjectView(id = R.id.navbar)
	private Navbar navbar;

	// 关联新浪微博
	@InjectView(id = R.id.ctv_xlwb, click = true)
	private CheckedTextView ctvXlwb;
	// 关联腾讯微博
	@InjectView(id = R.id.ctv_txwb, click = true)
	private CheckedTextView ctvTxwb;

	// 检查更新
	@InjectView(id = R.id.txt_update, click = true)
	private TextView txtUpdate;
	// 清除缓存
	@InjectView(id = R.id.txt_clear, click = true)
	private TextView txtClear;
	// 提现账户
	@InjectView(id = R.id.txt_account, click = true)
	private TextView txtAccount;
	// 忘记密码
	@InjectView(id = R.id.txt_forget_psw, click = true)
	private TextView txtForgetPsw;
	// 退出登录
	@InjectView(id = R.id.txt_exit, click = true)
	private TextView txtExit;
	/**
	 * Set when the account row is tapped and read by that fetch's callback.
	 */
	private User user; // 登录用户信息

	@Override
	public View onCreateView(Bundle savedInstanceState,
			LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_system_set, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initListener();
		// The handler must exist before a Weibo tap hands it to AuthActionListener.
		handler = new Handler(this);
	}

	public void initListener() {
		navbar.registerBackMenuListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				// Under any other host activity the back button does nothing.
				if (getActivity() != null
						&& getActivity() instanceof MainActivity) {
					MainActivity mainActivity = (MainActivity) getActivity();
					mainActivity.toggle();
				}
			}
		});
		ShareAndUpdate();//检测更新和分享
	}

	private void ShareAndUpdate() {
		// ShareSDK is initialised first because getPlatform is called right after it.
		ShareSDK.initSDK(getActivity());
		// 初始化已绑定平台
		Platform sinaplat = ShareSDK.getPlatform(getActivity(),
				SinaWeibo.NAME);
		Platform txplat = ShareSDK.getPlatform(getActivity(),
				TencentWeibo.NAME);
		ctvXlwb.setChecked(sinaplat.isValid());
		ctvTxwb.setChecked(txplat.isValid());
		// This replaces any earlier click listener on txtUpdate, and onClick has no branch for it,
		// so UpdateListener alone handles the tap.
		txtUpdate.setOnClickListener(new UpdateListener(getActivity()));
		// 设置更新监听器
		UmengUpdateAgent.setUpdateListener(new UpdateListener(getActivity()));
		// 是否只在wifi下提示更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// 关闭自动弹出更新提示
		UmengUpdateAgent.setUpdateAutoPopup(false);
	}

	@Override
	public void onClick(View v) {
		// No cache is cleared in code: a toast tells the user to use the clear button, then the
		// app's system details page opens.
		if (v == txtClear) {//缓存清除
			ToastUtil.createToast(AppContext.mContext, "点击清除缓存按钮清除缓存",
					Toast.LENGTH_SHORT);
			CacheClearHelp.showInstalledAppDetails(getActivity(), "cc.galdavio.lesgo");
		} else if (v == txtAccount) {
			// The login user is read at tap time, and its id is needed, so a logged-in user must
			// exist.
			user = AppContext.getInstance().getLoginUser();
			// 查找用户银行卡信息；无结果时,是否完善银行卡信息;有结果时,进入提现账户管理页面
			GetAllBanksTask getAllBanksTask = new GetAllBanksTask(getActivity(),
					new AsyncTaskResultListener<GetBankInfoResult>() {
						@Override
						public void onAsyncTaskSuccess(GetBankInfoResult result) {
							int code = result.code;
							// A non-zero code does nothing, so the tap has no visible effect. A
							// failure shows a toast.
							if (code == 0) {
								// A missing bank is replaced with a BankInfo of empty strings so
								// the bank_account check below never meets null.
								if (result.bank != null) {
									user.bankInfo = result.bank;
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
								Log.d("TopPageFragment", user.toString());
								// An empty account number opens the add-account page; otherwise
								// the account manager opens. Both receive the same SourceActivity
								// extra.
								if (!user.bankInfo.bank_account.equals("")) {
									Intent intent = new Intent(getActivity(),
											AccountManagerActivity.class);
									intent.putExtra(
											"SourceActivity",
											"SystemSetFragment");
									startActivity(intent);
								} else {
									Intent intent = new Intent(getActivity(),
											AccountAddressActivity.class);
									intent.putExtra(
											"SourceActivity",
											"SystemSetFragment");
									startActivity(intent);
								}
							}
						}

						@Override
						public void onAsyncTaskFailure(Exception e) {
							ToastUtil.createToast(getActivity(), "数据获取失败", Toast.LENGTH_SHORT);
						}
					}, user.id);
			// 获取银行卡任务
			getAllBanksTask.execute();
		} else if (v == ctvXlwb) {//新浪微博
			// 获取新浪平台对象
			Platform weibo = ShareSDK.getPlatform(getActivity(),
					SinaWeibo.NAME);
			// Unbinding clears the whole stored share info, including the other platform's id.
			if (weibo.isValid()) {//先判断平台是否绑定过
				// 已授权则解除绑定
				weibo.removeAccount();// 移除账号
				ctvXlwb.setChecked(false);
				AppContext.getInstance().setShareUser(null);
				AppContext.mSharePreferenceUtils.setShareInfo("");
			} else {
				// 如果还未授权，进行授权
				weibo.setPlatformActionListener(new AuthActionListener(
						handler));
				// The checkbox is not changed here; it is checked later in handleMessage once
				// authorization reports back.
				weibo.authorize();// 单独授权
			}
		} else if (v == ctvTxwb) {//腾讯微博
			// 获取腾讯平台对象
			Platform weibo = ShareSDK.getPlatform(getActivity(),
					TencentWeibo.NAME);
			if (weibo.isValid()) {
				// 已授权则解除绑定
				weibo.removeAccount();// 移除账号
				ctvTxwb.setChecked(false);
				AppContext.getInstance().setShareUser(null);
				// As with Sina, this clears all stored share info, not only the Tencent id.
				AppContext.mSharePreferenceUtils.setShareInfo("");
			} else {
				// 如果还未授权，进行授权
				weibo.setPlatformActionListener(new AuthActionListener(
						handler));
				weibo.authorize();// 单独授权
			}
		} else if (v == txtExit) {
			// 退出登录
			AppContext.getInstance().setLoginUser(null);
			AppContext.mSharePreferenceUtils.setUserInfo(null);
			UIHelper.showLoginActivity(getActivity());
			getActivity().finish();
		} else if (v == txtForgetPsw) {
			UIHelper.showChangePasswordActivity(getActivity());
		}
	}

	protected Handler handler;

	/**
	 * msg.arg1 carries the result (1 success, 2 failure, 3 cancel), msg.arg2 the action and
	 * msg.obj the Platform. Case 1 has no break, so success falls into default and runs the
	 * binding code. default also catches any other arg1 value.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		String text;
		// 判断成功还是取消来显示操作信息
		Platform weibo = (Platform) msg.obj;
		String action = AppContext.actionToString(msg.arg2);
		switch (msg.arg1) {
		case 1: { // 成功，继续执行下面的绑定处理
			text = new StringBuilder().append(weibo.getName())
					.append(" completed at ").append(action).toString();
			Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();
		}
		default: {
			// For a platform other than the two known ones ctv is null and no id is recorded.
			CheckedTextView ctv = getView(weibo);
			// The stored info is updated, so the other platform's id stays.
			ShareInfo info = JSONUtils.fromJson(AppContext.mSharePreferenceUtils.getShareInfo(), ShareInfo.class);
			if (info == null)
				info = new ShareInfo();
			if (ctv != null) {
				ctv.setChecked(true);
				String userid = weibo.getDb().getUserId();
				String txtIcon = weibo.getDb().getUserIcon();
				
				if(weibo.getName().equals(SinaWeibo.NAME)){
					info.setSinaId(userid);
				}else if(weibo.getName().equals(TencentWeibo.NAME)){
					// The Tencent id is the last path segment of the avatar address, e.g. "a/b/c"
					// gives "c"; with no "/" the whole string is used.
					String txtid = txtIcon.substring((txtIcon.lastIndexOf("/")+1), txtIcon.length());
					info.setTenxId(txtid);
					System.out.println("腾讯Id"+txtid);
				}
				AppContext.getInstance().setShareUser(info);
				System.out.println(weibo.getName()+"用户id"+userid );
			}
		}
			break;
		case 2: { // 失败
			text = new StringBuilder().append(weibo.getName())
					.append(" caught error at ").append(action).toString();
			Toast.makeText(getActivity(), "绑定失败", Toast.LENGTH_SHORT).show();
			break;
		}
		case 3: { // 取消
			text = new StringBuilder().append(weibo.getName())
					.append(" canceled at ").append(action).toString();
			Toast.makeText(getActivity(), "取消绑定", Toast.LENGTH_SHORT).show();
			break;
		}
		}
		// Returning false lets the Handler run its own handleMessage after this one.
		return false;
	}

	// 返回控件
	private CheckedTextView getView(Platform weibo) {
		CheckedTextView view = null;
		if (weibo != null) {
			String name = weibo.getName();
			if (SinaWeibo.NAME.equals(name))
				view = ctvXlwb;
			else if (TencentWeibo.NAME.equals(name))
				view = ctvTxwb;
		}
		return view;
	}

}
