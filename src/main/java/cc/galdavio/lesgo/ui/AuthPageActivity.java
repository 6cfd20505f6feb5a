/*
 * Lets the user authorize a Sina Weibo or Tencent Weibo account through ShareSDK. Each tap
 * attaches an AuthActionListener carrying this screen's Handler and starts authorization; outcomes
 * come back as Messages to handleMessage, which on success stores the platform's id in a ShareInfo
 * on AppContext and closes with RESULT_OK, and otherwise only shows a toast.
 */
package cc.galdavio.lesgo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cc.galdavio.lesgo.AppContext;
import cc.galdavio.lesgo.R;
import cc.galdavio.lesgo.lestgo.share.AuthActionListener;
import cc.galdavio.lesgo.model.ShareInfo;
import cc.galdavio.lesgo.ui.base.BaseActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import org.droidparts.annotation.inject.InjectView;

public class AuthPageActivity extends BaseActivity implements View.OnClickListener,Handler.Callback{
   @InjectView(click=true,id=R.id.txt_xlwb)
   private TextView TxtXlwb;
   @InjectView(click=true,id=R.id.txt_txwb)
   private TextView TxtTxwb;
   @InjectView(click=true,id=R.id.btn_cancel)
   private Button BtCancle;
   protected Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate with this activity as its Callback, so messages posted by the
		// listeners are handled in handleMessage; clicks rely on it being set already.
		handler = new Handler(this);

	}
	@Override
	public void onPreInject() {
		setContentView(R.layout.activitiy_auth_page);
		super.onPreInject();
	}
	
	@Override
	public void onClick(View v) {
		if(v ==TxtXlwb){
			Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			weibo.setPlatformActionListener(new AuthActionListener(handler));
			weibo.authorize();
			
		}else if (v== TxtTxwb){
			Platform weibo = ShareSDK.getPlatform(this, TencentWeibo.NAME);
			weibo.setPlatformActionListener(new AuthActionListener(handler));
			weibo.authorize();
			
		}else if(v ==BtCancle){
			 setResult(RESULT_CANCELED);
	         finish();
		}
	}
	/**
	 * msg.obj carries the Platform and msg.arg1 the outcome: 1 saves the id and finishes, while 2
	 * and 3 only toast and keep the screen open.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		
		   Platform weibo = (Platform) msg.obj;
		   String text =AppContext.actionToString(msg.arg2);
		   switch (msg.arg1) {
           case 1: {
               // 成功
           	   text =weibo.getName() + " completed at " + text;
           	   Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
           	   ShareInfo shareInfo = new ShareInfo();;
           	   String userid = weibo.getDb().getUserId();
           	   String UserIcon = weibo.getDb().getUserIcon();
           	   // Sina stores the user id from the platform DB; Tencent instead stores the part of
           	   // the user icon string after its last slash.
           	   if(weibo.getName().equals(SinaWeibo.NAME)){
           		   shareInfo.setSinaId(userid);
           	   }else if(weibo.getName().equals(TencentWeibo.NAME)){
           		   	 // For example "a/b/c" yields "c"; with no slash lastIndexOf gives -1, so the
           		   	 // whole string is kept.
           		   	 UserIcon = UserIcon.substring(UserIcon.lastIndexOf("/")+1, UserIcon.length());
           		    shareInfo.setTenxId(UserIcon);
           	   }
           	   // A new ShareInfo holding only this platform's id is passed to setShareUser.
           	   AppContext.getInstance().setShareUser(shareInfo);
               System.out.println(weibo.getName()+"用户id"+userid);
               setResult(RESULT_OK);
               finish();
           } break;
           case 2: {
               // 失败
               text = weibo.getName() + " caught error at " + text;
               Toast.makeText(this, "绑定失败", Toast.LENGTH_SHORT).show();
            } break;
           case 3: {
               // 取消
               text = weibo.getName() + " canceled at " + text;
               Toast.makeText(this, "取消绑定", Toast.LENGTH_SHORT).show();
           } break;
		   }
		   // Returning false lets the Handler also run its own handleMessage, per Android's
		   // Handler.Callback contract.
		   return false;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		System.out.println("授权返回");
		 setResult(RESULT_CANCELED);
         finish();
	}
	
	
}
