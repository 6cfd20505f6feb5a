/*
 * Adds one User to the code, error message and org fields inherited from SimpleResult.
 */
package cc.galdavio.lesgo.api.result;

import cc.galdavio.lesgo.model.User;

public class GetUserTaskResult extends SimpleResult {

	private static final long serialVersionUID = 1L;

	public User user;

}
