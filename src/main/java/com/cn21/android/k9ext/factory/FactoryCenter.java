/*
 * Holds one process-wide set of factories that create mail transports, remote and local stores,
 * and accounts, reached through get(). Each factory starts as a default that forwards to the mail
 * library's own constructors or static getters. Any of them can be swapped at run time, and
 * because setters and getters synchronize on the instance, later getter calls see the replacement.
 */
package com.cn21.android.k9ext.factory;

import android.app.Application;
import android.content.Context;

import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.Transport;
import com.melletix.k9.mail.store.LocalStore;
import com.melletix.k9.mail.store.UnavailableStorageException;

public final class FactoryCenter {
	/**
	 * Created lazily on the first get() call and never replaced after that.
	 */
	private static FactoryCenter mInstance = null;
	
	private TransportFactory mTransportFactory = new TransportFactory() {
		@Override
		public Transport createTransport(Account account) throws MessagingException {
			return Transport.getInstance(account);
		}
	};

	private StoreFactory mStoreFactory = new StoreFactory() {
		@Override
		public Store createRemoteStore(Account account) throws MessagingException {
			return Store.getRemoteInstance(account);
		}

		@Override
		public LocalStore createLocalStore(Account account, Application application)
				throws UnavailableStorageException {
			return Store.getLocalInstance(account, application);
		}
	};
	
	private AccountFactory mAccountFatory = new AccountFactory() {
		@Override
		public Account createAccount(Context ctx) {
			return new Account(ctx);
		}

		@Override
		public Account createAccount(Preferences storage, String uuid) {
			return new Account(storage, uuid);
		}
	};
	
	private FactoryCenter() { }

	/**
	 * The method itself is synchronized on the class, so the inner check and block run under the
	 * same lock, and the instance is built at most once.
	 */
	public static synchronized FactoryCenter get() {
		if (mInstance == null) {
			synchronized (FactoryCenter.class) {
				if (mInstance == null) {
					mInstance = new FactoryCenter();
				}
			}
		}
		
		return mInstance;
	}
	
	public synchronized void setTransportFactory(TransportFactory factory) {
		mTransportFactory = factory;
	}
	
	public synchronized TransportFactory getTransportFactory() {
		return mTransportFactory;
	}
	
	public synchronized void setStoreFactory(StoreFactory factory) {
		mStoreFactory = factory;
	}
	
	public synchronized StoreFactory getStoreFactory() {
		return mStoreFactory;
	}
	
	public synchronized void setAccountFactory(AccountFactory factory) {
		mAccountFatory = factory;
	}
	
	public synchronized AccountFactory getAccountFactory() {
		return mAccountFatory;
	}
}
