/*
 * Callers can rely on isEncrypted and isSigned returning false for any message, even null, since
 * neither reads its argument. decrypt throws a MessagingException on every call and never writes
 * to pgpData, so callers must catch the exception.
 */
package com.melletix.k9.crypto;

import android.app.Activity;

import com.melletix.k9.Identity;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;

/**
 * 手机上没有 PGP 加密应用时的实现：任何邮件都不算加密或签名，选不了密钥，也解不了密。
 */
public class CryptoProvider {

	public boolean isEncrypted(Message message) {
		return false;
	}

	public boolean isSigned(Message message) {
		return false;
	}

	/**
	 * 没有可以选密钥的应用，返回 false 表示选择没有开始。
	 */
	public boolean selectSecretKey(Activity activity, Identity identity) {
		return false;
	}

	public void decrypt(Activity activity, String data, PgpData pgpData) throws MessagingException {
		throw new MessagingException("No OpenPGP application is installed to decrypt or verify this message");
	}
}
