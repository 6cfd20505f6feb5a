/*
 * Serializable record of one withdrawal: an int status, the amount, a change description, a
 * creation time and the bank name and account it went to.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

/**
 * 体现能钱的记录
 */
public class DrawMoneyRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	public int status;

	public String bank_name;

	public double money;

	public String change_desc;

	/**
	 * Held as a long, unlike the string time fields in AccountContent and CodeContent.
	 */
	public long create_time;

	public String bank_account;

	@Override
	public String toString() {
		return "DrawMoneyRecord [status=" + status + ", bank_name=" + bank_name
				+ ", money=" + money + ", change_desc=" + change_desc
				+ ", create_time=" + create_time + ", bank_account="
				+ bank_account + "]";
	}

}
