/*
 * SAX handler that copies the trimmed text of the upgrade, clientVersion, downloadUrl and
 * upgradeTip elements into a single ClientVersionCheck. If an element repeats, the later value
 * overwrites the earlier one.
 */
package com.cn21.ecloud.analysis;

import com.cn21.ecloud.analysis.bean.ClientVersionCheck;

import org.xml.sax.SAXException;

public class ClientVersionCheckAnalysis extends ErrorAnalysis{
	public ClientVersionCheck _clientVersionCheck = new ClientVersionCheck();

	@Override
	public void parseElement(String uri, String localName, String qName)
			throws SAXException {
		super.parseElement(uri, localName, qName);

		if(localName.equalsIgnoreCase("upgrade"))
		{
			// Every value is kept as a string. Nothing here parses or checks it, so interpreting
			// the text is left to whoever reads _clientVersionCheck.
			_clientVersionCheck._upgrade = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("clientVersion"))
		{
			_clientVersionCheck._cientVersion = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("downloadUrl"))
		{
			_clientVersionCheck._downloadUrl = buf.toString().trim();
		}
		else if(localName.equalsIgnoreCase("upgradeTip"))
		{
			_clientVersionCheck._upgradeTip = buf.toString().trim();
		}
	}
}
