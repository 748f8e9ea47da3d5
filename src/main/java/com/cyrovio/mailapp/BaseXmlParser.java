/*
 * Feature switches read from features.xml, loaded as a resource next to this class. The first call
 * to get parses every bool element into a shared map under the class lock, and later calls only
 * look names up. Each public method is a lookup by a fixed name, and a name absent from the file
 * reads as false. The package-private get is shared with other switch holders in the package.
 */
package com.cyrovio.mailapp;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 版本开关: 各开关的值来自随程序发布的 features.xml, 首次使用时读入
 */
public final class BaseXmlParser {
	private static final String FEATURES_FILE = "features.xml";
	/**
	 * Stays null until the first get call fills it.
	 */
	private static HashMap<String, Boolean> sFeatures;

	/**
	 * Synchronized, so concurrent first calls parse the file once and later readers see the filled
	 * map.
	 */
	static synchronized boolean get(String name) {
		if (sFeatures == null) {
			sFeatures = new HashMap<String, Boolean>();
			try {
				// The name is relative, so the file is found in this class's package. A missing
				// file or a parse error ends in IllegalStateException.
				InputStream in = BaseXmlParser.class.getResourceAsStream(FEATURES_FILE);
				try {
					NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
							.parse(in).getElementsByTagName("bool");
					for (int i = 0; i < list.getLength(); i++) {
						Element e = (Element) list.item(i);
						// Text is trimmed and Boolean.valueOf ignores case, so only "true" in any
						// case gives true. A repeated name keeps the last value.
						sFeatures.put(e.getAttribute("name"), Boolean.valueOf(e.getTextContent().trim()));
					}
				} finally {
					in.close();
				}
			} catch (Exception e) {
				throw new IllegalStateException("cannot read " + FEATURES_FILE, e);
			}
		}
		Boolean value = sFeatures.get(name);
		// Guards the unboxing, so an unknown name returns false instead of throwing.
		return value != null && value;
	}

	public static boolean is189Edition() { return get("is189Edition"); }
	public static boolean is189Enabled() { return get("is189Enabled"); }
	public static boolean is189Mail() { return get("is189Mail"); }
	public static boolean is189Only() { return get("is189Only"); }
	public static boolean isAccountCacheEnabled() { return get("isAccountCacheEnabled"); }
	public static boolean isAgencyOpenToAll() { return get("isAgencyOpenToAll"); }
	public static boolean isAgencyRestricted() { return get("isAgencyRestricted"); }
	public static boolean isAgreementEnabled() { return get("isAgreementEnabled"); }
	public static boolean isBackupEnabled() { return get("isBackupEnabled"); }
	public static boolean isBackupReminderEnabled() { return get("isBackupReminderEnabled"); }
	public static boolean isBillFolderEnabled() { return get("isBillFolderEnabled"); }
	public static boolean isCloudContactSupported() { return get("isCloudContactSupported"); }
	public static boolean isCloudSaveEnabled() { return get("isCloudSaveEnabled"); }
	public static boolean isDebutLogoEnabled() { return get("isDebutLogoEnabled"); }
	public static boolean isFeedbackHidden() { return get("isFeedbackHidden"); }
	public static boolean isJifengLogoEnabled() { return get("isJifengLogoEnabled"); }
	public static boolean isMail189Edition() { return get("isMail189Edition"); }
	public static boolean isMyBillEnabled() { return get("isMyBillEnabled"); }
	public static boolean isNetStatEnabled() { return get("isNetStatEnabled"); }
	public static boolean isNewsPluginEnabled() { return get("isNewsPluginEnabled"); }
	public static boolean isNewsPushEnabled() { return get("isNewsPushEnabled"); }
	public static boolean isPhoneVersion() { return get("isPhoneVersion"); }
	public static boolean isReportEnabled() { return get("isReportEnabled"); }
	public static boolean isSelectPageSkipped() { return get("isSelectPageSkipped"); }
	public static boolean isShareEnabled() { return get("isShareEnabled"); }
	public static boolean isSingleAccountMode() { return get("isSingleAccountMode"); }
	public static boolean isSmsSendingEnabled() { return get("isSmsSendingEnabled"); }
	public static boolean isSmsSupported() { return get("isSmsSupported"); }
	public static boolean isStatEnabled() { return get("isStatEnabled"); }
	public static boolean isWelcomeImageEnabled() { return get("isWelcomeImageEnabled"); }
	public static boolean skipExitPrompt() { return get("skipExitPrompt"); }
	public static boolean useM189Setup() { return get("useM189Setup"); }

	/**
	 * 联系人详情里“发短信”按钮是否可用
	 */
	public static boolean getSmsIconRes() { return get("getSmsIconRes"); }
}
