/*
 * Reply pairing an Account and a BankInfo for the seller, alongside the status code and message of
 * the request.
 */
package cc.galdavio.lesgo.api.result;

import cc.galdavio.lesgo.model.Account;
import cc.galdavio.lesgo.model.BankInfo;

import java.io.Serializable;

/**
 * 卖家银行账号和余额
 */
public class GetBankAndMoneyResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public Account account;

	public BankInfo bank_info;

	public int code;

	public String msg;
}
