/*
 * Serializable message record with id, subject, body content, a url taken from the content and a
 * long creation time; toString lists all five fields.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

/**
 * 邮件内容数据格式
 */
public class EmailContent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * ID
	 */
	public int id;

	/**
	 * 邮件内容
	 */
	public String content;

	/**
	 * 邮件创建时间
	 */
	public long create_time;

	/**
	 * 邮件主题
	 */
	public String subject;

	/**
	 * 邮件内容中的url
	 */
	public String url;

	/**
	 * Prints content before id, so the output order differs from the declaration order.
	 */
	@Override
	public String toString() {
		return "EmailContent [content=" + content + ", id=" + id
				+ ", create_time=" + create_time + ", subject=" + subject
				+ ", url=" + url + "]";
	}

}
