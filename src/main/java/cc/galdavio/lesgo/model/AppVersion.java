/*
 * Serializable version notice made of a version string, descriptive content and an int flag that
 * says whether the update is required; toString prints all three.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

/**
 * 版本
 */
public class AppVersion implements Serializable {

	private static final long serialVersionUID = 1L;

	// if 1 is must update
	public int must_update;

	public String version;

	public String content;

	@Override
	public String toString() {
		return "Version [content=" + content + ", must_update=" + must_update
				+ ", version=" + version + "]";
	}

}
