/*
 * Reply to changing bank details; only a status code and message are kept.
 */
package cc.galdavio.lesgo.api.result;

import java.io.Serializable;

/**
 * 修改银行信息
 */
public class GetAlertBankInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public int code;

	public String msg;
}
