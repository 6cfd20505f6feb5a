/*
 * Serializable prize entry with an image path, an int sort value, detail text and a title;
 * toString prints all four.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

/**
 * 奖品
 */
public class Prize implements Serializable {

	private static final long serialVersionUID = 1L;

	// /请用缩略图方式显示该商品的封面，请参考该开源库https://github.com/ChrisBanes/Android-PullToRefresh
	// 大图格式规则请参考 index/index/項目
	// publitIrl+picture_spreead_url;
	public String prize_img;

	/**
	 * WinnerPrize repeats these fields and adds user_info in front of them.
	 */
	public int sort;

	public String detail;

	public String title;

	@Override
	public String toString() {
		return "Prize [prize_img=" + prize_img + ", sort=" + sort + ", detail="
				+ detail + ", title=" + title + "]";
	}
}
