/*
 * Serializable bank card details: record id, mobile number, bank name and area, account number and
 * real name. toString prints every field, including the account number and name, so its output
 * carries personal data.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

public class BankInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	
	public String mobile;

	public String bank_name;

	public String bank_area;

	public String bank_account;

	public String real_name;

	@Override
	public String toString() {
		return "BankInfo [ id=" + id + ",mobile=" + mobile + ",bank_name=" + bank_name + ",bank_area="
				+ bank_area + ",bank_account=" + bank_account + ",real_name="
				+ real_name + "]";
	}

}
