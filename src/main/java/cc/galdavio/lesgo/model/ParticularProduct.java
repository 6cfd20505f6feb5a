/*
 * Serializable activity with an id, name, description and its list of Good items; the class
 * comment shows the JSON shape it maps.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品 {"act_name": "","id": "1","goods": [{ "yoopin_price":"","goods_img":"",
 * "market_price": "","name": "","brokerage": "" }] }
 */
public class ParticularProduct implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;

	public String act_name;
	
	public String act_description;

	public ArrayList<Good> goods;

	/**
	 * Leaves out act_description; the goods list is printed through each Good's own toString.
	 */
	@Override
	public String toString() {
		return "ParticularProduct [id=" + id + ", act_name=" + act_name
				+ ", goods=" + goods + "]";
	}

}
