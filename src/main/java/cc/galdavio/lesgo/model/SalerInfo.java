/*
 * Serializable profile of a seller and store: identity, store details, balances, earnings,
 * invitation and sales counts, and several URLs. The fields largely follow the JSON shape in the
 * comment above them, though invitation_profit, store_url, id and account_id are not listed there.
 * toString prints every field.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

public class SalerInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * {"username": ,"activity_url": ,"store_id": ,"store_name": ,"nick_name": ,"money": ,"frozen_money": ,"friends_back_money": ,"invitation_count": ,"invite_code_price": ,"task_url": ,".friends_sales_count": ,"store_domain": ,"sales_count": ,"picture_base_url": ,"my_back_money": ,"money_help_url": }
	 */
	
	public String username ;
	public String activity_url ;
	public int store_id;
	public String store_name;
	public double invitation_profit;
	
	
	public String nick_name;
	/**
	 * money and frozen_money carry the same two balances that Account holds.
	 */
	public double money;
	public double frozen_money;
	public double friends_back_money;
	public double my_back_money;
	public int invitation_count;
	/**
	 * Double, matching invite_code_price on User.
	 */
	public double invite_code_price;
	public String task_url;
	public String store_url;
	public int friends_sales_count;
	public String store_domain;
	public int sales_count;
	public String picture_base_url;
	public String money_help_url;
	public int id;
	/**
	 * id and account_id are ints here, whereas User.id is a String.
	 */
	public int account_id;
	@Override
	public String toString() {
		return "SalerInfo [username=" + username + ", activity_url="
				+ activity_url + ", store_id=" + store_id + ", store_name="
				+ store_name + ", invitation_profit=" + invitation_profit
				+ ", nick_name=" + nick_name + ", money=" + money
				+ ", frozen_money=" + frozen_money + ", friends_back_money="
				+ friends_back_money + ", invitation_count=" + invitation_count
				+ ", invite_code_price=" + invite_code_price + ", task_url="
				+ task_url + ", store_url=" + store_url
				+ ", friends_sales_count=" + friends_sales_count
				+ ", store_domain=" + store_domain + ", sales_count="
				+ sales_count + ", picture_base_url=" + picture_base_url
				+ ", my_back_money=" + my_back_money + ", money_help_url="
				+ money_help_url + ", id=" + id + ", account_id=" + account_id
				+ "]";
	}
	
	

}
