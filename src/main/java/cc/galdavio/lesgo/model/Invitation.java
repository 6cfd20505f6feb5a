/*
 * Serializable invitation leaderboard row in which total and rank are kept as strings, not
 * numbers.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

public class Invitation implements Serializable{

	private static final long serialVersionUID = 1L;

	public String nickname;
	public String profile_image_url;
	public String total;
	public String rank;

}
