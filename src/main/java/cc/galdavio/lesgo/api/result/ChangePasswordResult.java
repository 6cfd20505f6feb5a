/*
 * Carries the reply to a password change: just a status code and message.
 */
package cc.galdavio.lesgo.api.result;

import java.io.Serializable;

/**
 * 修改密码
 */
public class ChangePasswordResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public int code;

	public String msg;
}
