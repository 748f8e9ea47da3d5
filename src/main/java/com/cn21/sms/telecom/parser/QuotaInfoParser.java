/*
 * Reads quota entries from a gateway response once the base class has accepted its result code.
 * The accountType, quota and balance children of each quota element fill one QuotaInfo.
 */
package com.cn21.sms.telecom.parser;

import com.cn21.android.util.DebugLog;
import com.cn21.sms.telecom.model.QuotaInfo;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * QuotaInfo的XML解析
 * 
 *
 */
public final class QuotaInfoParser extends XmlResponseParser {
	
	private List<QuotaInfo> quotas;

	public List<QuotaInfo> getQuotas() {
		return quotas;
	}
	
	@Override
	protected void parseElement(Element element) {
		super.parseElement(element);
		
		NodeList quotaNodes = element.getElementsByTagName("quota");
		int quotaCount = quotaNodes.getLength();
		// The list is created only when quota elements exist, so getQuotas returns null for a
		// response without any.
		if (quotaCount > 0) {
			quotas = new ArrayList<QuotaInfo>(quotaCount);
		}
		
		for (int i = 0; i < quotaCount; i++) {
			
			Node node = quotaNodes.item(i);
			NodeList children = node.getChildNodes();
			int size = children.getLength();
			
			Node child;
			QuotaInfo info = new QuotaInfo();
			
			for (int k = 0; k < size; k++) {
				child = children.item(k);
				
				if (child.getNodeName().compareTo("accountType") == 0) {
					info.mAccountType = child.getFirstChild().getNodeValue();
				} else if (child.getNodeName().compareTo("quota") == 0) {
					info.mQuota = Integer.parseInt(child.getFirstChild().getNodeValue());
				} else if (child.getNodeName().compareTo("balance") == 0) {
					info.mBalance = Integer.parseInt(child.getFirstChild().getNodeValue());
				} 
			}
			
			// Entries without an accountType are logged and dropped; non-numeric quota or balance
			// text makes parseInt throw before this point.
			if (info.mAccountType == null) {
				DebugLog.logWarning("QuotaInfoAnalysis", "No account type!");
			} else {
				this.quotas.add(info);
			}
			
		}
		
		
		
	}
}
