/*
 * A plain mutable holder with no logic: each setter stores its argument as given and each getter
 * returns its field. Fields start at Java defaults, so until something is set the key id is 0,
 * both signature flags are false and the strings are null.
 */
package com.melletix.k9.crypto;

/**
 * 一封邮件的 PGP 状态：加密用的公钥、签名者、验证结果，以及加密前后的正文。
 */
public class PgpData {

	private long[] encryptionKeys;
	private long signatureKeyId;
	private String signatureUserId;
	private boolean signatureSuccess;
	private boolean signatureUnknown;
	private String decryptedData;
	private String encryptedData;

	public void setEncryptionKeys(long[] keys) {
		// Keeps the caller's array itself without copying it, so later writes to that array change
		// what is held here.
		encryptionKeys = keys;
	}

	public long getSignatureKeyId() {
		return signatureKeyId;
	}

	public void setSignatureKeyId(long keyId) {
		signatureKeyId = keyId;
	}

	public String getSignatureUserId() {
		return signatureUserId;
	}

	public void setSignatureUserId(String userId) {
		signatureUserId = userId;
	}

	public boolean getSignatureSuccess() {
		return signatureSuccess;
	}

	public void setSignatureSuccess(boolean success) {
		signatureSuccess = success;
	}

	public boolean getSignatureUnknown() {
		return signatureUnknown;
	}

	public void setSignatureUnknown(boolean unknown) {
		signatureUnknown = unknown;
	}

	public String getDecryptedData() {
		return decryptedData;
	}

	public void setDecryptedData(String data) {
		decryptedData = data;
	}

	public String getEncryptedData() {
		return encryptedData;
	}

	public void setEncryptedData(String data) {
		encryptedData = data;
	}
}
