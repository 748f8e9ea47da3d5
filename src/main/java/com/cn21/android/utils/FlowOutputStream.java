/*
 * Wraps an output stream and reports each byte written to the FlowListenerRegistry singleton
 * through onFinished, so traffic can be counted.
 */
package com.cn21.android.utils;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FlowOutputStream extends FilterOutputStream {
    private FlowListenerRegistry flowManager = FlowListenerRegistry.getInstance();
    
    public FlowOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void flush() throws IOException {
        super.flush();
    }

    @Override
    public void write(int oneByte) throws IOException {
        flowManager.onFinished(1L);
        super.write(oneByte);
    }

    /**
     * Array writes go straight to out rather than to super, whose array methods loop through
     * write(int) and would report each byte a second time; the count is reported only after the
     * write returns.
     */
    @Override
    public void write(byte[] buffer) throws IOException {
        out.write(buffer);  
        flowManager.onFinished(buffer.length);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);  
        flowManager.onFinished(length);
    }
}
