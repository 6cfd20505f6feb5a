package cc.galdavio.lesgo.utils;

import java.security.MessageDigest;

/**
 * Hashes a string's UTF-8 bytes with the named digest, two hex digits per byte; a failing lookup
 * becomes IllegalArgumentException.
 */
public class MD5Util {

	/**
	 * 返回小写十六进制摘要；algorithm 为空时使用 MD5
	 */
	public static String Encrypt(String text, String algorithm) {
		if (algorithm == null || algorithm.equals("")) {
			algorithm = "MD5";
		}
		try {
			byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns a negative byte such as -1 into 255, printed as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
