/*
 * Callbacks from DownloadTask: onFailure carries nothing, and onSuccess carries the result and the
 * request's uniqueId.
 */
package com.cyrovio.mailapp.download;

import com.cyrovio.mailapp.mailapi.data.AttachmentResult;

public interface DownloadListener {
	public void onFailure();
	public void onSuccess(AttachmentResult result, String uniqueId);
}
