/*
 * Holds the fields parsed from the server's upgrade XML, which startUpgrade reads to decide
 * whether to download and what.
 */
package com.cn21.android.frameworks.upgrade;

public final class UpgradeInfo {
	final AppUpgradeFramework framework;
	public int resultCode;

	public String version;
	public String tips;
	public String updateTime;
	public String realVersion;
	public int optional;

	/**
	 * 程序包总大小
	 */
	public long packageSize;

	public UpgradeInfo(final AppUpgradeFramework framework) {
		this.framework = framework;
		optional = 1;
	}

}
