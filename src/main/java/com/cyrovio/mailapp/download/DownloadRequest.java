/*
 * Holds the fields of one transfer, which DownloadTask reads; DownloadManager finds the task by
 * uniqueId.
 */
package com.cyrovio.mailapp.download;

import android.net.Uri;

class DownloadRequest {
	Uri uri;
	String mimeType;
	long size;
	String uniqueId;
	String fileName;
}
