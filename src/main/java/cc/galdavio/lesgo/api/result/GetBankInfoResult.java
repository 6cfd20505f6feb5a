/*
 * Reply wrapping a single BankInfo in its bank field, next to a status code and message.
 */
package cc.galdavio.lesgo.api.result;

import cc.galdavio.lesgo.model.BankInfo;

import java.io.Serializable;

/**
 * 卖家的银行账号，没有时为 null
 */
public class GetBankInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public BankInfo bank;

	public int code;

	public String msg;
}
