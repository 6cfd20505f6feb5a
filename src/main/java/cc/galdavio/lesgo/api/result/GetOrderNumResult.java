/*
 * Reply for an invite-code order, exposing only a status code and the payment page address through
 * read-only getters.
 */
package cc.galdavio.lesgo.api.result;

import java.io.Serializable;

/**
 * 邀请码订单号，pay_url 为支付页地址
 */
public class GetOrderNumResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;

	private String pay_url;

	public int getCode() {
		return code;
	}

	public String getPay_url() {
		return pay_url;
	}
}
