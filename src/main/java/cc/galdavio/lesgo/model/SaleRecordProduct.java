/*
 * Serializable sale record for one product: amount paid, goods name, order creation time, an int
 * order status and the goods image.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

public class SaleRecordProduct implements Serializable {

	private static final long serialVersionUID = 1L;


	/**
	 * 商品实付金额
	 */
	public double earn_money;

	/**
	 * 商品名称
	 */
	public String goods_name;

	/**
	 * 创建订单的时间
	 */
	public long create_time;
	
	/**
	 * Plain int code; this class gives no meaning to its values.
	 */
	public int order_status;
	
	public String goods_img;
	
	

	@Override
	public String toString() {
		return "SaleRecordProduct [order_status=" + order_status + ", goods_img=" + goods_img
				+ ", create_time=" + create_time + ", earn_money="
				+ earn_money + ", goods_name=" + goods_name + "]";
	}
	
}
