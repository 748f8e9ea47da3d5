package com.melletix.k9.mail.store;

import com.melletix.k9.mail.MessagingException;

/**
 * The storage that holds an account's local store (e.g. the SD card) is not mounted.
 */
public class UnavailableStorageException extends MessagingException {
    private static final long serialVersionUID = 1L;

    public UnavailableStorageException(String message) {
        super(message);
    }
}
