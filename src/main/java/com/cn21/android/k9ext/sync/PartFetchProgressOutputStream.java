/*
 * Output counterpart: each array write is refused with a cancellation IOException once the part's
 * request is SYNC_REQ_STOP, and otherwise counts the written bytes toward the part's fetched
 * total.
 */
package com.cn21.android.k9ext.sync;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

public class PartFetchProgressOutputStream extends FilterOutputStream {
	private PartSyncTracker mPartTracker;
	
	public PartFetchProgressOutputStream(OutputStream out,
			PartSyncTracker fetchCtrl) {
		super(out);
		mPartTracker = fetchCtrl;
	}
	
	public void write(byte[] buffer, int offset, int count) throws IOException {
		synchronized(mPartTracker) {
			if (mPartTracker.getFetchReqState() == MailSyncState.SYNC_REQ_STOP) {
				throw new IOCancellationException(new CancellationException());
			}
		}
		
		super.write(buffer, offset, count);
		synchronized(mPartTracker) {
			// Counted only after the wrapped write returns; addFetchedBytes caps the total at the
			// content length.
			mPartTracker.addFetchedBytes(count);
			mPartTracker.getCurrentFetchedBytes();
		}
	}
	
	public void write(int oneByte) throws IOException {
        super.write(oneByte);
    }
}
