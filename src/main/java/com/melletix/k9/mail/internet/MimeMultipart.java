/*
 * Keeps an ordered list of MimeBodyParts with a subtype and a boundary, and writes them as a
 * multipart body. The boundary is fixed when the object is made: a new unique one for composing,
 * or the one a parsed Content-Type carried. getContentType gives the header value a containing
 * message or part sets, and writeTo and getInputStream give the body that matches it.
 */
package com.melletix.k9.mail.internet;

import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Multipart;

import org.apache.james.mime4j.util.MimeUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A multipart body (mixed unless setSubType says otherwise) with its boundary.
 */
public class MimeMultipart extends Multipart {
    private final List<MimeBodyPart> mParts = new ArrayList<MimeBodyPart>();
    private String mSubType = "mixed";
    private final String mBoundary;

    public MimeMultipart() {
        // Each composed multipart gets its own boundary from MimeUtil.
        mBoundary = MimeUtil.createUniqueBoundary();
    }

    /**
     * For a parsed multipart, which keeps the boundary of its Content-Type.
     */
    MimeMultipart(String subType, String boundary) {
        mSubType = subType;
        mBoundary = boundary;
    }

    public void setSubType(String subType) {
        mSubType = subType;
    }

    public void addBodyPart(MimeBodyPart part) {
        mParts.add(part);
    }

    @Override
    public MimeBodyPart getBodyPart(int index) {
        return mParts.get(index);
    }

    @Override
    public int getCount() {
        return mParts.size();
    }

    @Override
    public String getContentType() {
        // Subtype "alternative" and boundary "b1" give: multipart/alternative; boundary="b1".
        return "multipart/" + mSubType + "; boundary=\"" + mBoundary + "\"";
    }

    /**
     * The multipart as it is written into a message: every part between boundary lines.
     */
    public InputStream getInputStream() throws MessagingException {
        // The whole body is built in memory before a stream is returned.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out);
        } catch (IOException e) {
            throw new MessagingException("Unable to write multipart", e);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }

    public void writeTo(OutputStream out) throws IOException, MessagingException {
        // With boundary "b1", each part is preceded by "--b1" CRLF and followed by CRLF, then
        // "--b1--" CRLF closes the body. With no parts, only the closing line is written.
        byte[] delimiter = ("--" + mBoundary + "\r\n").getBytes("US-ASCII");
        for (MimeBodyPart part : mParts) {
            out.write(delimiter);
            part.writeTo(out);
            out.write(MimeUtility.CRLF);
        }
        out.write(("--" + mBoundary + "--\r\n").getBytes("US-ASCII"));
    }
}
