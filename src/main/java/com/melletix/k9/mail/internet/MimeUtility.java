package com.melletix.k9.mail.internet;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.melletix.k9.mail.Body;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Multipart;
import com.melletix.k9.mail.Part;

import org.apache.james.mime4j.codec.Base64OutputStream;
import org.apache.james.mime4j.codec.DecodeMonitor;
import org.apache.james.mime4j.codec.DecoderUtil;
import org.apache.james.mime4j.codec.QuotedPrintableOutputStream;
import org.apache.james.mime4j.util.CharsetUtil;
import org.apache.james.mime4j.util.MimeUtil;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers for MIME header values, types and bodies.
 */
public class MimeUtility {
    public static final String DEFAULT_ATTACHMENT_MIME_TYPE = "application/octet-stream";

    static final byte[] CRLF = { '\r', '\n' };

    private static final String[] DATE_PATTERNS = {
        "d MMM yy HH:mm:ss Z", "d MMM yy HH:mm Z", "d MMM yy HH:mm:ss"
    };

    /**
     * Unfolds a header value and decodes its encoded words (RFC 2047). Null stays null.
     */
    public static String unfoldAndDecode(String s) {
        if (s == null) {
            return null;
        }
        return DecoderUtil.decodeEncodedWords(MimeUtil.unfold(s), DecodeMonitor.SILENT);
    }

    /**
     * A parameter of a header value such as "attachment; filename=\"a.txt\"; size=12", without its
     * quotes; null when it is missing. A null name gives the value before the first ';'.
     */
    public static String getHeaderParameter(String header, String name) {
        if (header == null) {
            return null;
        }
        List<String> parts = splitParameters(header);
        if (name == null) {
            return parts.get(0).trim();
        }
        for (int i = 1; i < parts.size(); i++) {
            String part = parts.get(i).trim();
            int eq = part.indexOf('=');
            if (eq < 0 || !part.substring(0, eq).trim().equalsIgnoreCase(name)) {
                continue;
            }
            String value = part.substring(eq + 1).trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1).replaceAll("\\\\(.)", "$1");
            }
            return value;
        }
        return null;
    }

    /**
     * Splits at the semicolons that are not inside quotes.
     */
    private static List<String> splitParameters(String header) {
        List<String> parts = new ArrayList<String>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < header.length(); i++) {
            char c = header.charAt(i);
            if (c == '\\' && quoted && i + 1 < header.length()) {
                current.append(c).append(header.charAt(++i));
                continue;
            }
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ';' && !quoted) {
                parts.add(current.toString());
                current.setLength(0);
                continue;
            }
            current.append(c);
        }
        parts.add(current.toString());
        return parts;
    }

    /**
     * The lower-case type/subtype of a Content-Type value.
     */
    static String getMimeTypeOf(String contentType) {
        return getHeaderParameter(MimeUtil.unfold(contentType), null).toLowerCase(Locale.US);
    }

    /**
     * Depth-first search for the first leaf part of the given type, or null.
     */
    public static Part findFirstPartByMimeType(Part part, String mimeType) throws MessagingException {
        if (part.getBody() instanceof Multipart) {
            Multipart multipart = (Multipart) part.getBody();
            for (int i = 0; i < multipart.getCount(); i++) {
                Part found = findFirstPartByMimeType(multipart.getBodyPart(i), mimeType);
                if (found != null) {
                    return found;
                }
            }
        } else if (part.getMimeType().equalsIgnoreCase(mimeType)) {
            return part;
        }
        return null;
    }

    /**
     * The text of a text/* part, decoded with its charset; null for other parts or no body.
     */
    public static String getTextFromPart(Part part) throws MessagingException {
        Body body = part.getBody();
        if (body == null) {
            return null;
        }
        if (body instanceof TextBody) {
            return ((TextBody) body).getText();
        }
        if (!part.getMimeType().startsWith("text/")) {
            return null;
        }
        String charset = getHeaderParameter(MimeUtil.unfold(part.getContentType()), "charset");
        try {
            InputStream in = body.getInputStream();
            try {
                return new String(readAll(in), getCharset(charset));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new MessagingException("Unable to read text part", e);
        }
    }

    /**
     * The type for a file name's extension; application/octet-stream when it is unknown.
     */
    public static String getMimeTypeByExtension(String filename) {
        String type = null;
        if (filename != null) {
            int dot = filename.lastIndexOf('.');
            if (dot >= 0 && dot < filename.length() - 1) {
                String extension = filename.substring(dot + 1).toLowerCase(Locale.US);
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            if (TextUtils.isEmpty(type)) {
                type = URLConnection.guessContentTypeFromName(filename);
            }
        }
        return TextUtils.isEmpty(type) ? DEFAULT_ATTACHMENT_MIME_TYPE : type;
    }

    /**
     * A part sent as application/octet-stream (or untyped) is shown by the type of its file name.
     */
    public static String getMimeTypeForViewing(String mimeType, String name) {
        if (mimeType == null || DEFAULT_ATTACHMENT_MIME_TYPE.equalsIgnoreCase(mimeType)) {
            return getMimeTypeByExtension(name);
        }
        return mimeType;
    }

    /**
     * The Java charset for a MIME charset name. GB2312 text is read as GBK (its superset, which
     * Chinese mailers often send under the GB2312 label); US-ASCII, a missing or an unknown name
     * as UTF-8.
     */
    static Charset getCharset(String name) {
        Charset utf8 = Charset.forName("UTF-8");
        if (name == null) {
            return utf8;
        }
        String n = name.trim().toLowerCase(Locale.US);
        if (n.equals("gb2312") || n.equals("gb_2312-80") || n.equals("x-gbk") || n.equals("cp936")) {
            return Charset.forName("GBK");
        }
        if (n.equals("us-ascii") || n.equals("ascii")) {
            return utf8;
        }
        Charset charset = CharsetUtil.lookup(n);
        return charset != null ? charset : utf8;
    }

    /**
     * Parses an RFC 822 date such as "Tue, 3 Sep 2013 10:01:02 +0800 (CST)"; null when it can't.
     */
    static Date parseDate(String value) {
        if (value == null) {
            return null;
        }
        String s = MimeUtil.unfold(value).replaceAll("\\([^)]*\\)", "").trim();
        int comma = s.indexOf(',');
        if (comma >= 0) {
            s = s.substring(comma + 1).trim();
        }
        for (String pattern : DATE_PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(s);
            } catch (ParseException e) {
                // next pattern
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Writes a body in the given transfer encoding (base64, quoted-printable, or as it is); a
     * multipart writes its parts.
     */
    static void writeBody(Body body, String transferEncoding, OutputStream out) throws IOException,
            MessagingException {
        if (body == null) {
            return;
        }
        if (body instanceof MimeMultipart) {
            ((MimeMultipart) body).writeTo(out);
            return;
        }
        OutputStream target = new FilterOutputStream(out) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                flush();
            }
        };
        String encoding = transferEncoding == null ? "" : MimeUtil.unfold(transferEncoding).trim();
        if (MimeUtil.isBase64Encoding(encoding)) {
            target = new Base64OutputStream(target);
        } else if (MimeUtil.isQuotedPrintableEncoded(encoding)) {
            target = new QuotedPrintableOutputStream(target, false);
        }
        InputStream in = body.getInputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                target.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        target.close();
    }
}
