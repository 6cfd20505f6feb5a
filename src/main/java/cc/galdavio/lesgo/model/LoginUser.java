/*
 * Serializable pair of user name and password, filled by the constructor but left public and
 * mutable afterwards.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

/**
 * 登录用户
 */
public class LoginUser implements Serializable {

	private static final long serialVersionUID = 1L;

	public String userName;
	public String password;
	

	public LoginUser(String userName, String password) {
		super();
		this.userName = userName;
		this.password = password;
	}
	
	
}
