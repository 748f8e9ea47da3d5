package com.melletix.k9.mail;

/**
 * Sends messages for an account.
 */
public abstract class Transport {
    public abstract void open() throws MessagingException;

    public abstract void close();

    public abstract void sendMessage(Message message) throws MessagingException;
}
