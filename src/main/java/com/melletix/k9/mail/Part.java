package com.melletix.k9.mail;

/**
 * A MIME entity: a message or one body part of a multipart.
 */
public interface Part {
    Body getBody();

    /**
     * The raw Content-Type header (still folded and encoded); "text/plain" when it is missing.
     */
    String getContentType();

    /**
     * The raw Content-Disposition header, or null when it is missing.
     */
    String getDisposition();

    /**
     * All values of the header, or null when the part has no such header.
     */
    String[] getHeader(String name) throws MessagingException;

    /**
     * The lower-case type/subtype of the Content-Type, without parameters.
     */
    String getMimeType();
}
