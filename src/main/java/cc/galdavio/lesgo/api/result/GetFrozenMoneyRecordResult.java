/*
 * Reply holding a records list of FrozenMoneyRecord entries for frozen funds, with the request's
 * status code and message.
 */
package cc.galdavio.lesgo.api.result;

import cc.galdavio.lesgo.model.FrozenMoneyRecord;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 冻结资金记录
 */
public class GetFrozenMoneyRecordResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<FrozenMoneyRecord> records;

	public int code;

	public String msg;
}
