/*
 * Reply to a withdrawal request: a status code and a message only.
 */
package cc.galdavio.lesgo.api.result;

import java.io.Serializable;

/**
 * 提款
 */
public class GetDrawMoneyResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public int code;

	public String msg;
}
