/*
 * A single MIME body part that owns its header list and body. The constructors can fill in
 * Content-Type and transfer-encoding headers from the body's kind. setBody keeps Content-Type in
 * step with a multipart body. writeTo serializes the headers, then a blank line, then the body in
 * the encoding named by the part's own header.
 */
package com.melletix.k9.mail.internet;

import com.melletix.k9.mail.Body;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Multipart;
import com.melletix.k9.mail.Part;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * One part of a MimeMultipart: its own headers and a body.
 */
public class MimeBodyPart implements Part {
    protected final MimeHeader mHeader = new MimeHeader();
    protected Body mBody;

    public MimeBodyPart() {
    }

    public MimeBodyPart(Body body) {
        setBody(body);
    }

    /**
     * A text body gets "mimeType; charset=..." and quoted-printable transfer encoding.
     */
    public MimeBodyPart(Body body, String mimeType) {
        if (mimeType != null) {
            if (body instanceof TextBody) {
                // The charset name is lower-cased, so a UTF-8 text body gets "text/plain;
                // charset=utf-8".
                String charset = ((TextBody) body).getCharset().name().toLowerCase(Locale.US);
                addHeader(MimeHeader.CONTENT_TYPE, mimeType + "; charset=" + charset);
                addHeader(MimeHeader.CONTENT_TRANSFER_ENCODING, "quoted-printable");
            } else {
                addHeader(MimeHeader.CONTENT_TYPE, mimeType);
            }
        }
        // setBody comes after the headers, so a Multipart body's own type replaces the
        // Content-Type added above.
        setBody(body);
    }

    public void addHeader(String name, String value) {
        mHeader.addHeader(name, value);
    }

    public void setHeader(String name, String value) {
        mHeader.setHeader(name, value);
    }

    public String[] getHeader(String name) {
        return mHeader.getHeader(name);
    }

    public Body getBody() {
        return mBody;
    }

    /**
     * A multipart body sets this part's Content-Type to the multipart's type and boundary.
     */
    public void setBody(Body body) {
        mBody = body;
        if (body instanceof Multipart) {
            // setHeader removes every existing Content-Type field before adding the multipart's
            // type, so only one remains.
            setHeader(MimeHeader.CONTENT_TYPE, ((Multipart) body).getContentType());
        }
    }

    public String getContentType() {
        String contentType = mHeader.getFirstHeader(MimeHeader.CONTENT_TYPE);
        // A part without a Content-Type header is treated as text/plain, and getMimeType uses this
        // default too.
        return contentType == null ? "text/plain" : contentType;
    }

    public String getDisposition() {
        return mHeader.getFirstHeader(MimeHeader.CONTENT_DISPOSITION);
    }

    public String getMimeType() {
        return MimeUtility.getMimeTypeOf(getContentType());
    }

    /**
     * Headers, a blank line, then the body in the part's Content-Transfer-Encoding.
     */
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        mHeader.writeTo(out);
        // The empty line is what separates the header block from the body.
        out.write(MimeUtility.CRLF);
        // The encoding is null when the part has no Content-Transfer-Encoding header.
        MimeUtility.writeBody(mBody, mHeader.getFirstHeader(MimeHeader.CONTENT_TRANSFER_ENCODING), out);
    }
}
