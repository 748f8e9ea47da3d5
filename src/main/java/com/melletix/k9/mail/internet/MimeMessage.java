/*
 * Holds one message as a MimeHeader and a Body. Compose code fills it through the setters and
 * writeTo serialises it; the stream constructor fills it through parse instead. parse hands the
 * stream to mime4j's MimeStreamParser, and the inner Builder turns the parser's events into this
 * message's header and body. Builder keeps a stack of the open message, parts and multiparts to
 * know where each header and body belongs. The getters unfold header text and decode encoded
 * words, joining address lists across repeated header lines before parsing. setBody keeps
 * MIME-Version and a multipart's Content-Type in step with the body, and writeTo picks the
 * transfer encoding from the Content-Transfer-Encoding header.
 */
package com.melletix.k9.mail.internet;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Body;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Multipart;

import org.apache.james.mime4j.MimeException;
import org.apache.james.mime4j.codec.DecodeMonitor;
import org.apache.james.mime4j.codec.EncoderUtil;
import org.apache.james.mime4j.parser.AbstractContentHandler;
import org.apache.james.mime4j.parser.MimeStreamParser;
import org.apache.james.mime4j.stream.BodyDescriptor;
import org.apache.james.mime4j.stream.Field;
import org.apache.james.mime4j.stream.MimeConfig;
import org.apache.james.mime4j.stream.MimeTokenStream;
import org.apache.james.mime4j.stream.RecursionMode;
import org.apache.james.mime4j.util.MimeUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Set;
import java.util.TimeZone;

/**
 * A message held as MIME headers and a body. It is built by the compose code and written out with
 * writeTo for sending, or parsed from a raw RFC 822 stream.
 */
public class MimeMessage extends Message {
    /**
     * Builder.field decodes raw header bytes strictly with this one first. ISO-8859-1 below maps
     * each byte to one character, so the fallback decode cannot fail.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

    /**
     * Builder writes parsed headers into this field directly, without going through setHeader.
     */
    protected final MimeHeader mHeader = new MimeHeader();
    /**
     * Null until setBody or parse gives it one; writeTo then writes only the headers and the blank
     * line.
     */
    protected Body mBody;

    public MimeMessage() {
    }

    public MimeMessage(InputStream in) throws IOException, MessagingException {
        parse(in);
    }

    /**
     * Reads headers and body from the stream. Multiparts become MimeMultipart with MimeBodyPart
     * parts; text parts become a TextBody decoded with their charset, other parts keep their
     * decoded bytes. An attached message (message/rfc822) stays one part.
     */
    protected void parse(InputStream in) throws IOException, MessagingException {
        // Setting the three limits to -1 turns mime4j's length and count checks off. A message
        // with very long lines, very long headers or many headers is then read instead of failing.
        MimeConfig config = new MimeConfig();
        config.setMaxLineLen(-1);
        config.setMaxHeaderLen(-1);
        config.setMaxHeaderCount(-1);
        MimeTokenStream tokens = new MimeTokenStream(config, DecodeMonitor.SILENT, null);
        // With M_NO_RECURSE the parser does not open message/rfc822 parts, so an attached message
        // reaches body() as one block of bytes and becomes a BinaryBody.
        tokens.setRecursionMode(RecursionMode.M_NO_RECURSE);
        MimeStreamParser parser = new MimeStreamParser(tokens);
        // With content decoding on, body() receives bytes with base64 or quoted-printable already
        // undone. The stored bodies therefore hold decoded data, and writeTo encodes them again.
        parser.setContentDecoding(true);
        parser.setContentHandler(new Builder());
        try {
            parser.parse(in);
        } catch (MimeException e) {
            // Only MimeException is wrapped; an IOException from the stream passes out as it is.
            throw new MessagingException("Unable to parse message", e);
        }
    }

    /**
     * Fills this message from the parser's events; a stack holds the open parts and multiparts.
     */
    private class Builder extends AbstractContentHandler {
        /**
         * The top is the object that the next header, multipart or body belongs to. This message
         * sits at the bottom, with a MimeMultipart or MimeBodyPart above it for each level opened
         * and not yet closed.
         */
        private final Deque<Object> mStack = new ArrayDeque<Object>();

        @Override
        public void startMessage() {
            // Headers that come before any part go into this message's own header.
            mStack.push(MimeMessage.this);
        }

