/*
 * Serializable product entry with an original price, current price, image file path, name and
 * brokerage amount, all prices and brokerage as doubles; ParticularProduct keeps a list of these.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

/**
 * 商品
 */
public class Good implements Serializable {

	private static final long serialVersionUID = 1L;

	// price, 原始价格
	public double yoopin_price;

	// filename path
	public String goods_img;

	// price,现价
	public double market_price;

	public String name;

	public double brokerage;

	@Override
	public String toString() {
		return "Good [yoopin_price=" + yoopin_price + ", goods_img="
				+ goods_img + ", market_price=" + market_price + ", name="
				+ name + ", brokerage=" + brokerage + "]";
	}

}
