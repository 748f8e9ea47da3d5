/*
 * Parses a download-address reply. On top of the base error handling, it copies the trimmed text
 * of fileDownloadUrl and fileId into _fileDownloadUrl.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.FileDownloadUrl;

/**
 * 取下载地址的应答: &lt;fileDownloadUrl&gt; 的文字.
 */
public class FileDownloadUrlAnalysis extends ErrorAnalysis {
	public FileDownloadUrl _fileDownloadUrl = new FileDownloadUrl();

	@Override
	public void parseElement(String uri, String localName, String qName) {
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("fileDownloadUrl")) {
			_fileDownloadUrl.fileDownloadUrl = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("fileId")) {
			_fileDownloadUrl.fileId = buf.toString().trim();
		}
	}
}
