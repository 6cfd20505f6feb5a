/*
 * Reply to a password reset, made of a status code and a message text.
 */
package cc.galdavio.lesgo.api.result;

import java.io.Serializable;

/**
 * 忘记密码
 */
public class ForgetPasswordResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public int code;

	public String msg;
}
