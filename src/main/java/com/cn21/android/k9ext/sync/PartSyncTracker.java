/*
 * Holds the sync state of one attachment part: the requested action and when it last changed, the
 * actual fetch state, the expected size and the bytes fetched so far. It does no locking itself;
 * its callers here mostly synchronize on the tracker object, and buildFetchProgress copies the
 * fields out for readers.
 */
package com.cn21.android.k9ext.sync;

import com.cn21.android.util.DLog;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.internet.MimeUtility;

public class PartSyncTracker {
	private int mFetchReqState;
	private int mFetchState;
	
	private long mLastFetchReqTime;
	private long mTxContentLength;
	private long mCurFetchOffset;
	
	private String mUid;
	private String mPartId;
	private boolean mInSchedule;
	
	public PartSyncTracker(MessageSyncTracker msgTracker, String partId, Part part) {
		mUid = msgTracker.getUid();
		mPartId = partId;
		mFetchReqState = MailSyncState.SYNC_REQ_NONE;
		mFetchState = MailSyncState.PART_FETCH_STOPPED;
		
		try {
			String contentDisposition = MimeUtility.unfoldAndDecode(part.getDisposition());
			// The expected size comes from the Content-Disposition size parameter; if that is
			// missing or not a number, the error is logged and the length stays 0.
			mTxContentLength = Integer.parseInt(MimeUtility.getHeaderParameter(contentDisposition, "size"));
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public long getContentLength() {
		return mTxContentLength;
	}
	
	public long getCurrentFetchedBytes() {
		return mCurFetchOffset;
	}
	
	public String getPartId() {
		return mPartId;
	}
	
	public void resetProgress(long fetchedBytes) {
		mCurFetchOffset = fetchedBytes;
	}
	
	public int changeFetchReqState(int state) {
		if (state != mFetchReqState) {
			mFetchReqState = state;
			// The time changes only on a real state change, so repeating the same request keeps
			// the earlier time; a nonzero time is what MessageSyncTracker.isInactive treats as
			// requested.
			mLastFetchReqTime = System.currentTimeMillis();
		}
		
		return mFetchReqState;
	}
	
	public void setInSchedule(boolean boolValue) {
		mInSchedule = boolValue;
	}
	
	public boolean inSchedule() {
		return mInSchedule;
	}
	
	public int changeFetchState(int state) {
		if (state != mFetchState) {
			mFetchState = state;
		}
		
		return mFetchState;
	}
	
	public int getFetchState() {
		return mFetchState;
	}
	
	public int getFetchReqState() {
		return mFetchReqState;
	}
	
	public long getLastFetchReqTime() {
		return mLastFetchReqTime;
	}
	
	public void setLastFetchReqTime(long lastFetchReqTime) {
		mLastFetchReqTime = lastFetchReqTime;
	}
	
	public boolean isAllSynced() {
		return mCurFetchOffset == mTxContentLength;
	}
	
	public long addFetchedBytes(long bytes) {
		mCurFetchOffset += bytes;
		
		// Caps progress at the total: with a length of 1000, adding 200 at 900 gives 1100, which
		// is logged and reset to 1000.
		if (mCurFetchOffset > mTxContentLength) {
			DLog.w("", "Fetched content is larger than total! fetched:" + mCurFetchOffset + " total:" + mTxContentLength);
			mCurFetchOffset = mTxContentLength;
		} else {
			DLog.d("", "Fetched " + mCurFetchOffset + " bytes");
		}
		
		return mCurFetchOffset;
	}
	
	public PartFetchProgress buildFetchProgress() {
		PartFetchProgress progress = new PartFetchProgress();
		progress.mContentLength = mTxContentLength;
		progress.mFetchedBytes = mCurFetchOffset;
		progress.mFetchState = mFetchState;
		progress.mRequestState = mFetchReqState;
		progress.mLastReqTime = mLastFetchReqTime;
		progress.mPartId = mPartId;
		progress.mUid = mUid;
		progress.mInSchedule = mInSchedule;
	
		return progress;
	}
}
