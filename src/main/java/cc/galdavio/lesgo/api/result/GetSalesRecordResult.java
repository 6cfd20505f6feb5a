/*
 * Reply listing sales records as SaleRecordProduct entries in orders, together with a status code
 * and message.
 */
package cc.galdavio.lesgo.api.result;

import cc.galdavio.lesgo.model.SaleRecordProduct;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 销售记录
 */
public class GetSalesRecordResult implements Serializable {

	private static final long serialVersionUID = 1L;

	public ArrayList<SaleRecordProduct> orders;

	public int code;

	public String msg;
}
