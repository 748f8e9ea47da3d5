package com.melletix.k9.mail;

import java.io.InputStream;

/**
 * Content of a part. getInputStream gives the decoded bytes (no transfer encoding).
 */
public interface Body {
    InputStream getInputStream() throws MessagingException;
}
