/*
 * Wraps an attachment input stream so that each bulk read first checks whether the part's request
 * was switched to SYNC_REQ_STOP, throwing a cancellation IOException if it was. Otherwise the
 * bytes read are added to the part tracker's progress under the tracker's lock.
 */
package com.cn21.android.k9ext.sync;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

public class PartFetchProgressInputStream extends FilterInputStream {
	private PartSyncTracker mPartTracker;
	
	public PartFetchProgressInputStream(InputStream in, PartSyncTracker fetchCtrl) {
		super(in);
		mPartTracker = fetchCtrl;
	}

	public int read(byte[] buffer, int offset, int count)
            throws IOException {
		synchronized(mPartTracker) {
			if (mPartTracker.getFetchReqState() == MailSyncState.SYNC_REQ_STOP) {
				throw new IOCancellationException(new CancellationException());
			}
		}
		
		int readBytes = super.read(buffer, offset, count);
		synchronized(mPartTracker) {
			// -1 marks end of stream and must not be counted
			if (readBytes > 0) {
				mPartTracker.addFetchedBytes(readBytes);
			}
			mPartTracker.getCurrentFetchedBytes();
		}

		return readBytes;
    }
    
	public int read(byte[] buffer) throws IOException {
        // Routed through the three-argument read, so it is checked and counted as well.
        return read(buffer, 0 /* offset */, buffer.length);
    }
}
