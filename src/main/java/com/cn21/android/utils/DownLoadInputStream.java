/*
 * Buffered input stream that reports every byte it returns to the shared MainRawFlowMonitor, so
 * data read through it counts as download flow.
 */
package com.cn21.android.utils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownLoadInputStream extends BufferedInputStream {

	private MainRawFlowMonitor flowManager;
	
	public DownLoadInputStream(InputStream in, int size) {
		super(in, size);
		flowManager = MainRawFlowMonitor.getInstance();
	}

	@Override
	public int read() throws IOException {
		int value = super.read();
		if (value >= 0) {
			flowManager.commitDownloadFlow(1);
		}
		return value;
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		int len = super.read(buffer, byteOffset, byteCount);
		// A bulk read adds its length, for example 512. A result of -1 at end of stream, or of 0,
		// adds nothing.
		if (len > 0) {
			flowManager.commitDownloadFlow(len);
		}
		return len;
	}

}
