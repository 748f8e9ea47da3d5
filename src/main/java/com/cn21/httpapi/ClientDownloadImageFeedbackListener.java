/*
 * Callback interface that receives a download object's progress changes and its completion.
 */
package com.cn21.httpapi;

public interface ClientDownloadImageFeedbackListener {
	public void onDownloadFinish(DownloadFiles.DownloadObject object);

	public void onProgressChange(DownloadFiles.DownloadObject object);
}