        @Override
        public void endMessage() {
            mStack.pop();
        }

        @Override
        public void startBodyPart() {
            // The top is the multipart pushed by startMultipart, so parts are added in the order
            // they appear, before their own headers arrive through field.
            MimeBodyPart part = new MimeBodyPart();
            ((MimeMultipart) mStack.peek()).addBodyPart(part);
            mStack.push(part);
        }

        @Override
        public void endBodyPart() {
            mStack.pop();
        }

        /**
         * Keeps the value as it was folded. 8-bit text in it is read as UTF-8 (how writeTo writes
         * it), or else byte for byte.
         */
        @Override
        public void field(Field field) {
            // getRaw holds the whole header line as received, name included. The loop stops at the
            // first colon: for "Subject: Hi" the colon is at 7 and the value is read from byte 8.
            byte[] raw = field.getRaw().toByteArray();
            int colon = 0;
            while (colon < raw.length && raw[colon] != ':') {
                colon++;
            }
            String value;
            try {
                // A decoder from newDecoder reports malformed input instead of replacing it, so
                // bytes that are not valid UTF-8 throw and fall to the ISO-8859-1 branch.
                value = UTF_8.newDecoder().decode(ByteBuffer.wrap(raw, colon + 1, Math.max(0, raw.length - colon - 1))).toString();
            } catch (CharacterCodingException e) {
                value = new String(raw, colon + 1, Math.max(0, raw.length - colon - 1), ISO_8859_1);
            }
            // trim drops the space after the colon and any trailing line break. Folding inside the
            // value stays and is undone by the getters.
            headerOf(mStack.peek()).addHeader(field.getName(), value.trim());
        }

        @Override
        public void startMultipart(BodyDescriptor bd) {
            // The parsed boundary is kept, so the multipart is written back with the same
            // delimiters. The multipart becomes the body of the enclosing message or part, then
            // the target of the parts that follow.
            MimeMultipart multipart = new MimeMultipart(bd.getSubType(), bd.getBoundary());
            setParsedBody(mStack.peek(), multipart);
            mStack.push(multipart);
        }

        @Override
        public void endMultipart() {
            mStack.pop();
        }

        @Override
        public void body(BodyDescriptor bd, InputStream in) throws IOException {
            // The whole decoded body is read into memory.
            byte[] data = MimeUtility.readAll(in);
            Body body;
            if ("text".equalsIgnoreCase(bd.getMediaType())) {
                // getCharset maps a missing or unknown charset to UTF-8. The charset is also set
                // on the TextBody, so its getInputStream encodes the text back in the same
                // charset.
                Charset charset = MimeUtility.getCharset(bd.getCharset());
                TextBody text = new TextBody(new String(data, charset));
                text.setCharset(charset);
                body = text;
            } else {
                // Every non-text part, message/rfc822 included, keeps its decoded bytes unchanged.
                body = new BinaryBody(data);
            }
            setParsedBody(mStack.peek(), body);
        }

        private MimeHeader headerOf(Object part) {
            // Anything on the stack that is not a MimeBodyPart is cast to MimeMessage.
            return part instanceof MimeBodyPart ? ((MimeBodyPart) part).mHeader : ((MimeMessage) part).mHeader;
        }

        private void setParsedBody(Object part, Body body) {
            if (part instanceof MimeBodyPart) {
                ((MimeBodyPart) part).mBody = body;
            } else {
                ((MimeMessage) part).mBody = body;
            }
        }
    }

    @Override
    public String getSubject() {
        // Null when there is no Subject header. Encoded words are decoded after unfolding, so a
        // folded, encoded subject comes back as one plain string.
        return MimeUtility.unfoldAndDecode(mHeader.getFirstHeader("Subject"));
    }

    /**
     * A non-ASCII subject goes out as encoded words, folded at 76 characters.
     */
    public void setSubject(String subject) {
        // The 9 is the length of "Subject: ". Both the encoder and MimeUtil.fold count the header
        // name on the first line when keeping it within 76 characters.
        mHeader.setHeader("Subject", subject == null ? null : MimeUtil.fold(
                EncoderUtil.encodeIfNecessary(subject, EncoderUtil.Usage.TEXT_TOKEN, 9), 9));
    }

