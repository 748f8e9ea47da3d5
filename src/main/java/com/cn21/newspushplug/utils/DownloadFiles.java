/*
 * Runs batch file downloads driven by a subclass. execute repeatedly asks getNextDownloadFiles for
 * a list and writes each entry's URL body to a file through one HttpConn. It then reports every
 * result to continueIfObjectComplete, which decides whether to go on. The loop ends when a list
 * comes back null, a callback returns false or shutdownNow cancels, and downloadFinish then
 * receives the overall outcome. The object lock guards m_httpConn so shutdownNow can cancel it
 * from another thread.
 */
package com.cn21.newspushplug.utils;

import android.util.Log;

import com.cn21.newspushplug.listener.ClientDownloadImageFeedbackListener;
import com.cn21.newspushplug.task.ClientTaskBase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public abstract class DownloadFiles {
	private boolean m_isCancelled = false;
	private HttpConn m_httpConn = null;
	public static  int MAX_TRY_TIME = 3;
	

	/**
	 * Returns the completion flag of the last object attempted, which stays false if no object was
	 * processed; the overall outcome goes to downloadFinish instead.
	 */
	public boolean execute() {
		boolean bComplete = false;
		m_isCancelled = false;

		// Relative savePath values are appended to this root, so whether a root exists is passed
		// to the subclass as bHasSaveDirs.
		File alDestDir = getFileSaveRootDir();
		boolean bHasSaveDirs = (alDestDir != null);

		{
			synchronized (this) {
				// One connection serves the whole run; creating it under the lock lets shutdownNow
				// see it and cancel it.
				m_httpConn = new HttpConn(createHttpParams());
			}
		}
		boolean bDownloadFailed = false;
		while (!bDownloadFailed && !isCancelled()) {
	
			DownloadObjectList dlObjs = getNextDownloadFiles(
					bHasSaveDirs);
			if (dlObjs == null) {
				break;
			}
			for (DownloadObject dObj : dlObjs) {
				  int tryTime = 0;
				HttpGet httpGet = new HttpGet(dObj.fileDownUrl);
				// Relative paths are joined by plain concatenation, so savePath needs its own
				// leading separator, e.g. root /sdcard/x and savePath /a.jpg give /sdcard/x/a.jpg.
				String filePath = (dObj.bAbsolute) ? dObj.savePath
						: (alDestDir.getAbsolutePath() + dObj.savePath);
				Log.i("test",
						"DownloadFiles-----------------------------------------------");
				Log.i("test", "Url:" + dObj.fileDownUrl);
				Log.i("test", "file path:" + filePath);
				Log.i("test",
						"------------------------------------------------------------");

				bComplete = false; // reset for the current dObj
				FileOutputStream fsOut = null;
				// Up to four attempts per object; each attempt reopens and truncates the file, so
				// a failed partial write is not appended to. Once the connection is cancelled,
				// HttpConn.execute returns false at once, so the remaining attempts end quickly.
				while(!bComplete&&tryTime<4){
				if (fsOut != null) {
					try {
						fsOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					fsOut = null;
				}
				try {
					fsOut = FileSystemUtil.openFileOutput(filePath);
					bComplete = m_httpConn.execute(httpGet, fsOut);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				tryTime++;
				}
				// The subclass sees each object's result, success or not, and a false return stops
				// both this batch and the outer loop.
				bDownloadFailed = !continueIfObjectComplete(dObj, bComplete);
				
				if (fsOut != null) {
					try {
						fsOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (bDownloadFailed) {
					break;
				}
				
			}
			 

			 
		}

		boolean bFinished;
		// Clearing the connection under the lock means a later shutdownNow only sets the flag.
		synchronized (this) {
			m_httpConn = null;
			bFinished = !bDownloadFailed;
		}

		this.downloadFinish(bFinished);

		return bComplete;
	}

	public boolean isCancelled() {
		return m_isCancelled;
	}

	/**
	 * Meant for another thread while execute runs: the flag stops the outer loop, and cancel ends
	 * the current transfer and makes later attempts fail at once.
	 */
	public void shutdownNow() {
		synchronized (this) {
			m_isCancelled = true;
			if (m_httpConn != null) {
				m_httpConn.cancel();
			}
		}
	}

	protected abstract boolean continueIfObjectComplete(DownloadObject dObj,
			boolean bComplete);

	protected abstract void downloadFinish(boolean bComplete);

	protected abstract DownloadObjectList getNextDownloadFiles(boolean bHasSaveDirs);

	protected abstract File getFileSaveRootDir();

	protected final HttpParams createHttpParams() {
		HttpParams httpParams = new BasicHttpParams();

		final int timeoutConnection = 20000; // 连接超时, 20s
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
		final int timeoutSocket = 20000; // 服务器连接超时, 20s
		HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket);

		return httpParams;
	}

	/**
	 * Of these fields, execute reads only fileDownUrl, savePath and bAbsolute; the rest are
	 * carried for the subclass and its callbacks.
	 */
	public static class DownloadObject {
		public boolean isDownloading = false; // 是否正在下载，默认为false
		public String fileDownUrl = null; // 文件下载地址
		public String fileName = null;
		public String savePath = null;
		public boolean bAbsolute = false;
		public String type = null;
		public String key = null;
		public String saveAboslutePath = null;
		public Object cate = null;
		public String dataKey = "";
		public int imageIndex =0;
		public int progress = 0;
		public int status = 0;

		public ClientTaskBase task = null;
		public ClientDownloadImageFeedbackListener listener =null;
		public boolean focusDownlaod = false;
		public DownloadObject() {
		}
	}

	public static class DownloadObjectList extends ArrayList<DownloadObject> {
		private static final long serialVersionUID = 1L;

		public DownloadObjectList() {
		}
	}
}
