/*
 * Serializable entry in the frozen-money history: an amount, a change description and a long
 * creation time, all printed by toString.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

/**
 * 冻结钱的记录
 */
public class FrozenMoneyRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	public double money;

	public String change_desc;

	public long create_time;

	@Override
	public String toString() {
		return "FrozenMoneyRecord [money=" + money + ", change_desc="
				+ change_desc + ", create_time=" + create_time + "]";
	}



}
