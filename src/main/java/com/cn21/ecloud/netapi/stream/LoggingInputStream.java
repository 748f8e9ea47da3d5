/*
 * Counts, and optionally logs, the bytes of a response stream as they are consumed. Each
 * successful read or skip adds its byte count to the shared download counter. Read bytes also go
 * into the log buffer if one exists, and the first end-of-stream or empty read passes the buffer
 * to flushLog, which logs it once.
 */
package com.cn21.ecloud.netapi.stream;

import com.cn21.android.util.DebugLog;
import com.cn21.ecloud.netapi.NetApiConfig;
import com.cn21.ecloud.base.Constant;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Wraps a stream so every byte read or skipped is added to the download traffic count. When debug logging is
 * on, the bytes read are also collected and logged as UTF-8 once the stream ends.
 */
public final class LoggingInputStream extends FilterInputStream {
	private ByteArrayOutputStream logBuffer;
	private boolean logEnabled = true;

	public LoggingInputStream(InputStream in) {
		super(in);
		// The buffer exists only if logging is enabled and the global debug flag was set when the
		// stream was built; changing the flag later has no effect on this stream.
		if (logEnabled && NetApiConfig.debug) {
			this.logBuffer = new ByteArrayOutputStream(1024);
		}
	}

	public LoggingInputStream(InputStream in, boolean logEnabled) {
		super(in);
		this.logEnabled = logEnabled;
		if (logEnabled && NetApiConfig.debug) {
			this.logBuffer = new ByteArrayOutputStream(1024);
		}
	}

	void flushLog() {
		if (this.logEnabled && this.logBuffer != null) {
			try {
				DebugLog.logDebug("__<<", this.logBuffer.toString("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// Dropping the buffer stops collection, so later end-of-stream reads log nothing more.
			this.logBuffer = null;
		}
	}

	@Override
	public int read() throws IOException {
		int sample = super.read();
		if (sample >= 0) {
			if (this.logEnabled && this.logBuffer != null) {
				this.logBuffer.write(sample);
			}
			Constant.dataFlow.commitDownloadBytes(1L);
		} else {
			flushLog();
		}

		return sample;
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		// Delegates to the three-argument read so each byte is counted once.
		return read(buffer, 0, buffer.length);
	}

	@Override
	public int read(byte[] buffer, int offset, int readCount)
			throws IOException {
		int size = super.read(buffer, offset, readCount);
		if (size > 0) {
			if (this.logEnabled && this.logBuffer != null) {
				this.logBuffer.write(buffer, offset, size);
			}
			Constant.dataFlow.commitDownloadBytes(size);
		} else {
			flushLog();
		}

		return size;
	}

	@Override
	public long skip(long n) throws IOException {
		long count = super.skip(n);
		Constant.dataFlow.commitDownloadBytes(count);
		return count;
	}
}
