/*
 * Parses a raw multipart message with encoded-word headers and mixed charsets and transfer
 * encodings, composes a message, writes it out and parses it back, and parses address lists
 * containing a bad entry. The parse tests reach every part through MimeUtility helpers, so they
 * also check part lookup by MIME type, header parameter extraction and body decoding.
 */
package com.melletix.k9.mail.internet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Body;
import com.melletix.k9.mail.Message.RecipientType;
import com.melletix.k9.mail.Multipart;
import com.melletix.k9.mail.Part;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MimeMessageTest {

    /**
     * A mixed message nesting an alternative part (quoted-printable UTF-8 text and base64 GB2312
     * HTML) and a base64 attachment whose name is a GBK encoded-word folded onto a continuation
     * line; From and Subject are GBK encoded-words too.
     */
    private static final String RAW = "From: =?GBK?B?zfXO5Q==?= <wang@example.com>\r\n"
            + "To: zhang@example.com\r\n"
            + "Subject: =?GBK?B?suLK1NPKvP4=?=\r\n"
            + "Date: Tue, 3 Sep 2013 10:01:02 +0800 (CST)\r\n"
            + "MIME-Version: 1.0\r\n"
            + "Content-Type: multipart/mixed; boundary=\"outer\"\r\n"
            + "\r\n"
            + "--outer\r\n"
            + "Content-Type: multipart/alternative; boundary=\"inner\"\r\n"
            + "\r\n"
            + "--inner\r\n"
            + "Content-Type: text/plain; charset=utf-8\r\n"
            + "Content-Transfer-Encoding: quoted-printable\r\n"
            + "\r\n"
            + "=E4=BD=A0=E5=A5=BD=EF=BC=8C=E4=B8=96=E7=95=8C\r\n"
            + "--inner\r\n"
            + "Content-Type: text/html; charset=GB2312\r\n"
            + "Content-Transfer-Encoding: base64\r\n"
            + "\r\n"
            + "PHA+xOO6w6OsysC95zwvcD4=\r\n"
            + "--inner--\r\n"
            + "--outer\r\n"
            + "Content-Type: application/octet-stream;\r\n"
            + " name=\"=?GBK?B?uL28/i50eHQ=?=\"\r\n"
            + "Content-Transfer-Encoding: base64\r\n"
            + "Content-Disposition: attachment; filename=\"=?GBK?B?uL28/i50eHQ=?=\"\r\n"
            + "\r\n"
            + "YXR0YWNobWVudCBkYXRhIDEyMw==\r\n"
            + "--outer--\r\n";

    @Test
    public void multipartWithAttachmentAndChineseSubjectParses() throws Exception {
        // The raw text is ASCII only, so its US-ASCII bytes are exact and non-ASCII content
        // reaches the parser only through the encodings.
        MimeMessage message = new MimeMessage(new ByteArrayInputStream(RAW.getBytes("US-ASCII")));

        assertEquals("测试邮件", message.getSubject());
        assertEquals("wang@example.com", message.getFrom()[0].getAddress());
        assertEquals("王五", message.getFrom()[0].getPersonal());
        // The expected millis are the Date header's wall time with its +0800 offset applied, so
        // ignoring the offset would miss by eight hours.
        assertEquals(1378173662000L, message.getSentDate().getTime());

        Multipart mixed = (Multipart) message.getBody();
        assertEquals(2, mixed.getCount());
        // The first part of the mixed body is itself a multipart holding the text and HTML
        // alternatives.
        assertEquals(2, ((Multipart) mixed.getBodyPart(0).getBody()).getCount());
        assertEquals("你好，世界", MimeUtility.getTextFromPart(MimeUtility.findFirstPartByMimeType(message, "text/plain")));
        assertEquals("<p>你好，世界</p>", MimeUtility.getTextFromPart(MimeUtility.findFirstPartByMimeType(message, "text/html")));

        Part attachment = mixed.getBodyPart(1);
        // The Content-Type value spans two lines and carries an encoded-word, so it is unfolded
        // and decoded before the name parameter is read.
        String name = MimeUtility.getHeaderParameter(MimeUtility.unfoldAndDecode(attachment.getContentType()), "name");
        assertEquals("附件.txt", name);
        // A null parameter name returns the header's leading value, before any parameters.
        assertEquals("attachment", MimeUtility.getHeaderParameter(attachment.getDisposition(), null));
        assertEquals("attachment data 123", new String(MimeUtility.readAll(attachment.getBody().getInputStream()), "US-ASCII"));
        assertNull(attachment.getHeader("Content-ID"));
    }

    @Test
    public void composedMessageWrittenOutParsesBackEqual() throws Exception {
        // The round trip only yields these bytes if writing applies the base64 declared in the
        // attachment part's own header.
        final byte[] file = "文件内容 file content".getBytes("UTF-8");
        MimeMessage message = new MimeMessage();
        message.addSentDate(new Date(1700000000000L));
        message.setFrom(new Address("zhang@example.com", "张三"));
        // The comma inside Li, Si forces the display name to be quoted on output, as the TO
        // assertion below expects.
        message.setRecipients(RecipientType.TO, new Address[] { new Address("li@example.com", "Li, Si"), new Address("wang@example.com") });
        message.setRecipients(RecipientType.CC, new Address[] { new Address("zhao@example.com", "赵六") });
        // The long Chinese subject must be encoded and folded by writeTo and still come back
        // identical after parsing.
        message.setSubject("回复：周末一起去爬山吗？这是一个比较长的中文主题，用来检查折行");
        message.setHeader("User-Agent", "189mail");
        TextBody html = new TextBody("<p>你好</p>\n<p>第二行</p>");
        MimeMultipart alternative = new MimeMultipart();
        alternative.setSubType("alternative");
        alternative.addBodyPart(new MimeBodyPart(html, "text/html"));
        alternative.addBodyPart(new MimeBodyPart(new TextBody("你好\r\n第二行"), "text/plain"));
        MimeMultipart mixed = new MimeMultipart();
        mixed.addBodyPart(new MimeBodyPart(alternative));
        MimeBodyPart bp = new MimeBodyPart(new Body() {
            public java.io.InputStream getInputStream() {
                return new ByteArrayInputStream(file);
            }
        });
        bp.addHeader("Content-Type", "text/plain;\n name=\"=?UTF-8?B?6ZmE5Lu2LnR4dA==?=\"");
        bp.addHeader("Content-Transfer-Encoding", "base64");
        // These headers are folded with bare newlines; the size parameter is read back after
        // unfolding and decoding.
        bp.addHeader("Content-Disposition", "attachment;\n filename=\"附件.txt\";\n size=" + file.length);
        mixed.addBodyPart(bp);
        message.setBody(mixed);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        message.writeTo(out);
        MimeMessage parsed = new MimeMessage(new ByteArrayInputStream(out.toByteArray()));

        assertEquals(message.getSubject(), parsed.getSubject());
        assertEquals(message.getSentDate(), parsed.getSentDate());
        assertEquals(Address.toString(message.getFrom()), Address.toString(parsed.getFrom()));
        assertEquals("\"Li, Si\" <li@example.com>, wang@example.com", Address.toString(parsed.getRecipients(RecipientType.TO)));
        assertEquals("赵六 <zhao@example.com>", Address.toString(parsed.getRecipients(RecipientType.CC)));
        assertEquals("189mail", parsed.getHeader("User-Agent")[0]);
        // The HTML body was given LF line ends but comes back with CRLF, while the plain text
        // already had CRLF and is unchanged.
        assertEquals("<p>你好</p>\r\n<p>第二行</p>", MimeUtility.getTextFromPart(MimeUtility.findFirstPartByMimeType(parsed, "text/html")));
        assertEquals("你好\r\n第二行", MimeUtility.getTextFromPart(MimeUtility.findFirstPartByMimeType(parsed, "text/plain")));
        Part attachment = ((Multipart) parsed.getBody()).getBodyPart(1);
        assertEquals("附件.txt", MimeUtility.getHeaderParameter(MimeUtility.unfoldAndDecode(attachment.getContentType()), "name"));
        assertEquals(String.valueOf(file.length), MimeUtility.getHeaderParameter(MimeUtility.unfoldAndDecode(attachment.getDisposition()), "size"));
        assertArrayEquals(file, MimeUtility.readAll(attachment.getBody().getInputStream()));

        ByteArrayOutputStream again = new ByteArrayOutputStream();
        parsed.writeTo(again);
        // Writing the parsed message again must give the same bytes, so parsing and writing reach
        // a fixed point after one round.
        assertEquals(out.toString("UTF-8"), again.toString("UTF-8"));
    }

    @Test
    public void addressListWithOneMalformedEntryKeepsTheOthers() {
        // The middle entry has no @ and is dropped, while the quoted name containing a comma is
        // not split at that comma.
        Address[] addresses = Address.parse("=?UTF-8?B?546L5LqU?= <wang@example.com>, not-an-address, \"Li, Si\" <li@example.com>");
        assertEquals(2, addresses.length);
        assertEquals("wang@example.com", addresses[0].getAddress());
        assertEquals("王五", addresses[0].getPersonal());
        assertEquals("li@example.com", addresses[1].getAddress());
        assertEquals("Li, Si", addresses[1].getPersonal());

        Address[] back = Address.parseUnencoded(Address.toString(addresses));
        assertEquals(Address.toString(addresses), Address.toString(back));
        // Input with no valid address yields an empty array, and null input does too rather than
        // throwing.
        assertEquals(0, Address.parseUnencoded("garbage").length);
        assertTrue(Address.parse(null).length == 0);
    }
}
