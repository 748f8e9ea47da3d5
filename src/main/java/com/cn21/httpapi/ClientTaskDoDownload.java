/*
 * Downloads one file over HTTP to a path taken from the "downloadObject" param, retrying up to
 * twice. Progress and the final error code go out through subclass hooks. run registers the task
 * with ClientTaskManager, builds an HttpConn under the object lock, streams the response into the
 * file, then unregisters and calls onDownloadFinish. shutdown may be called from another thread:
 * it sets the cancel flag and cancels the live connection under the same lock.
 */
package com.cn21.httpapi;

import android.util.Log;

import com.cn21.newspushplug.utils.DownloadFileProgressListener;

import com.cn21.httpapi.DownloadFiles.DownloadObject;
import com.cn21.httpapi.PushAppClient.Client_Error;
import com.cn21.httpapi.PushAppClient.Params;
import com.cn21.utils.FileSystemUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpParams;

//DoDownload Task
public abstract class ClientTaskDoDownload extends ClientTaskHttp {
	
	private HttpConn m_httpConn = null;
	private int m_maxTryTimes = 2;
	private volatile boolean isCancel = false;
	
	protected abstract void onDownloadProgressChange(Params params,int nFileSize );

	protected abstract void onDownloadFinish(Client_Error error, Params params, Object listener);
	
	protected abstract File getFileSaveRootDir();
	
	public void run() {
		Log.d("ClientTaskDoDownload", "ClientTaskDoDownload task run now!!");
		
		// Both values are reset at the start of each run so the object can be run again. The loop
		// below leaves m_maxTryTimes at -1 when every attempt fails.
		m_maxTryTimes = 2;
		isCancel = false;
		
		File parent = getFileSaveRootDir();
		Client_Error nErrorCode = Client_Error.CLIENT_ERROR_SUCCESS;
		ClientTaskManager.getInstance().beginRunningTask(this);

		Object temp = m_params.get("downloadObject");
		DownloadObject downloadObject = temp == null?null:(DownloadObject)temp ;
		if(downloadObject == null){
			nErrorCode = Client_Error.CLIENT_ERROR_LACKOFPARAMS;
			ClientTaskManager.getInstance().finishRunningTask(this);
			onDownloadFinish(nErrorCode, m_params, m_listener);
		}else{
			HttpGet httpGet = null;
			FileOutputStream fos = null;
			String strUrl = downloadObject.fileDownUrl;
			// With bAbsolute set, savePath is used as given; otherwise it is appended to the root
			// from getFileSaveRootDir, e.g. root /x and savePath a.jpg give /x/a.jpg.
			String strSaveFileName = downloadObject.bAbsolute ? downloadObject.savePath:(parent.getAbsolutePath()+"/"+downloadObject.savePath);

			
			DownloadFileProgressListener mListener = new DownloadFileProgressListener() {
				public void onProgressChange(int nFileSize) {
					onDownloadProgressChange(m_params, nFileSize);
				}
			};
			
			// The connection is built under the lock, so shutdown sees either null or a fully
			// constructed connection.
			synchronized (this) {
				HttpParams httpParams = createHttpParams();
				m_httpConn = new HttpConn(httpParams,mListener);
			}
			
			try {
				httpGet = new HttpGet(strUrl);
				fos = FileSystemUtil.openFileOutput(strSaveFileName);
				boolean issuccess = false;
				Log.d("ClientTaskDoDownload"," before D:isCancel:"+isCancel+"/m_maxTryTimes:"+m_maxTryTimes);
				// The counter is decremented before isCancel is checked. 2>0 gives the first try
				// (counter 1), 1>0 gives the second (counter 0), then 0>0 ends the loop with the
				// counter at -1. If the task is cancelled before the first try, the loop exits
				// with the counter at 1 and issuccess false, which still yields
				// CLIENT_ERROR_NETWORK.
				while ((m_maxTryTimes--) > 0 && (!isCancel)) {
					issuccess = m_httpConn.execute(httpGet, fos);
					if(issuccess){
						break;
					}
					Log.d("ClientTaskDoDownload", "try down load image! try time:"+m_maxTryTimes);
					// 丢弃本次失败写入的部分数据，下一次从文件开头写
					fos.getChannel().truncate(0);
				}
				
				nErrorCode = (issuccess==false ? Client_Error.CLIENT_ERROR_NETWORK : nErrorCode);
				// This is reached only when both attempts failed, because success breaks out with
				// the counter at 1 or higher.
				if (m_maxTryTimes < 0) {
					nErrorCode = Client_Error.CLIENT_ERROR_NETWORK;
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				nErrorCode = Client_Error.CLIENT_ERROR_FILEIO;
			} catch (IOException e) {
				e.printStackTrace();
				nErrorCode = Client_Error.CLIENT_ERROR_FILEIO;
			} catch (RuntimeException e) {
				e.printStackTrace();
				nErrorCode = Client_Error.CLIENT_ERROR_NETWORK;
			}
			
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// finishRunningTask also calls shutdown on this task, which sets isCancel and cancels
			// m_httpConn before it is cleared below.
			ClientTaskManager.getInstance().finishRunningTask(this);
			synchronized (this) {
				m_httpConn = null;
			}
			onDownloadFinish(nErrorCode, m_params, m_listener);
		}
	}
	
	/**
	 * Holding the lock keeps m_httpConn from becoming null between the null check and cancel.
	 */
	public void shutdown() {		
		synchronized (this) {
			isCancel = true;
			if(m_httpConn != null){
				m_httpConn.cancel();
			}
		}
	}

}
