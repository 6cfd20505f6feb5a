/*
 * Fragment that shows the seller's combined balance in the navbar, hosts a TaskFragment in a child
 * container and routes taps to the task list, the promotion screen and the wallet. Once the
 * activity exists, initListener wires the navbar menu button, calls init to fetch seller info and
 * attaches the TaskFragment. A pull-to-refresh starts getUserTask, which logs in again with the
 * saved credentials and rebuilds the user and the TaskFragment, and it also starts init. Both
 * network tasks report through callbacks that write the user field and AppContext's login user.
 */
package cc.galdavio.lesgo.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.Constants;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.api.result.GetSalerInfoResult;
import cc.galdavio.lesgo.helper.UIHelper;
import cc.galdavio.lesgo.model.User;
import cc.galdavio.lesgo.task.GetLoginTask;
import cc.galdavio.lesgo.task.GetSalerInfoTask;
import cc.galdavio.lesgo.ui.MainActivity;
import cc.galdavio.lesgo.ui.MyWalletActivity;
import cc.galdavio.lesgo.ui.TaskListActivity;
import cc.galdavio.lesgo.ui.base.BaseFragment;
import cc.galdavio.lesgo.utils.JSONUtils;
import cc.galdavio.lesgo.utils.ToastUtil;
import cc.galdavio.lesgo.widget.Navbar;

import com.handmark.pulltorefresh.library.CustomScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.executor.task.AsyncTaskResultListener;

public class TopPageFragment extends BaseFragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener<CustomScrollView> {

	/**
	 * click = true has the injector register this fragment as the view's click listener, which is
	 * how onClick receives these three views.
	 */
	@InjectView(click = true, id = R.id.iv_make_money)
	private ImageView IvMakeMoney;
	@InjectView(click = true, id = R.id.iv_my_purse)
	private ImageView IvMyPurse;
	@InjectView(click = true, id = R.id.txt_reword)
	private TextView TxtReword;
	@InjectView(id = R.id.pullview)
	private PullToRefreshScrollView mPullToRefreshView;
	@InjectView(id = R.id.navbar)
	private Navbar navbar;
	
