/*
 * Serializable record of one account entry: owner id, bank location and type, account number,
 * holder name, address, a linked BankInfo and a time string.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

public class AccountContent implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public String userid;
	
	public String province;
	public String city;
	public String area;
	public String bank_type;
	public String account;
	public String username;
	public String address;
	public BankInfo bankInfo;
	
	public String time;
}
