package com.melletix.k9.mail;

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
}
