package com.melletix.k9.mail.internet;

import com.melletix.k9.mail.Body;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * A text body held as a string. Its bytes are the text in the body's charset (UTF-8 unless it
 * was parsed from a part in another charset), with CRLF line ends.
 */
public class TextBody implements Body {
    private final String mText;
    private Charset mCharset = Charset.forName("UTF-8");
    /** 用户所写正文的长度与起始位置（不含签名和引用） */
    private int mComposedMessageLength;
    private int mComposedMessageOffset;

    public TextBody(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    public InputStream getInputStream() {
        String text = mText == null ? "" : mText.replaceAll("\r?\n", "\r\n");
        return new ByteArrayInputStream(text.getBytes(mCharset));
    }

    public void setComposedMessageLength(int length) {
        mComposedMessageLength = length;
    }

    public void setComposedMessageOffset(int offset) {
        mComposedMessageOffset = offset;
    }

    Charset getCharset() {
        return mCharset;
    }

    void setCharset(Charset charset) {
        mCharset = charset;
    }
}
