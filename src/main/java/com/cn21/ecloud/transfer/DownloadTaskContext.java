/*
 * Holds the persistent state of one download (file id, expected size and hash, destination, temp
 * file path and display name) alongside the counters inherited from TransferCounter. It converts
 * this state to and from the JSON stored in a transfer record. Temp files are created on demand
 * under a shared cache directory that TransferManager sets before records are loaded. discard
 * deletes the temp file and raises a volatile flag that DownloadTask checks before downloading.
 */
package com.cn21.ecloud.transfer;

import com.cn21.android.transfer.TransferCounter;
import com.cn21.ecloud.core.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.InvalidObjectException;

import org.json.JSONException;
import org.json.JSONObject;

public final class DownloadTaskContext extends TransferCounter {
	private Long fileId;
	private String fileHash;
	private String destFilePath;
	/**
	 * Shared by all contexts; read and written only through the static synchronized accessors.
	 */
	private static String defaultCacheDir;
	private String tempFilePath;
	private String taskName;
	private volatile boolean discarded;

	static {
		defaultCacheDir = AppConfig.getInstance().getCacheDir();
	}

	public DownloadTaskContext(long fileId, long contentSize, String md5Hash, String destFilePath) {
		super(0);
		this.fileId = null;
		this.discarded = false;
		this.fileId = fileId;
		this.total = contentSize;
		this.fileHash = md5Hash;
		this.destFilePath = destFilePath;
	}

	public DownloadTaskContext(String contextString) throws InvalidObjectException {
		super(0);
		this.fileId = null;
		this.discarded = false;
		this.loadFromJson(contextString);
	}

	public static synchronized void setDefaultCacheDir(String dir) {
		defaultCacheDir = dir;
	}

	/**
	 * fileID, contentLength, fileMD5Hash and destFilePath are required, and a missing one throws
	 * InvalidObjectException; bytesCompleted defaults to 0 and taskName to empty. With no
	 * tempFilePath a new temp file is created, and a failure there is swallowed, leaving the path
	 * empty for ensureTempFile to retry.
	 */
	private void loadFromJson(String str) throws InvalidObjectException {
		try {
			JSONObject json = new JSONObject(str);
			synchronized (this) {
				this.fileId = json.getLong("fileID");
				this.total = json.getLong("contentLength");
				this.start = json.optLong("bytesCompleted");
				this.fileHash = json.getString("fileMD5Hash");
				this.taskName = json.optString("taskName", "");
				this.destFilePath = json.getString("destFilePath");
				this.tempFilePath = json.optString("tempFilePath");
				if (this.tempFilePath == null || this.tempFilePath.length() == 0) {
					try {
						this.createTempFile();
					} catch (IOException ignored) {
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			throw new InvalidObjectException("Failed to parse context!");
		}
	}

	public static synchronized String getDefaultCacheDir() {
		return defaultCacheDir;
	}

	/**
	 * Names the file fileId_hash_millis.dltmp, e.g. 42_ab_1000.dltmp, and on a clash tries 1001,
	 * 1002 and so on until a name is free.
	 */
	private void createTempFile() throws IOException {
		File cacheDir = new File(getDefaultCacheDir());
		cacheDir.mkdirs();
		long name = System.currentTimeMillis();

		// bump the timestamp until an unused file name is found
		while (true) {
			String tempFileName = this.fileId + "_" + this.fileHash + "_" + name + ".dltmp";
			File tempFile = new File(cacheDir, tempFileName);
			if (!tempFile.exists()) {
				tempFile.createNewFile();
				this.tempFilePath = tempFile.getAbsolutePath();
				return;
			}

			++name;
		}
	}

	public synchronized void setTaskName(String name) {
		this.taskName = name;
	}

	public synchronized String getFileHash() {
		return this.fileHash;
	}

	public synchronized String getTaskName() {
		return this.taskName;
	}

	/**
	 * Not synchronized itself; DownloadTask calls it while holding this object's lock.
	 */
	public void ensureTempFile() throws IOException {
		if (this.tempFilePath == null || this.tempFilePath.length() == 0) {
			this.createTempFile();
		}

	}

	/**
	 * tempFilePath is written only when set, which matches loadFromJson's rule of creating a new
	 * temp file when the key is absent.
	 */
	public String toJson() throws IOException {
		JSONObject json = new JSONObject();

		try {
			synchronized (this) {
				json.put("fileID", this.fileId);
				json.put("contentLength", this.total);
				json.put("bytesCompleted", this.start);
				json.put("fileMD5Hash", this.fileHash);
				json.put("taskName", this.taskName);
				json.put("destFilePath", this.destFilePath);
				if (this.tempFilePath != null) {
					json.put("tempFilePath", this.tempFilePath);
				}
			}

			return json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			throw new IOException("Failed to build context string!");
		}
	}

	public void discard() {
		if (this.tempFilePath != null) {
			File tempFile = new File(this.tempFilePath);
			tempFile.delete();
		}

		this.discarded = true;
	}

	public boolean isDiscarded() {
		return this.discarded;
	}

	public final synchronized String getTempFilePath() {
		return this.tempFilePath;
	}

	public final synchronized String getDestFilePath() {
		return this.destFilePath;
	}

	public final synchronized long getFileId() {
		return this.fileId;
	}
}
