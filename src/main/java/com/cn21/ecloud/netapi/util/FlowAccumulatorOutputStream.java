/*
 * Counts the bytes written through a wrapped output stream and reports the size of each write to
 * Constant.dataFlow as uploaded bytes. The array overloads pass their bytes to the wrapped stream
 * in one call and count them once. The single-byte write counts one.
 */
package com.cn21.ecloud.netapi.util;

import com.cn21.ecloud.base.Constant;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

 final public class FlowAccumulatorOutputStream extends FilterOutputStream {

    public FlowAccumulatorOutputStream(OutputStream out) {
        super(out);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {
        // Write straight to the wrapped stream so bytes are not counted again via write(int)
        out.write(buffer, offset, count);
        
        // The count is committed only after the write returns, so a write that throws adds
        // nothing.
        Constant.dataFlow.commitUploadBytes(count);
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        // Delegating to the three-argument write keeps the counting in one place; a 512-byte
        // buffer, for example, commits 512 once.
        write(buffer, 0, buffer.length);
    }

    @Override
    public void write(int oneByte) throws IOException {
        // super.write hands the byte to the wrapped stream before it is counted.
        super.write(oneByte);
        
        Constant.dataFlow.commitUploadBytes(1L);
    }
    
}
