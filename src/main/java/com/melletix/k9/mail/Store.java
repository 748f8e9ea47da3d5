package com.melletix.k9.mail;

import android.content.Context;

import com.melletix.k9.Account;
import com.melletix.k9.mail.store.ImapStore;
import com.melletix.k9.mail.store.LocalStore;
import com.melletix.k9.mail.store.Pop3Store;
import com.melletix.k9.mail.store.UnavailableStorageException;

import java.util.HashMap;
import java.util.Map;

/**
 * A place that holds folders of messages: the local store or a remote server.
 */
public abstract class Store {
    /** remote stores by store URI, so each server connection is made once */
    private static final Map<String, Store> sRemoteStores = new HashMap<String, Store>();

    /**
     * The account's mail server store by the scheme of its store URI: imap, imap+ssl (ImapStore),
     * pop3, pop3+ssl (Pop3Store).
     */
    public static synchronized Store getRemoteInstance(Account account) throws MessagingException {
        String uri = account.getStoreUri();
        Store store = sRemoteStores.get(uri);
        if (store == null) {
            if (uri != null && (uri.startsWith("imap://") || uri.startsWith("imap+ssl://"))) {
                store = new ImapStore(account);
            } else if (uri != null && (uri.startsWith("pop3://") || uri.startsWith("pop3+ssl://"))) {
                store = new Pop3Store(account);
            } else {
                throw new MessagingException("Unable to locate an applicable Store for " + uri);
            }
            sRemoteStores.put(uri, store);
        }
        return store;
    }

    /**
     * The account's local store, one per account; throws when its storage is not mounted.
     */
    public static LocalStore getLocalInstance(Account account, Context context) throws UnavailableStorageException {
        return LocalStore.getInstance(account, context);
    }

    public abstract Folder getFolder(String name) throws MessagingException;

    /**
     * Connects with the account's settings; throws AuthenticationFailedException or
     * CertificateValidationException when the server refuses them.
     */
    public abstract void checkSettings() throws MessagingException;

    public abstract boolean isPushCapable();

    public abstract boolean isExpungeCapable();

    public abstract boolean isMoveCapable();
}
