/*
 * Serializable container grouping the sale, invitation and propaganda task settings, each as its
 * own object.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

/**
 *  task:{"sale_task"}
 * */
public class Task implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public SaleTask sale_task;
	
	public InvitaTask invita_task;
	
	public PropagandaTask propaganda_task;

}
