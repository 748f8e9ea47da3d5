/*
 * Holds an upgrade's state (initially 1), download URL and file name, tied to the framework that
 * created it.
 */
package com.cn21.android.frameworks.upgrade;

public final class UpgradeInfo2{
	public int state = 1;
	public String url;
	public String fileName;
	final AppUpgradeFramework framework;
	public UpgradeInfo2(AppUpgradeFramework framework) {
		this.framework = framework;
	}

}
