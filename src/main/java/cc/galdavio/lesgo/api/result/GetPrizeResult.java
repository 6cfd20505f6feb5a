/*
 * Reply holding a prizes list of Prize entries for an activity, with a status code and message.
 */
package cc.galdavio.lesgo.api.result;

import cc.galdavio.lesgo.model.Prize;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 活动奖品列表
 */
public class GetPrizeResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<Prize> prizes;

	public int code;

	public String msg;
}
