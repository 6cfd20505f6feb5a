/*
 * Base result holding a code, an error message and an org string behind getters and setters;
 * GetUserTaskResult extends it with a User.
 */
package cc.galdavio.lesgo.api.result;

import java.io.Serializable;

public class SimpleResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;

	private String ermsg;

	private String org;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getErmsg() {
		return ermsg;
	}

	public void setErmsg(String ermsg) {
		this.ermsg = ermsg;
	}

	/**
	 * Leaves org out of the printed text.
	 */
	public String toString() {
		return "SimpleResult [code=" + code + ", ermsg=" + ermsg + "]";
	}

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

}
