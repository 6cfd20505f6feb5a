/*
 * Carries only a status code and message for registration; toString lists msg before code.
 */
package cc.galdavio.lesgo.api.result;

import java.io.Serializable;

public class RegisterResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public int code;

	public String msg;

	public RegisterResult() {
	}

	public String toString() {
		return "RegisterResult [msg=" + msg + ", code=" + code + "]";
	}
}
