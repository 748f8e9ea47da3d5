/*
 * Wraps an input stream. When SmsConfig.debugEnabled is true at construction, it copies every byte
 * read into an in-memory buffer. The first read that returns -1, or a count of 0, decodes that
 * buffer as UTF-8, logs it through DebugLog under the tag "__<<", and drops it. With debugging off
 * no buffer exists and the data only passes through. Skipped bytes never reach the buffer.
 */
package com.cn21.sms.telecom.util;

import com.cn21.android.util.DebugLog;
import com.cn21.sms.telecom.SmsConfig;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

// 调试模式下记录读到的数据，流结束时输出到日志
public final class LogInputStream extends FilterInputStream {
    private ByteArrayOutputStream buffer;

    private boolean enabled = true;

    public LogInputStream(InputStream in) {
        super(in);

        if (enabled && SmsConfig.debugEnabled) {
            buffer = new ByteArrayOutputStream(1024);
        }
    }

    /**
     * Setting buffer to null after logging makes each stream dump at most once, however many
     * end-of-stream reads follow.
     */
    void dumpBuffer() {
        if (enabled && buffer != null) {
            try {
                DebugLog.logDebug("__<<", buffer.toString("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            buffer = null;
        }
    }

    @Override
    public int read() throws IOException {
        int data = super.read();

        if (data >= 0) {
            if (enabled && buffer != null) {
                buffer.write(data);
            }
        } else {
            dumpBuffer();
        }

        return data;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Routes array reads through the three-argument overload so that capture happens in one
        // place.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount)
            throws IOException {
        int count = super.read(buffer, byteOffset, byteCount);

        // A count of 0, for example from a zero-length request, also triggers the dump, not only
        // -1.
        if (count > 0) {
            if (enabled && this.buffer != null) {
                this.buffer.write(buffer, byteOffset, count);
            }
        } else {
            dumpBuffer();
        }

        return count;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        return super.skip(byteCount);
    }
}
