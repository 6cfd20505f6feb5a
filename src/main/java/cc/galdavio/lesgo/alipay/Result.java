package cc.galdavio.lesgo.alipay;

/**
 * The result string of the last payment; cleared before a new payment starts.
 */
public class Result {
	public static String sResult;
}
