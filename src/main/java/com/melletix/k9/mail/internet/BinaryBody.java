package com.melletix.k9.mail.internet;

import com.melletix.k9.mail.Body;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * The decoded content of a parsed part that is not text (an attachment, an image ...).
 */
class BinaryBody implements Body {
    private final byte[] mData;

    BinaryBody(byte[] data) {
        mData = data;
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(mData);
    }
}
