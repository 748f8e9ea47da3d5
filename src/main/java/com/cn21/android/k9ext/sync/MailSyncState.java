/*
 * Integer codes shared by the sync classes: SYNC_REQ_* for what was asked of a part fetch,
 * PART_FETCH_* for what the fetch is actually doing.
 */
package com.cn21.android.k9ext.sync;

public final class MailSyncState {
	public static final int SYNC_REQ_NONE = 0;
	public static final int SYNC_REQ_AUTOSYNC = 1;
	public static final int SYNC_REQ_START = 2;
	public static final int SYNC_REQ_STOP = 3;
	
	public static final int PART_FETCH_COMPLETED = 1;
	public static final int PART_FETCH_RUNNING = 3;
	public static final int PART_FETCH_STOPPED = 4;
}
