/*
 * Default StoreFactory installed by MailProviders. It delegates remote stores to
 * Store.getRemoteInstance and local stores to Store.getLocalInstance. Store, not this class,
 * decides whether those instances are new or shared.
 */
package com.cn21.android.k9ext.factory;

import android.app.Application;

import com.melletix.k9.Account;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.store.LocalStore;
import com.melletix.k9.mail.store.UnavailableStorageException;

class DefaultStoreFactory implements StoreFactory {
	final MailProviders registry;

	DefaultStoreFactory(MailProviders registry) {
		this.registry = registry;
	}

	@Override
	public Store createRemoteStore(Account account) throws MessagingException {
		return Store.getRemoteInstance(account);
	}

	@Override
	public LocalStore createLocalStore(Account account, Application application) throws UnavailableStorageException {
		return Store.getLocalInstance(account, application);
	}

}
