/*
 * Reply to updating an invite-code order's state; code and message are private and read through
 * getters.
 */
package cc.galdavio.lesgo.api.result;

import java.io.Serializable;

/**
 * 更新邀请码订单状态
 */
public class UpdateInvitationResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;

	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
