/*
 * Turns a batch download-URL XML response into a FileDownloadUrlList. startElement creates the
 * list on the first downloadUrlList element and appends a new FileDownloadUrl for each downloadUrl
 * element. parseElement then fills the newest entry's fileId and url from the trimmed text in the
 * inherited buf.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.FileDownloadUrl;
import com.cn21.sdk.ecloud.netapi.bean.FileDownloadUrlList;

import org.xml.sax.Attributes;

public class BatchFileDownloadUrlAnalysis extends ErrorAnalysis {

	/**
	 * Stays null until a downloadUrlList element is seen; any later downloadUrlList element reuses
	 * the same list.
	 */
	public FileDownloadUrlList _downloadUrlList = null;
	private FileDownloadUrl url;
	
	@Override
	public void parseElement(String uri, String localName, String qName) {
		super.parseElement(uri, localName, qName);
		
		if (localName.equalsIgnoreCase("fileId")) {
			url.fileId = buf.toString().trim();
		} else if (localName.equalsIgnoreCase("url")) {
			url.fileDownloadUrl = buf.toString().trim();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,Attributes attributes) {
		super.startElement(uri, localName, qName, attributes);
		
		if (localName.equalsIgnoreCase("downloadUrlList")) {
			if (_downloadUrlList == null) {
				_downloadUrlList = new FileDownloadUrlList();	
			}
		}
		else if (localName.equalsIgnoreCase("downloadUrl")) {
			url = new FileDownloadUrl();
			_downloadUrlList.fileDownloadUrlList.add(url);
		}
	}
}
