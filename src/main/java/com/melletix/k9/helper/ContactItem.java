/*
 * Both fields are final, but the list is stored as given, so its contents can still change, and
 * serialization succeeds only if that List implementation is itself Serializable.
 */
package com.melletix.k9.helper;

import java.io.Serializable;
import java.util.List;

/**
 * 选中的联系人：显示名和要发往的邮件地址，经 Intent 的 Serializable extra 在界面间传递。
 */
public class ContactItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public final String displayName;
	public final List<String> emailAddresses;

	public ContactItem(String displayName, List<String> emailAddresses) {
		this.displayName = displayName;
		this.emailAddresses = emailAddresses;
	}
}
