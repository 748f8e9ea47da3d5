/*
 * Parses a share-link XML response into a ShareLinkList made in the constructor. Each shareLink
 * element appends a new ShareLink, and parseElement stores the trimmed fileId as a Long and the
 * url as a string on the latest link.
 */
package com.cn21.sdk.ecloud.netapi.analysis;

import com.cn21.sdk.ecloud.netapi.bean.ShareLink;
import com.cn21.sdk.ecloud.netapi.bean.ShareLinkList;

import org.xml.sax.Attributes;

public class CreateShareLinkListAnalysis extends ErrorAnalysis {

	public ShareLinkList _sharedLinkList = null;
	private ShareLink _sharedLink = null;

	public CreateShareLinkListAnalysis() {
		_sharedLinkList = new ShareLinkList();
		_sharedLink = null;
	}

	@Override
	public void parseElement(String uri, String localName, String qName) {
		super.parseElement(uri, localName, qName);

		if (localName.equalsIgnoreCase("fileId")) {
			// The fileId text must parse as a long; an empty value throws NumberFormatException.
			_sharedLink.fileId = Long.valueOf(buf.toString().trim());
		} else if (localName.equalsIgnoreCase("url")) {
			_sharedLink.url = buf.toString().trim();
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		super.startElement(uri, localName, qName, attributes);

		if (localName.equalsIgnoreCase("shareLink")) {
			_sharedLink = new ShareLink();
			_sharedLinkList.shareLinkList.add(_sharedLink);
		}
	}
}
