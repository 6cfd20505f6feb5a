package cc.galdavio.lesgo.model;

import java.io.Serializable;

public class SaleTask implements Serializable{

	private static final long serialVersionUID = 1L;

	/** sale_task */
	
	public int self ; //setting, two value can set, finish one , fill the value,  scrond finish the other, can have the bonus
	
	public String self_value; //the amount of money they can get for sale
	
	public int friend;
	
	/**
	 * A String like self_value; parse it before any arithmetic.
	 */
	public String friend_value;
	
}
