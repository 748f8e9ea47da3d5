/*
 * IOException thrown by ProgressInputStream when an attachment was cancelled; it keeps the
 * CancellationException in its own field for callers to retrieve.
 */
package com.cn21.android.k9ext.sync;

import java.io.IOException;
import java.util.concurrent.CancellationException;

public class IOCancellationException extends IOException {

	private CancellationException mCause;
	
	public IOCancellationException(CancellationException cause) {
		mCause = cause;
	}
	
	public CancellationException getCancellationException() {
		return mCause;
	}
}
