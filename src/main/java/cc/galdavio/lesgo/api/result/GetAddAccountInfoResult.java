/*
 * Reply to adding a withdrawal account, holding only a code and message.
 */
package cc.galdavio.lesgo.api.result;

import java.io.Serializable;

/**
 * 添加提现账户
 */
public class GetAddAccountInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public int code;

	public String msg;
}
