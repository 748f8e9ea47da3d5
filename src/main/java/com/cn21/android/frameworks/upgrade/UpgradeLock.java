/*
 * One-shot monitor gate: await blocks the caller until another thread calls signal, and returns
 * false if interrupted instead.
 */
package com.cn21.android.frameworks.upgrade;

class UpgradeLock {
	final AppUpgradeFramework framework;
	UpgradeLock(AppUpgradeFramework framework){
		this.framework = framework;
	}
	public synchronized boolean await() {
		boolean result = false;
		try {
			// Object.wait may also return spuriously, so true only means the wait ended without
			// interruption.
			wait();
			result = true;
		} catch (InterruptedException e) {
			result = false;
		}
		return result;
	}

	public synchronized void signal() {
		notifyAll();
	}
}
