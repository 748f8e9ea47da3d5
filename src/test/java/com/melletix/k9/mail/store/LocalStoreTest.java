package com.melletix.k9.mail.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.mail.FetchProfile;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Multipart;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.provider.AttachmentProvider;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {

    private static final String RAW = "From: wang@example.com\r\n"
            + "To: zhang@example.com\r\n"
            + "Subject: =?UTF-8?B?5rWL6K+V6YKu5Lu2?=\r\n"
            + "Date: Tue, 3 Sep 2013 10:01:02 +0800\r\n"
            + "MIME-Version: 1.0\r\n"
            + "Content-Type: multipart/mixed; boundary=\"b\"\r\n"
            + "\r\n"
            + "--b\r\n"
            + "Content-Type: text/plain; charset=utf-8\r\n"
            + "\r\n"
            + "Hello   there\r\n"
            + "--b\r\n"
            + "Content-Type: application/pdf; name=\"report.pdf\"\r\n"
            + "Content-Transfer-Encoding: base64\r\n"
            + "Content-Disposition: attachment; filename=\"report.pdf\"\r\n"
            + "\r\n"
            + "AAECA/9hdHRhY2htZW50\r\n"
            + "--b--\r\n";

    private static final byte[] ATTACHMENT = { 0, 1, 2, 3, (byte) 0xff, 'a', 't', 't', 'a', 'c', 'h', 'm', 'e', 'n', 't' };

    @Test
    public void storedMessageListsAndItsAttachmentOpensThroughProvider() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(AttachmentProvider.class, AttachmentProvider.AUTHORITY);
        Account account = Preferences.getPreferences(context).newAccount();
        LocalStore store = Store.getLocalInstance(account, context);
        LocalStore.LocalFolder inbox = store.getFolder("INBOX");
        inbox.open(LocalStore.LocalFolder.OpenMode.READ_WRITE);

        MimeMessage message = new MimeMessage(new ByteArrayInputStream(RAW.getBytes("US-ASCII")));
        message.setUid("101");
        message.setFlag(Flag.FLAGGED, true);
        inbox.appendMessages(new Message[] { message });

        Message[] listed = inbox.getMessages(null, false);
        assertEquals(1, listed.length);
        LocalStore.LocalMessage stored = (LocalStore.LocalMessage) listed[0];
        assertEquals("101", stored.getUid());
        assertEquals("测试邮件", stored.getSubject());
        assertTrue(stored.isSet(Flag.FLAGGED));
        assertFalse(stored.isSet(Flag.SEEN));
        assertEquals("Hello there", stored.getPreview());
        assertEquals(1, stored.getAttachmentCount());
        assertEquals(1, inbox.getUnreadMessageCount());
        assertEquals("INBOX", stored.makeMessageReference().folderName);

        stored.setFlag(Flag.SEEN, true);
        assertEquals(0, inbox.getUnreadMessageCount());
        assertTrue(inbox.getMessage("101").isSet(Flag.SEEN));

        FetchProfile fp = new FetchProfile();
        fp.add(FetchProfile.Item.BODY);
        inbox.fetch(new Message[] { stored }, fp, null);
        LocalStore.LocalAttachmentBodyPart part = (LocalStore.LocalAttachmentBodyPart) ((Multipart) stored.getBody()).getBodyPart(1);
        Uri uri = AttachmentProvider.getAttachmentUri(account, part.getAttachmentId());
        InputStream in = context.getContentResolver().openInputStream(uri);
        assertArrayEquals(ATTACHMENT, IOUtils.toByteArray(in));
        in.close();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("report.pdf", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(ATTACHMENT.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        cursor.close();

        stored.destroy();
        assertEquals(0, inbox.getMessages(null, true).length);
        assertNull(inbox.getMessage("101"));
        try {
            context.getContentResolver().openInputStream(uri);
            fail("attachment of a deleted message still opens");
        } catch (FileNotFoundException expected) {
            assertNotNull(expected.getMessage());
        }
    }
}
