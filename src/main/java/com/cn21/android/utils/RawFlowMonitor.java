package com.cn21.android.utils;

/**
 * Receives the bytes the app moves over the network: downloaded and uploaded.
 */
public interface RawFlowMonitor {
	void commitDownloadFlow(long size);

	void commitUploadFlow(long size);
}
