/*
 * Wraps an attachment's input stream. Each buffered read first fails with IOCancellationException
 * if the status is CANCEL_DOWNLOAD, then adds the bytes read to the AttachmentProgress. Both steps
 * lock the progress object, the same monitor MessageSync.cancelAll holds while setting
 * cancellation.
 */
package com.cn21.android.k9ext.sync;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

/**
 * 处理input stream流的进度
 * 
 */
public class ProgressInputStream extends FilterInputStream {
	private AttachmentProgress progress;

	public ProgressInputStream(InputStream stream, AttachmentProgress progress) {
		super(stream);
		this.progress = progress;
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		// Routed through the three-argument read so whole-buffer reads are also checked and
		// counted.
		return read(buffer, 0, buffer.length);
	}

	@Override
	public int read(byte[] buffer, int offset, int limits) throws IOException {
		synchronized (this.progress) {
			if (this.progress.getStatus() == AttachmentProgress.CANCEL_DOWNLOAD) {
				throw new IOCancellationException(new CancellationException());
			}
		}
		// The underlying read runs outside the lock, so a cancel can be recorded while it blocks;
		// the cancel takes effect on the next call.
		int n = super.read(buffer, offset, limits);
		synchronized (this.progress) {
			// 流结束时返回-1，不计入已接收字节数
			if (n > 0) {
				// addFetchedBytes caps the running total at totalBytes; with total 100 and 90
				// fetched, reading 20 leaves 100 and logs a warning.
				this.progress.addFetchedBytes(n);
			}
			this.progress.getFetchedBytes();
		}
		return n;
	}
}
