package com.melletix.k9.mail;

/**
 * A body made of body parts.
 */
public abstract class Multipart implements Body {
    public abstract Part getBodyPart(int index);

    public abstract int getCount();

    /**
     * The Content-Type of the part holding this body: multipart/subtype with its boundary.
     */
    public abstract String getContentType();
}
