/*
 * Reply wrapping the seller's SalerInfo in seller_info, together with a status code and message.
 */
package cc.galdavio.lesgo.api.result;

import cc.galdavio.lesgo.model.SalerInfo;

import java.io.Serializable;

/**
 * 卖家信息
 */
public class GetSalerInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public SalerInfo seller_info;

	public int code;

	public String msg;
}
