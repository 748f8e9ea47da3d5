/*
 * Mutable bean for one sending identity. Every field is null or false until it is set, and
 * Serializable lets the whole object travel as an Intent extra.
 */
package com.melletix.k9;

import java.io.Serializable;

/**
 * 发件身份：发件人名称、地址、回复地址和签名。可放进 Intent 传给其它界面。
 */
public class Identity implements Serializable {
	/**
	 * A fixed version number lets an identity that was serialized earlier still be read back after
	 * compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String mName;
	private String mEmail;
	private String mSignature;
	private boolean mSignatureUse;
	private String mReplyTo;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String email) {
		mEmail = email;
	}

	public String getSignature() {
		return mSignature;
	}

	public void setSignature(String signature) {
		mSignature = signature;
	}

	public boolean getSignatureUse() {
		return mSignatureUse;
	}

	public void setSignatureUse(boolean signatureUse) {
		mSignatureUse = signatureUse;
	}

	public String getReplyTo() {
		return mReplyTo;
	}

	public void setReplyTo(String replyTo) {
		mReplyTo = replyTo;
	}
}
