/*
 * Abstraction for obtaining an account's stores: a remote one, which may fail with
 * MessagingException, and a local one bound to an Application, which fails with
 * UnavailableStorageException when storage is missing.
 */
package com.cn21.android.k9ext.factory;

import android.app.Application;

import com.melletix.k9.Account;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.store.LocalStore;
import com.melletix.k9.mail.store.UnavailableStorageException;

public interface StoreFactory {
    public Store createRemoteStore(Account account) throws MessagingException;

    public LocalStore createLocalStore(Account account, Application application) throws UnavailableStorageException;
}
