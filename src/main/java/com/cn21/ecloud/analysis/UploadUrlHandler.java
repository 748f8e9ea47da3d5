/*
 * Parses an upload URL response into one UploadUrlInfo bean: uploadFileId becomes a long, while
 * the two URLs and fileDataExists are kept as trimmed strings.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UploadUrlInfo;

public class UploadUrlHandler extends BaseResponseHandler {
	public UploadUrlInfo uploadUrlInfo;

	public UploadUrlHandler() {
		super();
		uploadUrlInfo = new UploadUrlInfo();
	}

	@Override
	public void handleEndTag(String uri, String localName, String qName) {
		super.handleEndTag(uri, localName, qName);

		if (localName.equalsIgnoreCase("uploadFileId")) {
			uploadUrlInfo._uploadFileId = Long.valueOf(this.textBuffer
					.toString().trim());
		} else if (localName.equalsIgnoreCase("fileUploadUrl")) {
			uploadUrlInfo._fileUploadUrl = this.textBuffer.toString()
					.trim();
		} else if (localName.equalsIgnoreCase("fileCommitUrl")) {
			uploadUrlInfo._fileCommitUrl = this.textBuffer.toString()
					.trim();
		} else if (localName.equalsIgnoreCase("fileDataExists")) {
			// Unlike UploadResultHandler, this keeps fileDataExists as trimmed text rather than
			// turning it into a boolean.
			uploadUrlInfo._fileDataExists = this.textBuffer.toString()
					.trim();
		}
	}
}
