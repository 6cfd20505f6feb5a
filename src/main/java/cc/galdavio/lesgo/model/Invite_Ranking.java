/*
 * Serializable invitation leaderboard: the current user's own place and invite count plus the list
 * of InviteRank rows.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Invite_Ranking implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 个人排名
	 */
	public int place;

	/**
	 * 个人邀请人数
	 */
	public int invitation_count;

	/**
	 * Stays null until a list is assigned; toString then prints null in its place.
	 */
	public ArrayList<InviteRank> ranking;

	@Override
	public String toString() {
		return "Invite_Ranking [ranking=" + ranking + ", place=" + place
				+ ", invitation_count=" + invitation_count + "]";
	}

}
