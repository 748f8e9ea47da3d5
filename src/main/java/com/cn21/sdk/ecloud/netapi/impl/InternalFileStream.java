/*
 * Wraps an input stream so that every successful read is reported to the owning agent's
 * onBytesRead with the absolute position before that read, counting up from the given offset, so a
 * resumed upload reports file positions rather than bytes sent.
 */
package com.cn21.sdk.ecloud.netapi.impl;

import com.cn21.sdk.ecloud.netapi.UploadService;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class InternalFileStream extends FilterInputStream {
	public UploadService.UploadObserver mObserver;
	public long mBytesRead;
	final UploadServiceAgent agent;

	protected InternalFileStream(UploadServiceAgent agent,InputStream is,long offset,
			UploadService.UploadObserver observer) {
		super(is);
		this.agent = agent;
		mObserver = observer;
		mBytesRead = offset;
	}

	@Override
	public int read() throws IOException {
		int ch = super.read();
		if (ch >= 0) {
			this.agent.onBytesRead(mBytesRead++, 1,mObserver);
		}
		return ch;
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		// Goes through the three-argument read, so each byte is counted only once.
		return read(buffer, 0, buffer.length);
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		int len = super.read(buffer, offset, length);
		if (len >= 0) {
			this.agent.onBytesRead(mBytesRead, len,mObserver);
			mBytesRead += len;
		}
		return len;
	}
}
