/*
 * Reply wrapping one Invite_Ranking object for the invitation leaderboard, with a status code and
 * message.
 */
package cc.galdavio.lesgo.api.result;

import cc.galdavio.lesgo.model.Invite_Ranking;

import java.io.Serializable;

/**
 * 邀请码排行榜
 */
public class GetInviteRankResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public Invite_Ranking invitation_ranking;

	public int code;

	public String msg;
}
