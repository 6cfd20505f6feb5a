package cc.galdavio.lesgo.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Builds and signs the order string for AliPay. No private key is kept in the app, so sign
 * throws and the caller's failure path runs.
 */
public class PayUtil {
	private static final String PRIVATE_KEY = "";

	public static String getNewOrderInfo(String ordernum, String name,
			String domain, String price) {
		return "out_trade_no=\"" + ordernum + "\"&subject=\"" + name
				+ "\"&notify_url=\"" + domain + "\"&total_fee=\"" + price
				+ "\"";
	}

	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}

	public static String sign(String signType, String content) throws Exception {
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.DEFAULT)));
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(key);
		signature.update(content.getBytes("UTF-8"));
		return Base64.encodeToString(signature.sign(), Base64.DEFAULT);
	}
}
