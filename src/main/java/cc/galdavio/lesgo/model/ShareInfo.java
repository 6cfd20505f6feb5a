/*
 * Serializable holder of two private share ids, TenxId and SinaId, each read and written only
 * through its getter and setter.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

public class ShareInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	private String TenxId;
	
	private String SinaId;

	
	
	
	public String getTenxId() {
		return TenxId;
	}

	public void setTenxId(String tenxId) {
		TenxId = tenxId;
	}

	public String getSinaId() {
		return SinaId;
	}

	public void setSinaId(String sinaId) {
		SinaId = sinaId;
	}
	
}
