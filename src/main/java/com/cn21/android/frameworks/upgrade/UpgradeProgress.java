/*
 * Download counters handed to the listener when a download starts; downloadFile keeps updating
 * downloaded and total after the hand-off.
 */
package com.cn21.android.frameworks.upgrade;

public class UpgradeProgress {
	protected long downloaded;
	protected long total;

	final AppUpgradeFramework framework;
	
	public UpgradeProgress(final AppUpgradeFramework framework) {
		super();
		this.framework = framework;
	}

	/**
	 * 获取已下载字节数
	 * 
	 * @return 已下载字节数
	 */
	public final long getDownloaded() {
		return downloaded;
	}

	/**
	 * 获取总大小
	 * 
	 * @return 总大小
	 */
	public final long getTotal() {
		return total;
	}

}
