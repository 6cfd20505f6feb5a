/*
 * Carries a status code and message for a phone verification-code request, plus resend_time and
 * frequency, all as public Serializable fields.
 */
package cc.galdavio.lesgo.api.result;

import java.io.Serializable;

/**
 * 手机验证码获取返回值
 */
public class GetVerifyCodeResult implements Serializable {

	private static final long serialVersionUID = 1L;
	public int code;
	public String msg;
	public long resend_time;
	public int frequency;
	public GetVerifyCodeResult() {
	}
	/**
	 * Returns 1L, the same constant as serialVersionUID.
	 */
	public static long getSerialversionuid() {
		return 1L;
	}
	public String toString() {
		return "GetVerifyCodeResult [code=" + code + ", msg=" + msg + ", resend_time=" + resend_time + ", frequency=" + frequency + "]";
	}

}
