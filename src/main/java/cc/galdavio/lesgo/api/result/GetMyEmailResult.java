/*
 * Reply holding a mails list of EmailContent items, the type MyEmailAdapter displays, plus a
 * status code and message.
 */
package cc.galdavio.lesgo.api.result;

import cc.galdavio.lesgo.model.EmailContent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 邮件列表
 */
public class GetMyEmailResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<EmailContent> mails;

	public int code;

	public String msg;
}
