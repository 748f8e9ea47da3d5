/*
 * Default AccountFactory installed by MailProviders. Each method calls the matching Account
 * constructor directly, so every call yields a new Account.
 */
package com.cn21.android.k9ext.factory;

import android.content.Context;

import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

class DefaultAccountFactory implements AccountFactory {
	final MailProviders registry;
	DefaultAccountFactory(MailProviders registry) {
		this.registry = registry;
	}
	@Override
	public Account createAccount(Preferences accountStore, String accountUuid) {
		return new Account(accountStore, accountUuid);
	}
	@Override
	public Account createAccount(Context context) {
		return new Account(context);
	}

}
