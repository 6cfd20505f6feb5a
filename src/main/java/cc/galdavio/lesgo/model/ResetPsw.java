/*
 * Serializable carrier for a password reset: the mobile number and the new password, both private
 * and reached only through getters and setters.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

/**
 * 重置密码实体类
 */
public class ResetPsw implements Serializable {

	private static final long serialVersionUID = 1L;

	private String mobile_no;
	private String passwd_new;

	public String getMobile_no() {
		return mobile_no;
	}

	public void setMobile_no(String mobile_no) {
		this.mobile_no = mobile_no;
	}

	public String getPasswd_new() {
		return passwd_new;
	}

	public void setPasswd_new(String passwd_new) {
		this.passwd_new = passwd_new;
	}

}
