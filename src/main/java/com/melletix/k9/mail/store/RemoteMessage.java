package com.melletix.k9.mail.store;

import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeMessage;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * A message on a mail server, as a RemoteFolder lists and fetches it: uid, flags, internal date
 * and size, then the headers (FetchProfile ENVELOPE) and the whole message (BODY).
 */
public class RemoteMessage extends MimeMessage {
    private int mSize;
    /** jakarta's message while its folder is open */
    jakarta.mail.Message mServerMessage;

    RemoteMessage(String uid, RemoteFolder folder, jakarta.mail.Message serverMessage) {
        mUid = uid;
        mFolder = folder;
        mServerMessage = serverMessage;
    }

    /**
     * The size on the server in bytes, -1 when not known.
     */
    public int getSize() {
        return mSize;
    }

    void setSize(int size) {
        mSize = size;
    }

    void setInternalDate(Date internalDate) {
        mInternalDate = internalDate;
    }

    /**
     * Replaces headers and body with what the stream holds; headersOnly leaves no body.
     */
    void parse(InputStream in, boolean headersOnly) throws IOException, MessagingException {
        for (String name : new ArrayList<String>(getHeaderNames())) {
            setHeader(name, null);
        }
        mBody = null;
        parse(in);
        if (headersOnly) {
            mBody = null;
        }
    }
}
