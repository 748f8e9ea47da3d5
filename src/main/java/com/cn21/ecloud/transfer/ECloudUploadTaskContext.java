/*
 * Holds the state of one upload: source path, target folder and name, content hash, server upload
 * ID, size and progress. It converts that state to and from a JSON string. Getters and setters
 * synchronize on the context, and restore and buildContextString handle all fields in one locked
 * block, so a saved string holds values from a single moment. The upload ID marks progress on the
 * server: it is written only when set, and a string without it is restored with progress reset to
 * zero.
 */
package com.cn21.ecloud.transfer;

import com.cn21.android.transfer.TransferTaskContext;

import java.io.File;
import java.io.IOException;
import java.io.InvalidObjectException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传任务上下文 
 *
 */
public class ECloudUploadTaskContext extends TransferTaskContext {
	private static final String SERNAME_TASK_NAME = "taskName";
	private static final String SERNAME_FILE_MD5_HASH = "fileMD5Hash";
	private static final String SERNAME_PARENT_ID = "parentID";
	private static final String SERNAME_UPLOAD_ID = "uploadID";
	private static final String SERNAME_NEW_FILE_NAME = "newFileName";
	private static final String SERNAME_CONTENT_LENGTH = "contentLength";
	private static final String SERNAME_BYTES_COMPLETED = "bytesCompleted";
	private static final String SERNAME_LOCAL_FILE_PATH = "localFilePath";
	
	private String 		mTaskName;
	private String 		mLocalFilePath;
	private long		mParentID;
	private String 		mNewFileName;
	private String 		mFileMD5Hash;
	private Long 		mUploadID;
	/**
	 * Volatile so that isDestroy can read it without taking the lock, as doTransfer does.
	 */
	volatile boolean 	mbDestroy = false;
	
	/***
	 * 构造一个上传任务上下文
	 * @param parentID 目的父目录ID
	 * @param uploadID 服务器上创建的上传文件ID
	 * @param localFilePath 本地文件路径
	 * @param newFileName 目的文件新名
	 */
	public ECloudUploadTaskContext(long parentID, Long uploadID, String localFilePath, String newFileName) {
		super(1);
		
		mParentID = parentID;
		mUploadID = uploadID;
		mLocalFilePath = localFilePath;
		
		File ulFile = new File(localFilePath);
		// The length is taken once, from the file as it is at construction; a path with no file
		// gives 0.
		mContentLength = ulFile.length();
		
		// Must follow the path assignment, because a null or empty name falls back to the last
		// element of the path: "/sdcard/a/b.jpg" gives "b.jpg".
		setNewFileName(newFileName);
	}
	
	/***
	 * 从字符串重建上传任务上下文
	 * @param contextString 上传任务上下文字符串
	 * @throws IOException
	 */
	public ECloudUploadTaskContext(String contextString) throws IOException {
		super(1);
		
		// 重建上下文
		restore(contextString);
	}
	
	/***
	 * 获取上传任务名称
	 * @return 返回上传任务名称
	 */
	public synchronized String getTaskName() {
		return mTaskName;
	}
	
	/***
	 * 设置上传任务名称
	 * @param taskName 任务名称
	 */
	public synchronized void setTaskName(String taskName) {
		mTaskName = taskName;
	}
	
	/***
	 * 获取上传文件HASH
	 * @return 如果上传文件HASH尚未计算，则返回null
	 */
	public synchronized String getFileMD5Hash() {
		return mFileMD5Hash;
	}
	
	/***
	 * 设置上传文件HASH
	 * @param fileMD5Hash 保存上传文件HASH
	 */
	public synchronized void setFileMD5Hash(String fileMD5Hash) {
		mFileMD5Hash = fileMD5Hash;
	}
	
	/***
	 * 获取待上传的本地文件路径
	 * @return 返回本地文件路径
	 */
	public final synchronized String getLocalFilePath() {
		return mLocalFilePath;
	}
	
	/***
	 * 设置待上传的本地文件路径
	 * @param localFilePath 本地文件路径
	 */
	public final synchronized void setLocalFilePath(String localFilePath) {
		mLocalFilePath = localFilePath;
	}
	
	/***
	 * 获取上传ID
	 * @return 上传ID
	 */
	public final synchronized Long getUploadID() {
		return mUploadID;
	}
	
