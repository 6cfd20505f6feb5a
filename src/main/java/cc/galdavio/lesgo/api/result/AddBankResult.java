/*
 * A serializable reply carrying only a numeric status code and a message.
 */
package cc.galdavio.lesgo.api.result;

import java.io.Serializable;

/**
 * 添加银行账号
 */
public class AddBankResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public int code;

	public String msg;
}
