/*
 * Serializable row of the sales ranking: account name, user id, nickname, place, number of sets
 * sold and total sales amount; Sales_Ranking keeps a list of these.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

/**
 * 销量排名centerContent 下的 ranking里
 */
public class SaleRank implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户帐号
	 */
	public String username;

	/**
	 * 用户Id
	 */
	public int user_id;

	/**
	 * 昵称
	 */
	public String nick_name;

	/**
	 * 排名名次
	 */
	public int place;

	/**
	 * 总手机套数
	 */
	public int sales_count;

	/**
	 * 总销售额
	 */
	public double sales_amount;

	/**
	 * Prints every field, so one call logs a whole ranking row.
	 */
	@Override
	public String toString() {
		return "SaleRank [username=" + username + ", user_id=" + user_id
				+ ", nick_name=" + nick_name + ", place=" + place
				+ ", sales_count=" + sales_count + ", sales_amount="
				+ sales_amount + "]";
	}

}
