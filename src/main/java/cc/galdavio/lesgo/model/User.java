/*
 * Serializable user profile: store id, mobile, paid flag, id, money and invite code price, with
 * nested SalerInfo, Account and BankInfo objects.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

/**
 * 用户名信息
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	public int store_id;

	public String mobile;

	/**
	 * Paid state kept as an int rather than a boolean.
	 */
	public int is_paid;

	public String id;

	public double money;

	public double invite_code_price;

	public SalerInfo salerInfo;
	
	public Account account;
	
	public BankInfo bankInfo;

	/**
	 * Nests the toString output of SalerInfo, Account and BankInfo, so one call also prints bank
	 * account details.
	 */
	@Override
	public String toString() {
		return "User [store_id=" + store_id + ", mobile=" + mobile
				+ ", is_paid=" + is_paid + ", id=" + id + ", money=" + money
				+ ", invite_code_price=" + invite_code_price + ", salerInfo="
				+ salerInfo + ", account=" + account + ", bankInfo=" + bankInfo
				+ "]";
	}

}
