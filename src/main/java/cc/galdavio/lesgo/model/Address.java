/*
 * Serializable shipping address for a customer id, holding an alias, city, street detail, mobile
 * phone and recipient name.
 */
package cc.galdavio.lesgo.model;

import java.io.Serializable;

public class Address implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id_customer;

	public String alias;// 别名

	public String city;// 市

	public String address;// 详细地址

	public String phone_mobile;// 手机

	public String recipients;// 收件人

}
