/*
 * Holds the fetch record for one part of one account. The record keeps the uid, the part id, the
 * total size from the part's disposition header, the bytes fetched so far, two state codes, the
 * time of the last request-state change and a schedule flag. Callers add byte counts through
 * addFetchedBytes, which caps the running total at the size, and isAllSynced compares the two for
 * equality. buildFetchProgress copies every field into a new snapshot. The class also carries
 * static helpers for reading the last two bytes of an array, hex-dumping the rest, formatting the
 * current 30-second time step as 16 hex digits and copying byte ranges.
 */
package com.midadex.MYIDApp;

import com.cn21.android.util.DLog;
import com.cn21.android.k9ext.sync.MailSyncState;
import com.cn21.android.k9ext.sync.MessageSyncTracker;
import com.cn21.android.k9ext.sync.PartFetchProgress;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.internet.MimeUtility;

/**
 * Tracks the fetch progress and states of one part for one account, and exports them as a PartFetchProgress
 * snapshot.
 */
public class CommonApi {

	private String mUid;
    private String mPartId;

    private int mFetchReqState;
    private int mFetchState;
    //文件的总大小
    private long mTxContentLength;
    //当前拉取的进度，最多等于总大小
    private long mCurFetchOffset;

    private long mLastFetchReqTime;

    private boolean mInSchedule;

    public CommonApi(MessageSyncTracker account, String partId, Part part) {

        // Only the uid is read from the account; the tracker object itself is not kept.
        mUid = account.getUid();
        mPartId = partId;

        // Both states start at fixed initial constants, and the request time stays 0 until the
        // request state first changes.
        mFetchReqState = MailSyncState.SYNC_REQ_NONE;
        mFetchState = MailSyncState.PART_FETCH_STOPPED;

        try {
            // The size comes from the "size" parameter of the decoded disposition header; if it is
            // missing or not an int, the exception is printed and the size stays 0.
            mTxContentLength = Integer.parseInt(MimeUtility.getHeaderParameter(
                            MimeUtility.unfoldAndDecode(part.getDisposition()), "size"));
        }
        catch (Exception e) {
        	e.printStackTrace();
        }

    }

    public void resetProgress(long offset) {
        // Sets the offset directly, without the cap that addFetchedBytes applies.
        mCurFetchOffset = offset;
    }

    public boolean isAllSynced() {
        // Exact equality works because addFetchedBytes caps the offset at the size; with a size of
        // 0, an untouched record already counts as synced.
        return (mCurFetchOffset == mTxContentLength);
    }

    public String getPartId() {
        return mPartId;
    }
    /**
     * 记录新增一次性已经拉取成功
     * @param newOffset 新拉取的字节数
     * @return 最新已拉取字节数，最多等于总大小
     */
    public long addFetchedBytes(long newOffset) {
        // The argument is a count of new bytes added to the running total, not an absolute offset.
        mCurFetchOffset += newOffset;

        if (mCurFetchOffset > mTxContentLength) {
            DLog.w("", "Fetched content is larger than total! fetched:" + mCurFetchOffset
            		+ " total:" + mTxContentLength);
            // Example: with a size of 1000 and 900 fetched, adding 200 gives 1100, which is logged
            // and cut back to 1000.
            mCurFetchOffset = mTxContentLength;
        }else {
            DLog.d("", "Fetched " + mCurFetchOffset + " bytes");
        }

        return mCurFetchOffset;
    }

    public long getCurrentFetchedBytes() {
        return mCurFetchOffset;
    }

    public int getFetchReqState() {
        return mFetchReqState;
    }

    public int getFetchState() {
        return mFetchState;
    }

    /**
     * 改变请求拉取状态
     * @param newFetchReqState 新的状态
     * @return 当前在内存中的状态，新旧一致则表明状态没有变化，不一致则表明已变化
     */
    public int changeFetchReqState(int newFetchReqState) {
        if (newFetchReqState != mFetchReqState) {
            mFetchReqState = newFetchReqState;
            // The timestamp is refreshed only on a real change, so setting the same state again
            // keeps the original request time.
            mLastFetchReqTime = System.currentTimeMillis();
        }
        return mFetchReqState;
    }

    /**
     * 改变拉取状态
     * @param newFetchState 新的状态
     * @return 当前在内存中的状态，新旧一致则表明状态没有变化，不一致则表明已变化
     */
    public int changeFetchState(int newFetchState) {
        if (newFetchState != mFetchState) {
            // Unlike the request state, a fetch-state change does not touch the timestamp.
            mFetchState = newFetchState;
        }
        return mFetchState;
    }

    public void setLastFetchReqTime(long lastFetchReqTime) {
        mLastFetchReqTime = lastFetchReqTime;
    }

    public long getLastFetchReqTime() {
        return mLastFetchReqTime;
    }

    public boolean inSchedule() {
        return mInSchedule;
    }

    public void setInSchedule(boolean inSchedule) {
        mInSchedule = inSchedule;
    }

    public PartFetchProgress buildFetchProgress() {
    	// The snapshot receives the current field values, so later changes to this record do not
    	// alter it.
    	PartFetchProgress fetchProgress = new PartFetchProgress();

        fetchProgress.mContentLength = mTxContentLength;
        fetchProgress.mFetchedBytes = mCurFetchOffset;
        fetchProgress.mFetchState = mFetchState;
        fetchProgress.mRequestState = mFetchReqState;
        fetchProgress.mPartId = mPartId;
        fetchProgress.mUid = mUid;
        fetchProgress.mInSchedule = mInSchedule;

        return fetchProgress;
    }

    static int bytesToTrailingShort(byte[] src) {
        if (src.length < 2) {
            return 0;
        }

        // The second-to-last byte becomes the high byte; an array ending in 0x12, 0x34 gives
        // 0x1234, or 4660. Masking keeps negative bytes from spreading sign bits.
        return (((src[src.length - 2] << 8) & 0xff00)) | (src[src.length - 1] & 0xff);
    }

    static String bytesToHexDump(byte[] src) {
        StringBuffer buffer = new StringBuffer();

        // The last two bytes are left out of the dump
        int byteLen = src.length - 2;
        // For arrays shorter than two bytes the count is zero or negative and the result is empty;
        // each byte is written as two lowercase hex digits and a space.
        for (int i=0; i<byteLen; i++) {
            buffer.append(String.format("%02x ", src[i]&0xff));
        }

        return buffer.toString();
    }

    private static long getCurrentUTC(){
        // Milliseconds become seconds, then whole 30-second steps since the epoch.
        return System.currentTimeMillis() / 1000 / 30;
    }

    private static String changeTime(long value){
        String strValue= Long.toHexString(value).toUpperCase();
        // Left-pads to 16 characters, e.g. 255 gives "00000000000000FF".
        while(strValue.length()<16){
            strValue="0"+strValue;
        }
        return strValue;

    }
    public static String getT1(){
        return changeTime(getCurrentUTC());
    }

    public static void memcopy(byte[] src,short srcpos,byte[] dst,short dstpos,short len)
    {

        for(short i=0;i<len;i++)
        {
            // Copies one byte at a time from the front; the positions are shorts, but each sum is
            // computed as an int index.
            dst[dstpos+i]=src[srcpos+i];
        }
    }
}
