/*
 * Serializable holder of an account's available money and frozen money, with a toString that
 * prints both values.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

public class Account implements Serializable {

	private static final long serialVersionUID = 1L;

	public double money;

	public double frozen_money;

	@Override
	public String toString() {
		return "Account [money=" + money + ", frozen_money=" + frozen_money
				+ "]";
	}

}
