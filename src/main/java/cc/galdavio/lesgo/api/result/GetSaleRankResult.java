/*
 * Reply wrapping one Sales_Ranking object for the sales leaderboard, with a status code and
 * message.
 */
package cc.galdavio.lesgo.api.result;

import cc.galdavio.lesgo.model.Sales_Ranking;

import java.io.Serializable;

/**
 * 销售排行榜
 */
public class GetSaleRankResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public Sales_Ranking sales_ranking;

	public int code;

	public String msg;
}
