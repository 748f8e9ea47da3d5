package com.cyrovio.mailapp;

/**
 * 其他功能开关，值与 {@link BaseXmlParser} 的开关一样来自 features.xml。
 */
public final class FeatureSwitch {
	private FeatureSwitch() {
	}

	/** 流量宝：WIFI 下提示下载 */
	public static boolean isFlowPayEnabled() {
		return BaseXmlParser.get("isFlowPayEnabled");
	}
}
