/*
 * SAX handler that fills one UploadFileStatus from the uploadFileId, size, fileUploadUrl,
 * fileCommitUrl and fileDataExists elements. A repeated element overwrites the earlier value.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.UploadFileStatus;

import org.xml.sax.SAXException;

public class UploadFileStatusAnalysis extends ErrorAnalysis
{

	public UploadFileStatus _uploadFileStatus = new UploadFileStatus();

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException
	{
		super.parseElement(uri, localName, qName);
		if (localName.equalsIgnoreCase("uploadFileId"))
		{
			// uploadFileId and size are parsed with Long.valueOf, so non-numeric text throws
			// NumberFormatException.
			_uploadFileStatus._uploadFileId = Long
					.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("size"))
		{
			_uploadFileStatus._size = Long.valueOf(buf.toString().trim());
		}
		else if (localName.equalsIgnoreCase("fileUploadUrl"))
		{
			_uploadFileStatus._fileUploadUrl = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("fileCommitUrl"))
		{
			_uploadFileStatus._fileCommitUrl = buf.toString().trim();
		}
		else if (localName.equalsIgnoreCase("fileDataExists"))
		{
			// The text is not trimmed, so only text exactly equal to "1" gives true. Text such as
			// " 1" or "true" gives false.
			_uploadFileStatus._fileDataExists = buf.toString().equals("1");
		}
	}

}
