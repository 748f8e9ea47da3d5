/*
 * Parses an upload result into one UploadResultInfo bean. uploadFileId and size become longs, the
 * upload and commit URLs are copied, and fileDataExists becomes a boolean.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UploadResultInfo;

public class UploadResultHandler extends BaseResponseHandler {
	public UploadResultInfo uploadResultInfo;

	public UploadResultHandler() {
		super();
		uploadResultInfo = new UploadResultInfo();
	}

	@Override
	public void handleEndTag(String uri, String localName, String qName) {
		super.handleEndTag(uri, localName, qName);

		if (localName.equalsIgnoreCase("uploadFileId")) {
			uploadResultInfo._uploadFileId = Long
					.valueOf(this.textBuffer.toString().trim());
		} else if (localName.equalsIgnoreCase("size")) {
			uploadResultInfo._size = Long.valueOf(this.textBuffer.toString()
					.trim());
		} else if (localName.equalsIgnoreCase("fileUploadUrl")) {
			uploadResultInfo._fileUploadUrl = this.textBuffer.toString().trim();
		} else if (localName.equalsIgnoreCase("fileCommitUrl")) {
			uploadResultInfo._fileCommitUrl = this.textBuffer.toString().trim();
		} else if (localName.equalsIgnoreCase("fileDataExists")) {
			// The text is compared untrimmed, so only exactly 1 with no surrounding whitespace
			// gives true; " 1" gives false.
			uploadResultInfo._fileDataExists = this.textBuffer.toString()
					.equals("1") ? true : false;
		}
	}
}
