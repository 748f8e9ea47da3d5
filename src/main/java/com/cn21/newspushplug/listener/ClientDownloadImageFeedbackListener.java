/*
 * Callback that receives a DownloadObject while its download progresses and when it finishes; on
 * finish, the status field carries the result.
 */
package com.cn21.newspushplug.listener;

import com.cn21.newspushplug.utils.DownloadFiles;

public interface ClientDownloadImageFeedbackListener {

    void onProgressChange(DownloadFiles.DownloadObject downImageObject);

    void onDownloadFinish(DownloadFiles.DownloadObject downImageObject);
}
