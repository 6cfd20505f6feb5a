/*
 * Serializable activity summary with id, name, description, small image, end time as a long and
 * share count.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

public class SpeechProduct implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public String act_name;
	public String act_description;
	public String act_image; // 小图
	public long end_time; // 截止时间
	public int share_count; // 活动分享次数
}
