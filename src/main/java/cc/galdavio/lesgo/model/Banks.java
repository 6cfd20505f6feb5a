/*
 * Serializable pairing of a numeric bank id with its BankInfo details.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

/**
 * 银行列表
 *
 */
public class Banks implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public int bankid;
	
	public BankInfo bankInfo;
}
