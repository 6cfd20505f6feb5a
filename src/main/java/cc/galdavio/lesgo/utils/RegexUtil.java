/*
 * Checks a phone string in full: 1, a digit 3–9, nine more digits.
 */
package cc.galdavio.lesgo.utils;

public class RegexUtil {

	/**
	 * 11 位大陆手机号码
	 */
	public static boolean CheckPhone(String phone) {
		return phone.matches("1[3-9]\\d{9}");
	}
}
