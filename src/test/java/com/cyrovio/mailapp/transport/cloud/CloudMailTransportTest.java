/*
 * Sends outbox messages through Transport.getInstance for an account whose URI selects
 * CloudMailTransport, against Mail189Servers, whose greenMail field holds the mail that was
 * delivered. Each test builds the account with account, then stores raw MIME text in the local
 * OUTBOX with stored, so the message carries its body and attachment rows. It sends the message
 * and reads back what GreenMail received. The first test checks the decoded subject, the sender
 * and the attachment bytes after an open and close cycle. The second sends two messages on one
 * transport and checks that the first one's attachment does not carry over to the second.
 */
package com.cyrovio.mailapp.transport.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.mail.FetchProfile;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.Transport;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.store.LocalStore;
import com.melletix.k9.provider.AttachmentProvider;

import jakarta.mail.Multipart;
import jakarta.mail.Part;

import java.io.ByteArrayInputStream;
import java.net.URI;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.mailapi.Mail189Servers;

/**
 * A 189 account sends through the mail API (CloudMailTransport): the attachment goes up with
 * upload.do, the mail with sendMail.do, and the stand-in delivers it through GreenMail.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudMailTransportTest {
	/**
	 * A multipart/mixed message with a text part and a base64 attachment; the Subject is RFC 2047
	 * encoded UTF-8, and the first test compares it decoded.
	 */
	private static final String RAW = "From: 13300000013@189.cn\r\n"
			+ "To: bob@example.test\r\n"
			+ "Subject: =?UTF-8?B?5rWL6K+V6YKu5Lu2?=\r\n"
			+ "MIME-Version: 1.0\r\n"
			+ "Content-Type: multipart/mixed; boundary=\"b\"\r\n"
			+ "\r\n"
			+ "--b\r\n"
			+ "Content-Type: text/plain; charset=utf-8\r\n"
			+ "\r\n"
			+ "Hello there\r\n"
			+ "--b\r\n"
			+ "Content-Type: application/pdf; name=\"report.pdf\"\r\n"
			+ "Content-Transfer-Encoding: base64\r\n"
			+ "Content-Disposition: attachment; filename=\"report.pdf\"\r\n"
			+ "\r\n"
			+ "AAECA/9hdHRhY2htZW50\r\n"
			+ "--b--\r\n";
	/**
	 * The attachment content expected after delivery, compared byte for byte.
	 */
	private static final byte[] ATTACHMENT = { 0, 1, 2, 3, (byte) 0xff, 'a', 't', 't', 'a', 'c', 'h', 'm', 'e', 'n', 't' };

	private Mail189Servers servers;

	@Before
	public void setUp() throws Exception {
		// Each test gets fresh servers with this mailbox; the second test adds its own.
		servers = Mail189Servers.start().addMailbox("13300000013", "pw-3");
	}

	@After
	public void tearDown() {
		servers.stop();
	}

	@Test
	public void mailWithAttachmentSentThroughUploadAndSendMailArrives() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Robolectric does not create content providers by itself, so AttachmentProvider is
		// registered before attachments are stored.
		Robolectric.setupContentProvider(AttachmentProvider.class, AttachmentProvider.AUTHORITY);
		Account account = account(context, "13300000013", "pw-3");
		LocalStore.LocalFolder outbox = Store.getLocalInstance(account, context).getFolder("OUTBOX");
		outbox.open(LocalStore.LocalFolder.OpenMode.READ_WRITE);
		LocalStore.LocalMessage stored = stored(outbox, RAW, "1");

		Transport transport = Transport.getInstance(account);
		// The account's URI alone makes getInstance return CloudMailTransport.
		assertTrue(transport instanceof CloudMailTransport);
		transport.open(); // the settings check opens and closes; the send afterwards still works
		transport.close();
		transport.sendMessage(stored);

		// Delivery is asynchronous, so the test waits up to 5 s for one message.
		assertTrue(servers.greenMail.waitForIncomingEmail(5000, 1));
		jakarta.mail.internet.MimeMessage received = servers.greenMail.getReceivedMessages()[0];
		assertEquals("测试邮件", received.getSubject());
		assertEquals("13300000013@189.cn", received.getFrom()[0].toString());
		// Body part 1 is the attachment, after the text part.
		Part file = ((Multipart) received.getContent()).getBodyPart(1);
		assertEquals("report.pdf", file.getFileName());
		assertArrayEquals(ATTACHMENT, IOUtils.toByteArray(file.getInputStream()));
	}

	@Test
	public void aPlainMailSentAfterOneWithAnAttachmentArrivesWithoutIt() throws Exception {
		servers.addMailbox("13300000014", "pw-4"); // its own mailbox: the API's token cache outlives this server
		Context context = RuntimeEnvironment.getApplication();
		Robolectric.setupContentProvider(AttachmentProvider.class, AttachmentProvider.AUTHORITY);
		Account account = account(context, "13300000014", "pw-4");
		LocalStore.LocalFolder outbox = Store.getLocalInstance(account, context).getFolder("OUTBOX");
		outbox.open(LocalStore.LocalFolder.OpenMode.READ_WRITE);
		String plain = "From: 13300000014@189.cn\r\nTo: bob@example.test\r\nSubject: plain\r\nMIME-Version: 1.0\r\n"
				+ "Content-Type: text/plain; charset=utf-8\r\n\r\nNo attachment\r\n";

		Transport transport = Transport.getInstance(account); // one transport sends the whole outbox
		// The first message reuses RAW with the sender number swapped for this account's.
		transport.sendMessage(stored(outbox, RAW.replace("13300000013", "13300000014"), "1"));
		transport.sendMessage(stored(outbox, plain, "2"));

		assertTrue(servers.greenMail.waitForIncomingEmail(5000, 2));
		// Index 1 is the plain message, received second.
		jakarta.mail.internet.MimeMessage received = servers.greenMail.getReceivedMessages()[1];
		assertEquals("plain", received.getSubject());
		// One part only: nothing from the first message's attachment was added.
		assertEquals(1, ((Multipart) received.getContent()).getCount());
	}

	/**
	 * Builds an unsaved account with one imap+ssl URI, which carries PLAIN, the user and the
	 * password in its user info and is used as both the store and the transport URI.
	 */
	private static Account account(Context context, String number, String password) throws Exception {
		Account account = Preferences.getPreferences(context).newAccount();
		account.setEmail(number + "@189.cn");
		// as CampusCustomizationService writes a 189 account
		String uri = new URI("imap+ssl", "PLAIN:" + number + "%40189.cn:" + password, "imap.189.cn", 993, "/", null, null)
				.toString();
		account.setStoreUri(uri);
		account.setTransportUri(uri);
		return account;
	}

	private static LocalStore.LocalMessage stored(LocalStore.LocalFolder outbox, String raw, String uid) throws Exception {
		// Parses the raw text as US-ASCII, which RAW stays within because its subject is encoded.
		MimeMessage message = new MimeMessage(new ByteArrayInputStream(raw.getBytes("US-ASCII")));
		message.setUid(uid);
		outbox.appendMessages(new Message[] { message });
		// Reads the message back from the folder so the transport is handed a LocalMessage.
		LocalStore.LocalMessage stored = (LocalStore.LocalMessage) outbox.getMessage(uid);
		FetchProfile fp = new FetchProfile();
		fp.add(FetchProfile.Item.BODY);
		// Fetching with BODY loads the stored parts into that message before it is sent.
		outbox.fetch(new Message[] { stored }, fp, null);
		return stored;
	}
}
