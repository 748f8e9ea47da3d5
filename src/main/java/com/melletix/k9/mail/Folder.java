package com.melletix.k9.mail;

import com.melletix.k9.Account;
import com.melletix.k9.controller.MessageRetrievalListener;

/**
 * A mail folder of a store. The local store and the remote stores give the behaviour.
 */
public abstract class Folder {
    public enum OpenMode {
        READ_WRITE
    }

    public abstract void open(OpenMode mode) throws MessagingException;

    public abstract void close();

    public abstract String getName();

    /** The account the folder belongs to; subclasses set it when they are made. */
    protected Account mAccount;

    public Account getAccount() {
        return mAccount;
    }

    /**
     * Every message of the folder with its envelope, each one also reported to the listener (which
     * may be null). Messages flagged DELETED are left out unless includeDeleted.
     */
    public abstract Message[] getMessages(MessageRetrievalListener listener, boolean includeDeleted)
            throws MessagingException;
}
