/*
 * Holds the resumable state of one file upload on top of TransferCounter's byte counters, and
 * converts it to and from the JSON string kept in the transfer database. toJson writes the parent
 * folder id, size, bytes completed, MD5, task name, local path, file name and upload id, and the
 * string constructor reads the same keys back. Getters and setters lock the object, so a block
 * synchronized on it, as in UploadTask, sees a consistent snapshot; the cancelled flag is read and
 * written without the lock.
 */
package com.cn21.ecloud.transfer;

import com.cn21.android.transfer.TransferCounter;

import java.io.File;
import java.io.IOException;
import java.io.InvalidObjectException;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadContext extends TransferCounter {

	private String taskName;
	
    private String fileMd5;
    
    private String localFilePath;
    
    private Long uploadId;
    
    private long parentId;
    
    private String fileName;
    
    /**
     * Volatile because markCancelled and isCancelled touch it without the lock;
     * UploadTask.checkNotRunning sets it.
     */
    volatile boolean cancelled = false;
    
    public UploadContext(long parentId, Long uploadId, String localFilePath, String fileName) {
    	super(1);
    	
    	this.parentId = parentId;
    	this.uploadId = uploadId;
        this.localFilePath = localFilePath;
        // Total size comes from the file on disk at creation, and a missing file gives a length of
        // zero.
        this.total = new File(localFilePath).length();
        // localFilePath must already be set, because a null or empty name falls back to the last
        // path segment, e.g. "dir/b.jpg" gives "b.jpg".
        setFileName(fileName);
    }
    
    public UploadContext(String ctxStr) throws InvalidObjectException {
    	super(1);
    	
    	parseContext(ctxStr);
    }
    
    private void parseContext(String contextStr) throws InvalidObjectException {
    	try {
        	JSONObject ctxObj = new JSONObject(contextStr);
        	synchronized (this) {
        		parentId = ctxObj.getLong("parentID");
        		total = ctxObj.getLong("contentLength");
        		start = ctxObj.optLong("bytesCompleted");
        		fileMd5 = ctxObj.optString("fileMD5Hash");
            	taskName = ctxObj.optString("taskName", "");
            	localFilePath = ctxObj.getString("localFilePath");
            	// localFilePath is read on the line above, so the fallback in setFileName can use
            	// it.
            	fileName = ctxObj.optString("newFileName");
            	if (null == fileName || 0 == fileName.length())
            		setFileName(null);
            	// Without an upload id the stored progress is discarded, so a context saved before
            	// the server file existed restarts from byte zero.
            	if (ctxObj.has("uploadID")) {
            		uploadId = ctxObj.getLong("uploadID");
				} else {
					uploadId = null;
	                //默认为0
	                start = 0L;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing or mistyped required key, such as parentID, contentLength or
			// localFilePath, or malformed JSON, ends up here as InvalidObjectException.
			throw new InvalidObjectException("Failed to parse context!");
		}
    }
    
    public final synchronized void setUploadId(Long uploadId) {
		this.uploadId = uploadId;
	}
    
    public synchronized void setTaskName(String taskName) {
		this.taskName = taskName;
	}
    
    public synchronized void setFileMd5(String fileMd5) {
		this.fileMd5 = fileMd5;
	}
    
    public final synchronized void setFileName(String fileName) {
		if (null == fileName || fileName.length() == 0)
			this.fileName = new File(localFilePath).getName();
		else
			this.fileName = fileName;
	}
    
    public synchronized String getTaskName() {
		return taskName;
	}
    
    public synchronized String getFileMd5() {
		return fileMd5;
	}
    
    public final synchronized String getLocalFilePath() {
		return localFilePath;
	}
    
    public final synchronized Long getUploadId() {
		return uploadId;
	}
    
    public final synchronized long getParentId() {
		return parentId;
	}
    
    public final synchronized String getFileName() {
		return fileName;
	}
    
	public String toJson() throws IOException {
		JSONObject resObj = new JSONObject();
        try {
        	synchronized (this) {
	            resObj.put("parentID", parentId);
	            resObj.put("contentLength", total);
	            resObj.put("bytesCompleted", start);
	            resObj.put("fileMD5Hash", fileMd5);
	            resObj.put("taskName", taskName);
	            resObj.put("localFilePath", localFilePath);
	            // A null name and a null upload id are left out; when read back, a missing
	            // uploadID also resets bytesCompleted to zero.
	            if (null != fileName)
	            	resObj.put("newFileName", fileName);
	            if (null != uploadId)
	            	resObj.put("uploadID", uploadId);
            }
            return resObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON fails, since the success path returns inside the
        // try.
        throw new IOException("Failed to build context string!");
	}
	
	public void markCancelled() {
		cancelled = true;
	}
	
	public boolean isCancelled() {
		return cancelled;
	}
	
}
