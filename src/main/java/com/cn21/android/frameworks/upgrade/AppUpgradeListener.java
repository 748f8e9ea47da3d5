package com.cn21.android.frameworks.upgrade;

/**
 * Listener on the process of app upgrading
 * with steps and status.
 */
public interface AppUpgradeListener {

	/**
	 * Notifies a specified step has changed.
	 * 
	 * @param step The step to be notified.
	 * @param param Parameter for step. May be null.
	 */
	public abstract boolean onStepChanged(int step, Object param);
	
	/**
	 * Notifies the current running status changed.
	 * 
	 * @param status The new status.
	 * @param param Parameter for current step. May be null.
	 */
	public abstract void onStatusChanged(int status, Object param);
}
