package cc.galdavio.lesgo.model;

import java.io.Serializable;

public class InvitaTask implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public int invita_people; //standard , enough people , then have money

	/**
	 * A String, so parse it before doing arithmetic with invita_people.
	 */
	public String value; //available money
}
