/*
 * Reply holding a list of withdrawal records, each a DrawMoneyRecord, with the status code and
 * message of the call.
 */
package cc.galdavio.lesgo.api.result;

import cc.galdavio.lesgo.model.DrawMoneyRecord;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提款记录
 */
public class GetDrawMoneyRecordResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<DrawMoneyRecord> records;

	public int code;

	public String msg;
}
