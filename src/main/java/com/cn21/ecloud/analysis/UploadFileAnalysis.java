/*
 * SAX handler that copies upload details into one UploadUrlInfo. uploadFileId is parsed as a long,
 * while the upload URL, the commit URL and fileDataExists are kept as trimmed strings.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UploadUrlInfo;

import org.xml.sax.SAXException;

public class UploadFileAnalysis extends ErrorAnalysis
{

	public UploadUrlInfo _uploadFile = new UploadUrlInfo();

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException
	{
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("uploadFileId"))
		{
			_uploadFile._uploadFileId = Long.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("fileUploadUrl"))
		{
			_uploadFile._fileUploadUrl = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("fileCommitUrl"))
		{
			_uploadFile._fileCommitUrl = buf.toString().trim();
		} 
		else if (localName.equalsIgnoreCase("fileDataExists"))
		{
			// fileDataExists stays raw text here. The status handler turns the same tag into a
			// boolean.
			_uploadFile._fileDataExists = buf.toString().trim();
		}
	}

}
