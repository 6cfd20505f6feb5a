/*
 * Reply carrying an address string for the code image, with a status code and message.
 */
package cc.galdavio.lesgo.api.result;

import java.io.Serializable;

/**
 * 二维码图片
 */
public class GetCodeResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public String address;

	public int code;

	public String msg;
}
