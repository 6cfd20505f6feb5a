/*
 * Serializable sales leaderboard: the current user's place and sales count plus the SaleRank rows.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Sales_Ranking  implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * 个人排名
	 */
	public int place;
	
	/**
	 * 个人销量
	 */
	public int sales_count;
	
	/**
	 * Stays null until a list is assigned; toString then prints null in its place.
	 */
	public ArrayList<SaleRank> ranking;

	@Override
	public String toString() {
		return "Sales_Ranking [ranking=" + ranking + ", place=" + place
				+ ", sales_count=" + sales_count + "]";
	}
	
}
