/*
 * Serializable sales leaderboard row with an image url, nickname, and total and rank kept as
 * strings.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

public class Sales implements Serializable{

	private static final long serialVersionUID = 1L;

	public String profile_image_url;
	public String total;
	public String rank;
	public String nickname;
	
}
