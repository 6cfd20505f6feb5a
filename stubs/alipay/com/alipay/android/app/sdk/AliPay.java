// Stand-in for the Alipay billing service. No payment can be made here, so every order is
// answered unpaid: resultStatus 4000 (order failed), in the service's
// "resultStatus={..};memo={..};result={..}" form.
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		return "resultStatus={4000};memo={无法支付};result={}";
	}
}
