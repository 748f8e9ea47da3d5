/*
 * Runs a batch download loop: a subclass supplies lists of DownloadObject, and each one is fetched
 * over one shared HttpConn into a file, with up to four attempts per object. execute keeps asking
 * getNextDownloadFiles for batches until it returns null, until continueIfObjectComplete returns
 * false, or until shutdownNow is called from another thread. m_httpConn is shared with shutdownNow
 * under the object lock, so a cancel can abort the request in flight.
 */
package com.cn21.httpapi;

import android.util.Log;

import com.cn21.utils.FileSystemUtil;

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
	public static int MAX_TRY_TIME = 3;
	
	private HttpConn m_httpConn = null;
	/**
	 * Read only at the top of each batch, not per object; the rest of the batch still runs, but
	 * each HttpConn.execute returns false at once because the connection is cancelled.
	 */
	private boolean m_isCancelled = false;
	
	/**
	 * 下载完成
	 * @return true:继续下个任务, false:取消下载
	 */
	protected abstract boolean continueIfObjectComplete(DownloadObject downloadObj, boolean success);
	/**
	 * Gets false only when continueIfObjectComplete stopped the run; a run ended by shutdownNow or
	 * by a null batch reports true.
	 */
	protected abstract void downloadFinish(boolean success);
	protected abstract File getFileSaveRootDir();
	protected abstract DownloadObjectList getNextDownloadFiles(boolean HasBaseDir);
	
	public boolean isCancelled() {
		return m_isCancelled;
	}
	
	/**
	 * 执行下载
	 * @return true if the last download succeeded
	 */
	public boolean execute() {
		m_isCancelled = false;
		File fileSaveRootDir = getFileSaveRootDir();
		boolean success = false;
		boolean canceled = false;
		boolean hasBaseDir;
		synchronized (this) {
			// A new connection per run, since HttpConn's cancel flag is never reset; creating it
			// under the lock lets shutdownNow see it.
			m_httpConn = new HttpConn(createHttpParams());
			hasBaseDir = (fileSaveRootDir != null);
		}

		DownloadObjectList downlist;
		while (!canceled && !isCancelled()) {
			downlist = getNextDownloadFiles(hasBaseDir);
			if(downlist == null){
				break;
			}
			for (DownloadObject downloadObj : downlist) {
				// A local attempt counter is started for each object. The loop runs while it is
				// below 4, so one attempt plus three retries.
				int tryTime = 0;
				HttpGet httpGet = new HttpGet(downloadObj.fileDownUrl);
				// Relative paths are joined by plain concatenation, so savePath needs its own
				// leading separator: root /data/x plus /a.jpg gives /data/x/a.jpg.
				String filePath = downloadObj.bAbsolute ? downloadObj.savePath : (fileSaveRootDir.getAbsolutePath() + downloadObj.savePath);
				
				Log.i("test","DownloadFiles-----------------------------------------------");
				Log.i("test","Url:"+downloadObj.fileDownUrl);
				Log.i("test","file path:"+filePath);
				Log.i("test","------------------------------------------------------------");
				
				FileOutputStream fos = null;
				boolean suc = false;
				while(!suc && tryTime < 4){		//如果失败，重试三次
					try {
						// Closes the stream of a failed attempt before the retry opens a new one;
						// an exception from closing or opening is printed and still uses up an
						// attempt.
						if (fos != null) {
							fos.close();
						}
						fos = FileSystemUtil.openFileOutput(filePath);
						suc = m_httpConn.execute(httpGet, fos);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					tryTime++;
				}
				// Overwritten for each object, so execute returns only the last object's outcome,
				// not whether all of them succeeded.
				success = suc;
				if (!continueIfObjectComplete(downloadObj, suc)) {
					if(fos != null){
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					canceled = true;
					break;
				}
				
				if(fos != null){
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		boolean finished;
		synchronized (this) {
			// Cleared under the lock so a later shutdownNow does not cancel a connection from a
			// finished run.
			m_httpConn = null;
			finished = !canceled;
		}
		downloadFinish(finished);
		return success;
	}
	
	public void shutdownNow() {
		synchronized (this) {
			m_isCancelled = true;
			if (m_httpConn != null)
				m_httpConn.cancel();
		}
	}
	
	protected final HttpParams createHttpParams() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		return params;
	}

	public static class DownloadObject {
		public boolean isDownloading = false;
		public String fileDownUrl = null; // 下载地址
		public String fileName = null;
		public String savePath = null; // 下载的文件保存路径
		public boolean bAbsolute = false;
		public String type = null;
		public String key = null;
		public String saveAboslutePath = null;

		public Object cate = null;
		public String dataKey = "";
		public int imageIndex = 0;
		public int progress = 0;
		public int status = 0;

		// 任务
		public ClientTaskBase task = null;
		
		// 业务端的下载listener
		public ClientDownloadImageFeedbackListener listener = null;
		
		public boolean focusDownlaod = false;
	}

	public static class DownloadObjectList extends ArrayList<DownloadObject> {

		private static final long serialVersionUID = 1L;
	}
}
