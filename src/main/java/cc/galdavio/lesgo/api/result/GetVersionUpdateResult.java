/*
 * Carries a version-check outcome: is_newest kept as a String rather than a boolean, the newest
 * AppVersion, and a status code and message.
 */
package cc.galdavio.lesgo.api.result;

import cc.galdavio.lesgo.model.AppVersion;

import java.io.Serializable;

public class GetVersionUpdateResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public String is_newest;

	public AppVersion newest_app;

	public int code;
	
	public String msg;

	public GetVersionUpdateResult() {
	}
	
	public String toString() {
		return "GetVersionUpdateResult [is_newest=" + is_newest
				+ ", newest_app=" + newest_app + ", code=" + code
				+ ", msg=" + msg + "]";
	}

}
