/*
 * Wraps one private SharedPreferences file named at construction, reusing a single editor that
 * commits synchronously after every put; stores the token, saved credentials, user JSON, host,
 * share text and push and first-run flags.
 */
package cc.galdavio.lesgo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cc.galdavio.lesgo.model.LoginUser;

import org.droidparts.util.Strings;

public class SharePreferenceUtils {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	
	
	public SharePreferenceUtils(Context context,String name){
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = sp.edit();
	}
	
	public void setToken(String token){
		editor.putString("X-Auth-Token", token);
		editor.commit();
	}
	
	public String getToken(){
		// An empty or missing token is returned as null.
		String token =  sp.getString("X-Auth-Token", "");
		if(Strings.isEmpty(token)){
			token = null;
		}
		return token;
	}
	
	public void setLoginUserInfo(String mobile,String pwd){
		editor.putString("userName", mobile);
		editor.putString("password", pwd);
		editor.commit();
	}
	
	public LoginUser getLoginUser(){
		String userName = sp.getString("userName", "");
		String password = sp.getString("password", "");
		// Returns null unless both stored values are non-empty.
		if(Strings.isEmpty(userName) || Strings.isEmpty(password)){
			return null;
		}
		
		return new LoginUser(userName,password);
	}
	public void setUserInfo(String object){
		editor.putString("user", object);
		editor.commit();
	}
	public String getUserInfo(){
		// null when no user JSON has been stored, unlike the host and share getters, which default
		// to empty strings.
		return sp.getString("user", null);
	}
	public void setHost(String host){
		editor.putString("host", host);
		editor.commit();
	}
	public String getHost(){
		return sp.getString("host", "");
	}
	public void setShareInfo(String info){
		editor.putString("share", info);
		editor.commit();
	}
	public String getShareInfo(){
		return sp.getString("share", "");
	}
	public void setPushEnable(boolean b){
		editor.putBoolean("push", b);
		editor.commit();
	}
	public boolean getPushEnable(){
		// Push counts as on until setPushEnable(false) is stored.
		return sp.getBoolean("push", true);
	}
	public void setIsFirst(){
		editor.putBoolean("isFirst", false);
		editor.commit();
	}
	
	/**
	 * True until setIsFirst has been called once, which stores false.
	 */
	public boolean getIsFirst(){
		return sp.getBoolean("isFirst", true);
	}
	
}
