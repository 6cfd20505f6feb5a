package cc.galdavio.lesgo.model;

import java.io.Serializable;

/**
 * Held in Task.propaganda_task beside SaleTask and InvitaTask.
 */
public class PropagandaTask implements Serializable{

	private static final long serialVersionUID = 1L;

	public int propaganda; //standard , must finish this task to be promoter 
	
}
