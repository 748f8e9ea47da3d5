/*
 * Callback contract through which an upgrade task reports state codes, each with an accompanying
 * payload object.
 */
package com.cn21.android.frameworks.upgrade;

/**
 * 升级命令执行过程中的事件处理器
 */
public interface UpgradeListener {

	public boolean handleEvent(int state, Object obj);
	
	/**对升级任务发出进度、状态、错误信息等通知，供界面使用*/
	public void notifyEvent(int state, Object o);
	
}
