/*
 * A settings check reports completion, an existing account or failure through this callback.
 */
package com.cyrovio.mailapp.activity.setup;

/**
 * 检查结果回调
 */
public interface CheckCallback {
	// 回调方法
	public void onCheckCompleted();

	public void onAccountExists();

	public void onCheckFailed();

}
