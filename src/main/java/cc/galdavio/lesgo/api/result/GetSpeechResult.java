/*
 * Reply wrapping one ParticularProduct, an activity with its goods, plus a status code and
 * message.
 */
package cc.galdavio.lesgo.api.result;

import cc.galdavio.lesgo.model.ParticularProduct;

import java.io.Serializable;

/**
 * 活动详情及其商品
 */
public class GetSpeechResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public ParticularProduct activity;

	public int code;

	public String msg;
}