    @Override
    public Date getSentDate() {
        // parseDate returns null for a missing Date header, or one that none of its patterns
        // match.
        return MimeUtility.parseDate(mHeader.getFirstHeader("Date"));
    }

    public void addSentDate(Date sentDate) {
        // The date is written in the device's default time zone, with that zone's offset.
        mHeader.setHeader("Date", MimeUtil.formatDate(sentDate, TimeZone.getDefault()));
    }

    @Override
    public Address[] getFrom() {
        return Address.parse(joinHeader("From"));
    }

    public void setFrom(Address from) {
        mHeader.setHeader("From", from == null ? null : from.toEncodedString());
    }

    @Override
    public Address[] getRecipients(RecipientType type) {
        return Address.parse(joinHeader(recipientHeader(type)));
    }

    public void setRecipients(RecipientType type, Address[] addresses) {
        setAddressHeader(recipientHeader(type), addresses);
    }

    public void setReplyTo(Address[] replyTo) {
        setAddressHeader("Reply-To", replyTo);
    }

    /**
     * Any type other than TO and CC falls to the default branch and maps to the BCC header.
     */
    private static String recipientHeader(RecipientType type) {
        switch (type) {
        case TO:
            return "To";
        case CC:
            return "CC";
        default:
            return "BCC";
        }
    }

    private void setAddressHeader(String name, Address[] addresses) {
        // A null or empty array removes the header rather than writing an empty one.
        if (addresses == null || addresses.length == 0) {
            mHeader.removeHeader(name);
        } else {
            // The fold offset is the header name plus ": ", e.g. 4 for "To", so the first folded
            // line stays within the limit.
            mHeader.setHeader(name, MimeUtil.fold(Address.toEncodedString(addresses), name.length() + 2));
        }
    }

    /**
     * All values of a header joined by ", " (one address list from several To: lines), or null.
     */
    private String joinHeader(String name) {
        // Several values come from repeated header lines: "a@x" and "b@y" become "a@x, b@y", each
        // unfolded first.
        String[] values = mHeader.getHeader(name);
        if (values == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(MimeUtil.unfold(value));
        }
        return sb.toString();
    }

    @Override
    public String[] getHeader(String name) {
        return mHeader.getHeader(name);
    }

    @Override
    public Set<String> getHeaderNames() {
        return mHeader.getHeaderNames();
    }

    @Override
    public void setHeader(String name, String value) {
        mHeader.setHeader(name, value);
    }

    public void addHeader(String name, String value) {
        mHeader.addHeader(name, value);
    }

    public Body getBody() {
        return mBody;
    }

    /**
     * A multipart body sets the message's Content-Type to the multipart's type and boundary.
     */
    public void setBody(Body body) {
        mBody = body;
        // MIME-Version is added only when missing, so an existing value is kept.
        if (mHeader.getFirstHeader("MIME-Version") == null) {
            mHeader.setHeader("MIME-Version", "1.0");
        }
        if (body instanceof Multipart) {
            // The Content-Type is replaced with the multipart's type and boundary, so the
            // delimiters writeTo writes match the header. Any other kind of body leaves
            // Content-Type as it was.
            mHeader.setHeader(MimeHeader.CONTENT_TYPE, ((Multipart) body).getContentType());
        }
    }

    public String getContentType() {
        String contentType = mHeader.getFirstHeader(MimeHeader.CONTENT_TYPE);
        // A message without Content-Type is treated as text/plain.
        return contentType == null ? "text/plain" : contentType;
    }

    public String getDisposition() {
        return mHeader.getFirstHeader(MimeHeader.CONTENT_DISPOSITION);
    }

    public String getMimeType() {
        // Parameters are cut off and the rest lower-cased, so "Text/HTML; charset=utf-8" gives
        // "text/html".
        return MimeUtility.getMimeTypeOf(getContentType());
    }

    /**
     * The message in RFC 822 form, as it is sent: headers, a blank line, the body.
     */
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        // Headers go first, followed by the CRLF blank line. The body is then written in the
        // encoding named by Content-Transfer-Encoding, which a multipart body ignores since it
        // writes its own parts.
        mHeader.writeTo(out);
        out.write(MimeUtility.CRLF);
        MimeUtility.writeBody(mBody, mHeader.getFirstHeader(MimeHeader.CONTENT_TRANSFER_ENCODING), out);
    }
}
