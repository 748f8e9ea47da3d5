/*
 * Abstraction for building Account objects, either from stored preferences by UUID or from a
 * Context.
 */
package com.cn21.android.k9ext.factory;

import android.content.Context;

import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

public interface AccountFactory {
	public Account createAccount(Preferences accountStore, String accountUuid);
	public Account createAccount(Context context);
}
