package com.alipay.android.plugin;

/**
 * 支付完成回调接口
 *
 */
public interface PayFinishListener {
	/**
	 * @param msg 支付完成返回的数据
	 */
	public void onPayFinish(String msg);
}
