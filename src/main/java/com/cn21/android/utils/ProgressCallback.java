package com.cn21.android.utils;

/**
 * Traffic callback: onProgress gets received bytes, onFinished sent bytes.
 */
public interface ProgressCallback {
	void onProgress(long count);

	void onFinished(long count);
}
