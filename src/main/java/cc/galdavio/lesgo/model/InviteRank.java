/*
 * Serializable row of the invitation ranking: account name, nickname, place, user id and total
 * invited count; Invite_Ranking keeps a list of these.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

/**
 * 邀请排名centerContent 下的 ranking 里
 */
public class InviteRank implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户帐号
	 */
	public String username;

	/**
	 * 昵称
	 */
	public String nick_name;

	/**
	 * 用户排名
	 */
	public int place;

	/**
	 * 用户ID
	 */
	public int user_id;

	/**
	 * 总邀请人数
	 */
	public int invitation_count;

	/**
	 * Prints every field, so one call logs a whole ranking row.
	 */
	@Override
	public String toString() {
		return "InviteRank [username=" + username + ", nick_name=" + nick_name
				+ ", place=" + place + ", user_id=" + user_id
				+ ", invitation_count=" + invitation_count + "]";
	}

}
