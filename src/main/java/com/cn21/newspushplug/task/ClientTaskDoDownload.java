/*
 * Downloads the file described by the params' downloadObject over HTTP GET and reports the outcome
 * through onDownloadFinish. run registers the task with ClientTaskManager, sends HttpConn progress
 * to onDownloadProgressChange, and unregisters the task before the final callback. shutdown may
 * come from another thread, so the connection field is created, cancelled and cleared under one
 * lock.
 */
package com.cn21.newspushplug.task;

import android.util.Log;

import com.cn21.newspushplug.utils.DownloadFileProgressListener;
import com.cn21.newspushplug.utils.DownloadFiles.DownloadObject;
import com.cn21.newspushplug.utils.FileSystemUtil;
import com.cn21.newspushplug.utils.HttpConn;
import com.cn21.newspushplug.utils.NewsAppClient.Client_Error;
import com.cn21.newspushplug.utils.NewsAppClient.Params;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.client.methods.HttpGet;

public abstract class ClientTaskDoDownload extends ClientTaskHttp {
	/**
	 * http访问对象
	 */
	private HttpConn m_httpConn = null;
	/**
	 * 最多尝试的次数
	 */
	private int m_maxTryTimes = 2;
	/**
	 * 是否取消
	 */
	private volatile boolean isCancel = false;
	

	public void run() {
		Log.d("ClientTaskDoDownload", "ClientTaskDoDownload task run now!!");
		// Both are reset on every run, so the same task object gets two fresh attempts each time.
		m_maxTryTimes = 2;
		isCancel = false;

		FileOutputStream tempFileOutput = null;

		File fileSaveRootDir = getFileSaveRootDir();
		// 从downURL下载一张图片到本地
		Client_Error error = Client_Error.CLIENT_ERROR_SUCCESS;
		ClientTaskManager tm = ClientTaskManager.getInstance();
		tm.beginRunningTask(ClientTaskDoDownload.this);

		DownloadObject downloadObject = (DownloadObject) m_params.get("downloadObject");
		// Without a downloadObject the task unregisters and reports CLIENT_ERROR_LACKOFPARAMS
		// before any network or file access.
		if (null == downloadObject) {
			tm.finishRunningTask(ClientTaskDoDownload.this);
			onDownloadFinish(Client_Error.CLIENT_ERROR_LACKOFPARAMS, m_params, m_listener);
			return;
		}
		String downURL = downloadObject.fileDownUrl;
		String savePath = null;
		// A relative savePath is resolved against the subclass root; for example, root /x and
		// img/a.png give /x/img/a.png.
		if (downloadObject.bAbsolute)
			savePath = downloadObject.savePath;
		else
			savePath = fileSaveRootDir.getAbsolutePath() + "/" + downloadObject.savePath;

		synchronized (ClientTaskDoDownload.this) {
			m_httpConn = new HttpConn(createHttpParams(), new DownloadFileProgressListener() {

				@Override
				public void onProgressChange(int progress) {
					onDownloadProgressChange(m_params, progress);
				}
			});
		}

		try {
			HttpGet httpGet = new HttpGet(downURL);
			// 打开本地文件，准备写入
			tempFileOutput = FileSystemUtil.openFileOutput(savePath);
			boolean isSuccess = false;
			Log.d("ClientTaskDoDownload", " before D:isCancel:" + isCancel + "/m_maxTryTimes:" + m_maxTryTimes);
			// Post-decrement allows two attempts, and after two failures the counter ends at -1. A
			// cancel also ends the loop, but the counter is decremented before isCancel is
			// checked. Without a success, the result is CLIENT_ERROR_NETWORK.
			while (m_maxTryTimes-- > 0 && !isCancel) {
				isSuccess = m_httpConn.execute(httpGet, tempFileOutput);
				if (isSuccess)
					break;
				else {
					Log.d("ClientTaskDoDownload", "try down load image! try time:" + m_maxTryTimes);
					// 丢弃本次失败写入的部分数据，下一次从文件开头写
					tempFileOutput.getChannel().truncate(0);
				}
			}
			// 下载过程中出错了
			if (!isSuccess)
				error = Client_Error.CLIENT_ERROR_NETWORK;
			if (m_maxTryTimes < 0) {
				error = Client_Error.CLIENT_ERROR_NETWORK;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			error = Client_Error.CLIENT_ERROR_FILEIO;
		} catch (IOException e) {
			e.printStackTrace();
			error = Client_Error.CLIENT_ERROR_FILEIO;
		} catch (RuntimeException e) {
			e.printStackTrace();
			error = Client_Error.CLIENT_ERROR_NETWORK;
		}

		if (null != tempFileOutput) {
			try {
				tempFileOutput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		tm.finishRunningTask(ClientTaskDoDownload.this);
		synchronized (ClientTaskDoDownload.this) {
			m_httpConn = null;
		}
		onDownloadFinish(error, m_params, m_listener);
	}

	protected abstract File getFileSaveRootDir();

	public void shutdown() {
		// 停止下载图片，关闭httpconn接口
		synchronized (ClientTaskDoDownload.this) {
			isCancel = true;
			if (null != m_httpConn)
				m_httpConn.cancel();
		}
	}

	/**
	 * 通知客户端任务完成
	 */
	protected abstract void onDownloadFinish(Client_Error err, Params params, Object listener);

	protected abstract void onDownloadProgressChange(Params params, int progress);
}
