package com.melletix.k9.mail;

/**
 * A place that holds folders of messages: the local store or a remote server.
 */
public abstract class Store {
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
