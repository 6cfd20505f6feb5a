/*
 * Carries a list of usable-money records with a status code and message as public Serializable
 * fields; toString prints all three for debugging.
 */
package cc.galdavio.lesgo.api.result;

import cc.galdavio.lesgo.model.UsableMoneyRecord;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可用资金收支记录
 * 
 */
public class GetUsableMoneyRecordResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<UsableMoneyRecord> records;

	public int code;

	public String msg;

	public GetUsableMoneyRecordResult() {
	}

	public String toString() {
		return "GetUsableMoneyRecordResult [records=" + records + ", code="
				+ code + ", msg=" + msg + "]";
	}

}
