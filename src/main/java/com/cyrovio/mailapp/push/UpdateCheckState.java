/*
 * A singleton created eagerly, holding one volatile flag, so a value set on one thread is seen by
 * later reads on any other thread.
 */
package com.cyrovio.mailapp.push;

/**
 * 版本更新检查是否正在进行(进程内共用一份)
 */
public class UpdateCheckState {
	private static final UpdateCheckState instance = new UpdateCheckState();

	private volatile boolean checking = false;

	private UpdateCheckState() {
	}

	public static UpdateCheckState getInstance() {
		return instance;
	}

	public boolean isChecking() {
		return checking;
	}

	public void setChecking(boolean checking) {
		this.checking = checking;
	}
}
