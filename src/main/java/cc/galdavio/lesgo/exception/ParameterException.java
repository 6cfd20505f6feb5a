/*
 * An HTTPException subtype whose one-argument constructor passes response code 0 and the given
 * body to the two-argument form.
 */
package cc.galdavio.lesgo.exception;

import org.droidparts.net.http.HTTPException;

public class ParameterException extends HTTPException {

	private static final long serialVersionUID = 1L;

	public ParameterException(String respBody) {
		this(0, respBody);
	}

	public ParameterException(int respCode, String respBody) {
		super(respCode, respBody);
	}

}
