package com.melletix.k9.mail.internet;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The header fields of a message or body part, in order. Names match without regard to case;
 * values are kept as given (folded and encoded).
 */
class MimeHeader {
    static final String CONTENT_TYPE = "Content-Type";
    static final String CONTENT_TRANSFER_ENCODING = "Content-Transfer-Encoding";
    static final String CONTENT_DISPOSITION = "Content-Disposition";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final List<String[]> mFields = new ArrayList<String[]>();

    void addHeader(String name, String value) {
        mFields.add(new String[] { name, value });
    }

    /**
     * Replaces every field of this name; a null value only removes them.
     */
    void setHeader(String name, String value) {
        removeHeader(name);
        if (value != null) {
            addHeader(name, value);
        }
    }

    void removeHeader(String name) {
        for (Iterator<String[]> i = mFields.iterator(); i.hasNext();) {
            if (i.next()[0].equalsIgnoreCase(name)) {
                i.remove();
            }
        }
    }

    /**
     * All values of the field, or null when there is none.
     */
    String[] getHeader(String name) {
        List<String> values = new ArrayList<String>();
        for (String[] field : mFields) {
            if (field[0].equalsIgnoreCase(name)) {
                values.add(field[1]);
            }
        }
        return values.isEmpty() ? null : values.toArray(new String[values.size()]);
    }

    String getFirstHeader(String name) {
        for (String[] field : mFields) {
            if (field[0].equalsIgnoreCase(name)) {
                return field[1];
            }
        }
        return null;
    }

    Set<String> getHeaderNames() {
        Set<String> names = new LinkedHashSet<String>();
        for (String[] field : mFields) {
            names.add(field[0]);
        }
        return names;
    }

    /**
     * Writes "Name: value" lines with CRLF line ends; a value folded with bare LF gets CRLF.
     * Non-ASCII text left in a value goes out as UTF-8.
     */
    void writeTo(OutputStream out) throws IOException {
        for (String[] field : mFields) {
            String value = field[1].replaceAll("\r?\n", "\r\n");
            out.write((field[0] + ": " + value + "\r\n").getBytes(UTF_8));
        }
    }
}
