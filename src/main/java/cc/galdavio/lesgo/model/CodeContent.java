/*
 * Serializable holder for a qrcode string and the time string that goes with it.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

public class CodeContent implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String qrcode;
	
	public String time;
}
