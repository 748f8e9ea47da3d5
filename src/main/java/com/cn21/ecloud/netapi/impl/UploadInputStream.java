/*
 * Counts bytes as the upload entity pulls them from the file. Each successful read passes the
 * offset before the read and the byte count to UploadClient.reportProgress(), then advances
 * position, which starts at the resume offset. End of stream (-1) reports nothing.
 */
package com.cn21.ecloud.netapi.impl;

import com.cn21.ecloud.netapi.UploadListener;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

class UploadInputStream extends FilterInputStream {

    public UploadListener listener;
    public long position;
    final UploadClient owner;

    protected UploadInputStream(UploadClient client, InputStream in, long pos, UploadListener listener) {
        super(in);
        this.owner = client;
        this.listener = listener;
        this.position = pos;
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            owner.reportProgress(position++, 1, listener);
        }
        return b;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Routed through the three-argument read so the bytes are counted only once.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        int res = super.read(buffer, offset, count);
        if (res >= 0) {
            owner.reportProgress(position, res, listener);
            position += res;
        }
        return res;
    }

}
