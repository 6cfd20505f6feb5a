/*
 * Carries a list of WinnerPrize entries with a status code and message as public Serializable
 * fields; toString prints all three.
 */
package cc.galdavio.lesgo.api.result;

import cc.galdavio.lesgo.model.WinnerPrize;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 中奖名单
 * 
 */
public class GetWinerListResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<WinnerPrize> prizes;

	public int code;

	public String msg;

	public GetWinerListResult() {
	}

	public String toString() {
		return "GetWinerListResult [prizes=" + prizes + ", code=" + code
				+ ", msg=" + msg + "]";
	}

}