	private TaskFragment taskFragment;
	/**
	 * Shared by init and getUserTask: init's callback writes seller info into whatever object this
	 * field holds when the reply arrives.
	 */
	private User user;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Calls toString on the login user, so a logged-in user must already be set in AppContext
		// before this fragment is created.
		System.out.println(AppContext.getInstance().getLoginUser().toString());
	}

	@Override
	public View onCreateView(Bundle savedInstanceState, LayoutInflater inflater,
			ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_top_page, container,
				false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initListener touches the navbar and pull view, so it runs here, after onCreateView has
		// produced the layout.
		initListener();
	}

	public void initListener() {
		
		//toolBar的设置
	    navbar.showView();
	    navbar.registerBackMenuListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The menu button toggles only when the host is MainActivity; under any other
				// host, or once detached, the tap does nothing.
				if(getActivity()!=null && getActivity() instanceof MainActivity){
					MainActivity ma= (MainActivity) getActivity();
					ma.toggle();
				}
				
			}
		});
		//获取个人资料并更新界面
		init();
		taskFragment = new TaskFragment();
		//初始化主tab页面
		getChildFragmentManager().beginTransaction().replace(R.id.top_fragment_task, taskFragment).commit();
		mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 设置下拉刷新模式
		mPullToRefreshView.getRefreshableView();
		mPullToRefreshView.setOnRefreshListener(this);// 设置下拉刷新事件监听器

	}
	//获取个人资料
	public void init() {
	    
	    // Reads the current login user; its id goes with the request and the reply is written back
	    // through the user field.
	    user = AppContext.getInstance().getLoginUser();
        
        GetSalerInfoTask salerInfoTask = new GetSalerInfoTask(
                getActivity(), new AsyncTaskResultListener<GetSalerInfoResult>() {

                    @Override
                    public void onAsyncTaskSuccess(
                            GetSalerInfoResult salerInfo_result) {
                        // code 0 is success; the navbar then shows frozen_money plus money to two
                        // decimals, e.g. 12.5 + 3.456 = 15.956 shown as 15.96. Any other code
                        // leaves the navbar and user unchanged.
                        if(salerInfo_result.code==0){
                            user.salerInfo = salerInfo_result.seller_info;
                            double money=user.salerInfo.frozen_money+user.salerInfo.money;
                            navbar.setText(String.format("%.2f",money));
                            AppContext.getInstance().setLoginUser(user);  
                        }
                      
                      
                    }

                    @Override
                    public void onAsyncTaskFailure(Exception exception) {
                        // Failures are only logged; adding "" turns a null message into the text
                        // null.
                        Log.d("TopPageFragment", exception.getMessage() + "");
                    }
                }, user.id);
        salerInfoTask.execute();    
        
    }
	    

	// 页面跳转监听器
	@Override
	public void onClick(View view) {

		// The task-list check stands alone, while the make-money and wallet checks exclude each
		// other.
		if (view == TxtReword) {
			MobclickAgent.onEvent(getActivity(), "查看任务", 6);
			Intent intent = new Intent(getActivity(), TaskListActivity.class);
			startActivity(intent);
		}
		if (view == IvMakeMoney) {
			MobclickAgent.onEvent(getActivity(), "立即赚钱", 4);
			UIHelper.showPublicityProductaActivity(getActivity());
		} else if (view == IvMyPurse) {
			Intent intent = new Intent(getActivity(), MyWalletActivity.class);
			// Started for a result so that onActivityResult reruns init and refreshes the balance
			// when the wallet returns RESULT_OK.
			startActivityForResult(intent, Constants.RequestCode.TOP);
			MobclickAgent.onEvent(getActivity(), "我的钱包", 5);
		}
	}
	public void getUserTask(){
	    // A saved login user must exist, or reading userName throws before any request is made.
	    final String mobile = AppContext.getInstance().getSavedLoginUser().userName;
        final String password = AppContext.getInstance().getSavedLoginUser().password;
        GetLoginTask task = new GetLoginTask(getActivity(), new AsyncTaskResultListener<String>() {
                    @Override
                    public void onAsyncTaskSuccess(String result) {
                        // 处理中心返回内容
                        HashMap<String, Object> map = JSONUtils.fromJson(result);
                        // The reply is a JSON object; code, and on success id, mobile, is_paid,
                        // store_id, money and invite_code_price, must all be present and parseable
                        // or the callback throws.
                        int code = Integer.parseInt(map.get("code").toString());
                        if (code == 0) {
                            // 如果登陆成功
                             user = new User();
                             user.salerInfo = AppContext.getInstance().getLoginUser().salerInfo;// 登录结果不含销售信息，沿用已有的
                             user.id = map.get("id").toString();
                             user.mobile = map.get("mobile")
                                     .toString();
                             user.is_paid = Integer.parseInt(map
                                     .get("is_paid").toString());
                             user.store_id = Integer.parseInt(map
                                     .get("store_id").toString());
                             user.money = Double.parseDouble(map
                                     .get("money").toString());
                             user.invite_code_price = Double.parseDouble(map
                                     .get("invite_code_price").toString());
                             AppContext.getInstance().setLoginUser(user);
                             AppContext.saveLoginUser(mobile, password);
                             
                             // Prompts to buy an invite code only for unpaid users who can afford
                             // it: is_paid 0, money 50, invite_code_price 30 shows the prompt,
                             // while money 20 does not.
                             if (user.is_paid == 0
                                     && user.money >= user.invite_code_price) {
                                 
                                 UIHelper.ShowBuyCode(getActivity());
                             }
                             // A new TaskFragment replaces the old one so its contents reload for
                             // the refreshed user.
                             taskFragment = new TaskFragment();
                         	//初始化主tab页面
                         	getChildFragmentManager().beginTransaction().replace(R.id.top_fragment_task, taskFragment).commit();
                         	// Each callback path, success, error code or failure, calls
                         	// onRefreshComplete to end the pull indicator.
                         	mPullToRefreshView.onRefreshComplete();
                        } else {
                            ToastUtil.createToast(getActivity(), map.get("msg").toString(), Toast.LENGTH_SHORT);
                            mPullToRefreshView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onAsyncTaskFailure(Exception exception) {
                        ToastUtil.createToast(getActivity(), "登录失败", Toast.LENGTH_SHORT);
                        mPullToRefreshView.onRefreshComplete();
                    }
                }, mobile, password);
        task.execute();
	}
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return reruns init; the request code is not checked, so any child
		// activity returning OK does it.
		if(resultCode == Activity.RESULT_OK)
			init();
			
	 }
	@Override
	public void onRefresh(PullToRefreshBase<CustomScrollView> refreshView) {
		System.out.println("当前状态"+refreshView.getState());
		// Both tasks start without waiting on each other; init reads the user held before the
		// login reply arrives, and only the login task's callbacks end the refresh.
		getUserTask();
		init();
	}
}
