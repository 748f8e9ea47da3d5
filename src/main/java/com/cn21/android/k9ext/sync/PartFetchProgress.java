/*
 * Plain snapshot of one part's sync fields, copied by PartSyncTracker.buildFetchProgress and not
 * updated afterward. Its helpers classify the copied states: a pending start also requires the
 * part to be in schedule.
 */
package com.cn21.android.k9ext.sync;

public final class PartFetchProgress {
	public String  mUid;
	public String  mPartId;
	public int     mRequestState;
	public int     mFetchState;
	public long    mLastReqTime;
	public long    mContentLength;
	public long    mFetchedBytes;
	public boolean mInSchedule;
	
	public boolean isPendingStart() {
		return (mRequestState == MailSyncState.SYNC_REQ_START 
				|| mRequestState == MailSyncState.SYNC_REQ_AUTOSYNC) && mInSchedule;
	}
	
	public boolean isStop() {
		return mRequestState == MailSyncState.SYNC_REQ_STOP 
				|| mRequestState == MailSyncState.SYNC_REQ_NONE;
	}
	
	public boolean isRunning() {
		return mFetchState == MailSyncState.PART_FETCH_RUNNING;
	}
}
