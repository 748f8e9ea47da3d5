/*
 * Holds the state of one download (file ID, expected length, MD5, destination and temp paths, task
 * name) and converts it to and from a JSON string for storage. A new context gets its temp file
 * lazily in prepare, while a restored context without a stored temp path creates one immediately.
 * Temp file names combine the file ID, the MD5 and a millisecond timestamp, which is bumped until
 * the name is unused. destroy deletes the temp file and sets a volatile flag that the download
 * task reads before it starts.
 */
package com.cn21.ecloud.transfer;

import com.cn21.android.transfer.TransferTaskContext;
import com.cn21.ecloud.service.ECloudPathManager;

import java.io.File;
import java.io.IOException;
import java.io.InvalidObjectException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载任务上下文
 */
public final class ECloudDownloadTaskContext extends TransferTaskContext{

	/*  任务序列化时的数据字段名定义 */
	private static final String SERNAME_FILE_ID = "fileID";
	private static final String SERNAME_CONTENT_LENGTH = "contentLength";
	private static final String SERNAME_BYTES_COMPLETED = "bytesCompleted";
	private static final String SERNAME_FILE_MD5_HASH = "fileMD5Hash";
	private static final String SERNAME_TASK_NAME = "taskName";
	private static final String SERNAME_DEST_FILE_PATH = "destFilePath";
	private static final String SERNAME_TEMP_FILE_PATH = "tempFilePath";

	/* 成员变量 */
	private Long mFileID = null; 	//文件ID
	private String mFileMD5Hash; 	//文件MD5
	private String mDestFilePath; 	//目的文件路径
	private String mTempFilePath; 	//临时文件路径
	private String mTaskName; 		//任务名字
	private volatile boolean mbDestroy = false; //是否已被销毁

	/**
	 * Shared by every context and read each time a temp file is created, so a change affects only
	 * contexts that have not created their temp file yet.
	 */
	private static String mTempTransferDir = ECloudPathManager.get().getTransferTmpdir();

	public static synchronized void setTempTransferDir(String dir){
		mTempTransferDir = dir;
	}

	public static synchronized String getTempTransferDir(){
		return mTempTransferDir;
	}

	/**
	 * @param destFilePath 下载的内容保存到一个临时文件路径，在下载成功后移动到目的文件路径
	 */
	public ECloudDownloadTaskContext(long fileID, long size, String fileMD5Hash, String destFilePath) {
		// No temp file path is set here; prepare creates one on the first run.
		super(0);
		mFileID = fileID;
		mContentLength = size;
		mFileMD5Hash = fileMD5Hash;
		mDestFilePath = destFilePath;
	}

	/**
	 * 从序列化的字符串中重新构建任务上下文
	 * @param contextString 序列化的字符串
	 * @throws IOException 输入字符串错误
	 */
	public ECloudDownloadTaskContext(String contextString) throws IOException {
		super(0);
		restore(contextString);
	}

	public synchronized String getFileMD5Hash() {
		return mFileMD5Hash;
	}

	public synchronized String getTaskName(){
		return mTaskName;
	}

	public synchronized void setTaskName(String name){
		mTaskName = name;
	}

	public void prepare() throws IOException {
		//有已下载文件空间，直接返回
		if ((mTempFilePath != null) && (mTempFilePath.length() > 0)) {
			return;
		}
		createTempFile();
	}

	private void createTempFile() throws IOException{
		File tmpDir = new File(getTempTransferDir());
		tmpDir.mkdirs();
		
		long curTime = System.currentTimeMillis();
		for(;;){
			// E.g. file 42 with hash abc at time 1000 tries 42_abc_1000.dltmp, then
			// 42_abc_1001.dltmp if that name exists.
			String tempFileName = mFileID+"_"+mFileMD5Hash+"_"+curTime+".dltmp";
			File tmpFile = new File(tmpDir, tempFileName);
			if(tmpFile.exists()){
				curTime++;
				continue;
			}
			//创建临时文件
			tmpFile.createNewFile();
			mTempFilePath = tmpFile.getAbsolutePath();
			break;
		}
	}
	
	private void restore(String contextString) throws IOException {
		try {
			JSONObject jsonObj = new JSONObject(contextString);
			synchronized (this) {
				// File ID, length, MD5 and destination path are required, and a missing one raises
				// JSONException, reported as InvalidObjectException. Progress defaults to 0, and
				// the task name and temp path default to empty.
				mFileID = jsonObj.getLong(SERNAME_FILE_ID);
				mContentLength = jsonObj.getLong(SERNAME_CONTENT_LENGTH);
				mBytesCompleted = jsonObj.optLong(SERNAME_BYTES_COMPLETED);
				mFileMD5Hash = jsonObj.getString(SERNAME_FILE_MD5_HASH);
				mTaskName = jsonObj.optString(SERNAME_TASK_NAME, "");
				mDestFilePath = jsonObj.getString(SERNAME_DEST_FILE_PATH);
				mTempFilePath = jsonObj.optString(SERNAME_TEMP_FILE_PATH);
				// A failure to create the file is swallowed, which leaves the path empty so
				// prepare tries again before the download starts.
				if(mTempFilePath == null || mTempFilePath.length() == 0){
					try{
						//没有临时文件时新建一个
						createTempFile();
					}catch(IOException ioe){
					}
				}
			}
		} catch (JSONException je) {
			je.printStackTrace();
			throw new InvalidObjectException("Failed to parse context!");
		}
	}

	public String buildContextString() throws IOException {
		JSONObject jsonObj = new JSONObject();
		try {
			synchronized (this) {
				jsonObj.put(SERNAME_FILE_ID, mFileID);
				jsonObj.put(SERNAME_CONTENT_LENGTH, mContentLength);
				jsonObj.put(SERNAME_BYTES_COMPLETED, mBytesCompleted);
				jsonObj.put(SERNAME_FILE_MD5_HASH, mFileMD5Hash);
				jsonObj.put(SERNAME_TASK_NAME, mTaskName);
				jsonObj.put(SERNAME_DEST_FILE_PATH, mDestFilePath);
				// The temp path is left out while unset, so a restore reads it as empty and
				// creates a new temp file.
				if (mTempFilePath != null)
					jsonObj.put(SERNAME_TEMP_FILE_PATH, mTempFilePath);
			}
			return jsonObj.toString();
		} catch (JSONException je) {
			je.printStackTrace();
			throw new IOException("Failed to build context string!");
		}
	}

	public void destroy() throws IOException {
		if (mTempFilePath != null) {
			File tempFile = new File(mTempFilePath);
			tempFile.delete();
		}
		mbDestroy = true;
	}

	public boolean isDestroy() {
		return mbDestroy;
	}

	/*
	 * 是否与参数表述的文件一致
	 */
	public final boolean match(long fileID, long size, String fileMD5Hash, String destFilePath) {
		// The hash is compared ignoring case and the destination path exactly; all four values
		// must match.
		if (fileID == mFileID && size == mContentLength && fileMD5Hash.equalsIgnoreCase(mFileMD5Hash)
				&& destFilePath.equals(mDestFilePath))
			return true;
		return false;
	}

	public final synchronized String getTempFilePath() {
		return mTempFilePath;
	}

	public final synchronized void setDestFilePath(String mDestFilePath) {
		this.mDestFilePath = mDestFilePath;
	}

	public final synchronized String getDestFilePath() {
		return mDestFilePath;
	}

	public final synchronized long getFileID() {
		return mFileID;
	}

	public final synchronized void setFileID(long vFileId) {
		mFileID = vFileId;
	}

}