	/***
	 * 设置上传ID 
	 * @param uploadID 上传ID
	 */
	public final synchronized void setUploadID(Long uploadID) {
		mUploadID = uploadID;
	}
	
	/***
	 * 获取父目录ID
	 * @return 父目录ID
	 */
	public final synchronized long getParentID() {
		return mParentID;
	}
	
	/***
	 * 设置父目录ID
	 * @param parentID 父目录ID
	 */
	public final synchronized void setParentID(long parentID) {
		mParentID = parentID;
	}

	/***
	 * 获取目的文件新文件名
	 * @return 返回目的文件新文件名
	 */
	public final synchronized String getNewFileName() {
		return mNewFileName;
	}
	
	/***
	 * 设置目的文件新文件名 
	 * @param newFileName 指定新文件名
	 */
	public final synchronized void setNewFileName(String newFileName) {
		if (newFileName == null || newFileName.length() == 0) {
			File ulFile = new File(mLocalFilePath);
			mNewFileName = ulFile.getName();
		} else {
			mNewFileName = newFileName;
		}
	}
	
	public void prepare() throws IOException {
		
	}
	
	/**
	 * 从字符串重建上传任务
	 * @param contextString 上下文字符串
	 * @throws IOException 
	 */
	private void restore(String contextString) throws IOException {
		try {
			JSONObject jsonObj = new JSONObject(contextString);
			
			synchronized (this) {
				// parentID, contentLength and localFilePath are required; a missing one throws
				// JSONException, which becomes InvalidObjectException. The other keys are
				// optional, and optString returns an empty string for a missing hash.
				mParentID = jsonObj.getLong(SERNAME_PARENT_ID);
				mContentLength = jsonObj.getLong(SERNAME_CONTENT_LENGTH);
				mBytesCompleted = jsonObj.optLong(SERNAME_BYTES_COMPLETED);
				mFileMD5Hash = jsonObj.optString(SERNAME_FILE_MD5_HASH);
				mTaskName = jsonObj.optString(SERNAME_TASK_NAME, "");
				mLocalFilePath = jsonObj.getString(SERNAME_LOCAL_FILE_PATH);
				mNewFileName = jsonObj.optString(SERNAME_NEW_FILE_NAME);
				// A saved string with no name falls back to the file name from the path read just
				// above, so this check must follow that line.
				if (mNewFileName == null || mNewFileName.length() == 0) {
					setNewFileName(null);
				}
				
				// Without an upload ID there is no server file to resume, so the upload starts
				// again from byte 0.
				if (jsonObj.has(SERNAME_UPLOAD_ID)) {
					mUploadID = jsonObj.getLong(SERNAME_UPLOAD_ID);
				} else {
					mUploadID = null;
					mBytesCompleted = 0; // 重置已成功上传的字节
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			throw new InvalidObjectException("Failed to parse context!");
		}
	}
	
	/**
	 * 从上线文对象生成JSON字符串
	 * @return 返回上线文序列化字符串
	 * @throws IOException
	 */
	public String buildContextString() throws IOException {
		JSONObject jsonObj = new JSONObject();
		try {
			synchronized (this) {
				// All fields are read in one locked block so that setters on this context cannot
				// change them partway through.
				jsonObj.put(SERNAME_PARENT_ID, mParentID);
				jsonObj.put(SERNAME_CONTENT_LENGTH, mContentLength);
				jsonObj.put(SERNAME_BYTES_COMPLETED, mBytesCompleted);
				jsonObj.put(SERNAME_FILE_MD5_HASH, mFileMD5Hash);
				jsonObj.put(SERNAME_TASK_NAME, mTaskName);
				jsonObj.put(SERNAME_LOCAL_FILE_PATH, mLocalFilePath);
				// The name and the upload ID are written only when set; restore reads a missing
				// upload ID key as "not yet created on the server".
				if (mNewFileName != null) {
					jsonObj.put(SERNAME_NEW_FILE_NAME, mNewFileName);
				}
				if (mUploadID != null) {
					jsonObj.put(SERNAME_UPLOAD_ID, mUploadID);
				}
			}
			
			return jsonObj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			throw new IOException("Failed to build context string!");
		}
	}
	
	/**
	 * Only sets the flag; the saved record is deleted by the serializer, not here.
	 */
	public void destroy() throws IOException {
		mbDestroy = true;
	}
	
	public boolean isDestroy() {
		return mbDestroy;
	}
}
