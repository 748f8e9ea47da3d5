package com.cn21.android.k9ext.factory;

import android.content.Context;

import com.melletix.k9.Account;
import com.melletix.k9.i;

/**
 * Creates an account either from a store with a uuid or from a context.
 */
public interface AccountFactory {
	public Account createAccount(i accountStore, String accountUuid);
	public Account createAccount(Context context);
}
