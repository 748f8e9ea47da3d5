/*
 * Parses an upload-status reply into _uploadFileStatus: the numeric id and received size, the
 * upload and commit addresses, and the data-exists flag.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.UploadFileStatus;

/**
 * 上传状态的应答.
 */
public class UploadFileStatusAnalysis extends ErrorAnalysis {
	public UploadFileStatus _uploadFileStatus = new UploadFileStatus();

	@Override
	public void parseElement(String uri, String localName, String qName) {
		super.parseElement(uri, localName, qName);
		String text = buf.toString().trim();
		if (localName.equalsIgnoreCase("uploadFileId")) {
			_uploadFileStatus.uploadFileId = Long.parseLong(text);
		} else if (localName.equalsIgnoreCase("size")) {
			_uploadFileStatus.size = Long.parseLong(text);
		} else if (localName.equalsIgnoreCase("fileUploadUrl")) {
			_uploadFileStatus.fileUploadUrl = text;
		} else if (localName.equalsIgnoreCase("fileCommitUrl")) {
			_uploadFileStatus.fileCommitUrl = text;
		} else if (localName.equalsIgnoreCase("fileDataExists")) {
			// Only the exact text "1" counts as true; "true", "0" or empty text all give false.
			_uploadFileStatus.fileDataExists = "1".equals(text);
		}
	}
}
