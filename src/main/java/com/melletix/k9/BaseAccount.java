/*
 * Common accessors that let the account list show real accounts and extra entries the same way.
 */
package com.melletix.k9;

/**
 * 帐户列表里的一项：真实帐户 (Account) 或界面上的附加项。
 */
public interface BaseAccount {
	String getEmail();

	String getUuid();

	String getDescription();
}
