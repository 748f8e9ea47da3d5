/*
 * Parses a download response: the base class records Code and Message, and the trimmed text of
 * fileDownloadUrl goes into one DownloadInfo bean.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.DownloadInfo;

public class DownloadUrlHandler extends BaseResponseHandler {
	public DownloadInfo downloadInfo;

	public DownloadUrlHandler() {
		super();
		downloadInfo = new DownloadInfo();
	}

	@Override
	public void handleEndTag(String uri, String localName, String qName) {
		super.handleEndTag(uri, localName, qName);

		if (localName.equalsIgnoreCase("fileDownloadUrl")) {
			downloadInfo._fileDownloadUrl = this.textBuffer.toString().trim();
		}
	}
}
