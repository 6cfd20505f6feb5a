/*
 * Reply to reporting a successful share: only a status code and message.
 */
package cc.galdavio.lesgo.api.result;

import java.io.Serializable;

/**
 * 分享成功次数
 */
public class GetShareCountResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public int code;

	public String msg;
}
