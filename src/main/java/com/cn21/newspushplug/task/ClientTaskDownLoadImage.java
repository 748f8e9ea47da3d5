/*
 * Downloads an image into the HTML5 image cache folder and reports the result to a
 * ClientDownloadImageListener by overriding the hooks of ClientTaskDoDownload. When a download
 * ends, the file on disk is checked again, so a reported success can still be turned into a
 * failure. Both callbacks forward only when m_listener is a ClientDownloadImageListener; any other
 * listener gets nothing.
 */
package com.cn21.newspushplug.task;

import android.util.Log;

import com.cn21.newspushplug.listener.ClientDownloadImageListener;
import com.cn21.newspushplug.utils.ClientUtil;
import com.cn21.newspushplug.utils.DownloadFiles.DownloadObject;
import com.cn21.newspushplug.utils.FileSystemUtil;
import com.cn21.newspushplug.utils.NewsAppClient.Client_Error;
import com.cn21.newspushplug.utils.NewsAppClient.Params;

import java.io.File;

public class ClientTaskDownLoadImage extends ClientTaskDoDownload {

	@Override
	protected File getFileSaveRootDir() {
		return ClientUtil.getHTML5CacheImageDir(m_context);
	}

	@Override
	protected void onDownloadFinish(Client_Error err, Params m_params2, Object res) {
		if(m_listener != null && m_listener instanceof ClientDownloadImageListener ) {
			boolean result = false;
			if(err.equals(Client_Error.CLIENT_ERROR_SUCCESS)) {
				Log.d("IMG_D", "s!");
				result = true;
			} else {
				Log.d("IMG_D", "f!err msg:" + err);
				result = false;
			}
			//再次校验下载文件的有效性
			Object objFile = m_params2.get("downloadObject");
			// The saved path is resolved against the same folder that getFileSaveRootDir returns,
			// so the two must stay in step or the size check would look at the wrong file.
			if (objFile != null && objFile instanceof DownloadObject) {
				String pathFileSave = ((DownloadObject)objFile).savePath;
				File cacheDir = ClientUtil.getHTML5CacheImageDir(m_context);
				String strPathRoot = cacheDir.getAbsolutePath();
				File file = new File(strPathRoot + "/" + pathFileSave);
				long fl = FileSystemUtil.getFileSize(file);
				Log.d("DownLoadImageAgent", "down file size:" + fl);
				// Any file under 10 bytes counts as a failure, even when err was success. For
				// example, a 0-byte file is deleted and the listener receives false.
				if( fl < 10 ) {//预先定义文件正常资源文件做小值为10字节
					//删除文件
					Log.d("DownLoadImageAgent", "down load image fail!!!file size i 0!now delete the file!" + "=>fileName:" + pathFileSave);
					FileSystemUtil.delFile(strPathRoot + "/" + pathFileSave);
					result = false;
				}
			}
			((ClientDownloadImageListener)m_listener).onDownloadFinish(m_params2, result);
		}
	}

	@Override
	protected void onDownloadProgressChange(Params m_params2,int percent) {
		if(m_listener != null && m_listener instanceof ClientDownloadImageListener ) {
			((ClientDownloadImageListener)m_listener).onProgressChange(m_params2, percent);
		}
	}
}
