/*
 * Serializable entry holding full content, a shorter form of it and a time string.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

/**
 * 原创金记录
 */
public class OriginalityRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 动态内容
	 */
	public String content;

	public String shotr_content;

	/**
	 * 动态发布时间
	 */
	public String time;

}
