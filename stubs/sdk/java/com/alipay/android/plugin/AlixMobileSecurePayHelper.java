// Stand-in for Alipay's mobile secure-pay plug-in (com.alipay.android.plugin.AlixMobileSecurePayHelper):
// the real helper hands the signed order to the Alipay app, which takes the payment. No payment
// can be taken here, so pay() answers unpaid: the listener gets Alipay's result string with
// resultStatus 4000 (订单支付失败). Only a test's own call to setResult may make it answer otherwise.
package com.alipay.android.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AlixMobileSecurePayHelper {

	/** Alipay's answer for an order that was not paid. */
	public static final String RESULT_UNPAID = "resultStatus={4000};memo={订单支付失败};result={}";

	private static volatile String result = RESULT_UNPAID;

	private final Activity activity;

	public AlixMobileSecurePayHelper(Activity activity) {
		this.activity = activity;
	}

	/** For tests only: the result string the next payments answer with. */
	public static void setResult(String payResult) {
		result = payResult;
	}

	/**
	 * Answers the order later on the main thread, as the Alipay app would after its own screens.
	 */
	public void pay(String sign, String content, String signType, final PayFinishListener listener) {
		final String answer = result;
		Log.i("AlixMobileSecurePayHelper", activity.getClass().getSimpleName() + " pays " + content
				+ " (" + signType + "): " + answer);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onPayFinish(answer);
			}
		});
	}
}
