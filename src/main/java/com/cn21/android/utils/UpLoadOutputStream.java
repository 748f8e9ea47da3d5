/*
 * Passes writes through to the wrapped stream and adds each written byte count to the shared
 * MainRawFlowMonitor upload counter.
 */
package com.cn21.android.utils;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UpLoadOutputStream extends FilterOutputStream {

	private MainRawFlowMonitor flowManager = MainRawFlowMonitor.getInstance();

	public UpLoadOutputStream(OutputStream out) {
		super(out);
	}

	@Override
	public void write(int oneByte) throws IOException {
		flowManager.commitUploadFlow(1);
		super.write(oneByte);
	}

	@Override
	public void write(byte[] buffer) throws IOException {
		// Writes straight to out, since FilterOutputStream's array writes loop over write(int) and
		// would count each byte a second time.
		out.write(buffer);
		flowManager.commitUploadFlow(buffer.length);
	}

	@Override
	public void write(byte[] buffer, int offset, int length) throws IOException {
		out.write(buffer, offset, length);
		flowManager.commitUploadFlow(length);
	}

	@Override
	public void flush() throws IOException {
		super.flush();
	}
}
