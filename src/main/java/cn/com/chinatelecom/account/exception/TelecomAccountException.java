/*
 * Checked exception for a failed account service call, built either from a message or around the
 * RemoteException that caused it.
 */
package cn.com.chinatelecom.account.exception;

import android.os.RemoteException;

/**
 * 天翼账号服务调用失败：服务连不上，或远端调用抛出RemoteException。
 */
public class TelecomAccountException extends Exception {
	private static final long serialVersionUID = 4160203846371185203L;

	public TelecomAccountException(String message) {
		super(message);
	}

	public TelecomAccountException(RemoteException cause) {
		super(cause);
	}
}
