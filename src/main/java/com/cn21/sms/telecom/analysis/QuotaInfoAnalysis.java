/*
 * Reads quota entries from a gateway reply after the base class has rejected nonzero result codes.
 * Every element named quota anywhere under the root is scanned, because getElementsByTagName
 * searches all descendants. Its accountType, quota and balance children fill a QuotaInfo, and
 * entries that have an account type are collected for getQuotaInfoList.
 */
package com.cn21.sms.telecom.analysis;

import com.cn21.android.util.DLog;
import com.cn21.sms.telecom.model.QuotaInfo;
import com.cn21.sms.telecom.exception.SmsException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class QuotaInfoAnalysis extends SmsResponseAnalysis {
	private List<QuotaInfo> mQuotaInfoList;

	@Override
	protected void parse(Element root) throws ParserConfigurationException,
			SAXException, IOException, SmsException {
		super.parse(root);
		NodeList childrenList = root.getElementsByTagName("quota");
		int count = childrenList.getLength();
		// With no quota elements the list is never created, so getQuotaInfoList returns null, not
		// an empty list.
		if (count > 0) {
			mQuotaInfoList = new ArrayList<QuotaInfo>(count);
		}

		for (int i = 0; i < count; ++i) {
			Node quotaNode = childrenList.item(i);
			NodeList valueList = quotaNode.getChildNodes();
			int values = valueList.getLength();
			QuotaInfo info = new QuotaInfo();
			for (int j = 0; j < values; ++j) {
				Node valueNode = valueList.item(j);
				if (valueNode.getNodeName().compareTo("accountType") == 0) {
					info.mAccountType = valueNode.getFirstChild()
							.getNodeValue();
				} else if (valueNode.getNodeName().compareTo("quota") == 0) {
					// Integer.parseInt throws NumberFormatException on non-numeric text; it is
					// unchecked, so it escapes the declared exceptions.
					info.mQuota = Integer.parseInt(valueNode.getFirstChild()
							.getNodeValue());
				} else if (valueNode.getNodeName().compareTo("balance") == 0) {
					info.mBalance = Integer.parseInt(valueNode.getFirstChild()
							.getNodeValue());
				}
			}
			// Entries lacking accountType are logged and dropped rather than stored.
			if (info.mAccountType == null) {
				DLog.w("QuotaInfoAnalysis", "No account type!");
			} else {
				mQuotaInfoList.add(info);
			}
		}
	}

	public List<QuotaInfo> getQuotaInfoList() {
		return mQuotaInfoList;
	}
}
