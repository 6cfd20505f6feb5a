/*
 * Reply listing the home page's activities as SpeechProduct entries, alongside a status code and
 * message.
 */
package cc.galdavio.lesgo.api.result;

import cc.galdavio.lesgo.model.SpeechProduct;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页活动列表
 */
public class GetProductResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<SpeechProduct> activities;

	public int code;

	public String msg;
}
