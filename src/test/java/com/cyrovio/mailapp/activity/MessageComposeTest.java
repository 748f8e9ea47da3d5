/*
 * Exercises the compose screen against a GreenMail SMTP and IMAP server on free ports, with two
 * recipient users and a sender account built on that server. Helpers start the screen through
 * MessageCompose's static starters from a plain host activity, fill in fields, and attach a stored
 * file through the attachment dialog and the file chooser. Other helpers read back server folders,
 * local folders and plain-text bodies. The tests cover a two-recipient send with an attachment, a
 * reply built from a synchronized message, and a draft saved on back, reopened and sent. They also
 * cover a send for an account whose mail goes out through a separate mail API server, and a send
 * refused for lack of recipients.
 */
package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.StorageDirs;
import com.cyrovio.mailapp.view.Text2BubblesViewGroup;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.TestAccounts;
import com.melletix.k9.TestLoopers;
import com.melletix.k9.activity.MessageReference;
import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.controller.MessagingListener;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Store;
import com.melletix.k9.provider.AttachmentProvider;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

import jakarta.mail.BodyPart;
import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.internet.MimeMessage;

import stubs.mailapi.Mail189Servers;

/**
 * Writing and sending (jobs.md J15): compose with recipients, subject, body and a file; reply with the
 * original quoted; a draft saved, reopened and sent; the empty-recipient check. The account sends and
 * stores through a GreenMail server on free ports of this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageComposeTest {
	private GreenMail greenMail;
	private Account alice;

	@Before
	public void setUp() throws Exception {
		// SMTP_IMAP is rebound to free ports; TestAccounts.onGreenMail is given the running server
		// to build the sender's account on it.
		greenMail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
		greenMail.start();
		greenMail.setUser("bob@example.test", "bob@example.test", "bobpw");
		greenMail.setUser("carol@example.test", "carol@example.test", "carolpw");
		// Content URIs under AttachmentProvider.AUTHORITY resolve to this provider for the rest of
		// the test.
		Robolectric.setupContentProvider(AttachmentProvider.class, AttachmentProvider.AUTHORITY);
		Preferences prefs = Preferences.getPreferences(RuntimeEnvironment.getApplication());
		alice = TestAccounts.onGreenMail(greenMail, "alice@example.test", "alicepw");
		// The name is set after the account is built, so the account is saved again to store it.
		alice.setName("Alice");
		alice.save(prefs);
	}

	@After
	public void tearDown() {
		greenMail.stop();
	}

	/**
	 * setup() runs the screen through create, start, postCreate, resume and visible before it is
	 * returned.
	 */
	private MessageCompose open(Intent intent) {
		return Robolectric.buildActivity(MessageCompose.class, intent).setup().get();
	}

	/** the screen the compose screen is started from */
	private Activity host() {
		// A plain Activity serves as the caller. The static starters only need it to start the
		// compose intent, which is then read from its shadow.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	private MessageCompose newCompose() {
		Activity host = host();
		MessageCompose.composeNew(host, alice);
		// composeNew only records the started intent under Robolectric, so that intent is captured
		// and the screen is built from it.
		return open(shadowOf(host).getNextStartedActivity());
	}

	/** runs the paused main looper until the condition holds (work on other threads posts back to it) */
	private static void idleUntil(Callable<Boolean> condition) throws Exception {
		// The loop allows up to 200 rounds of 50 ms looper time plus a 50 ms sleep, about 10
		// seconds of wall time, before failing.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** waits until the server has delivered n messages in all */
	private void awaitReceived(int n) throws Exception {
		// Polls every 100 ms for up to 300 rounds (about 30 s), then asserts the exact count, so
		// extra deliveries also fail.
		for (int i = 0; i < 300 && greenMail.getReceivedMessages().length < n; i++) {
			Thread.sleep(100);
		}
		assertEquals(n, greenMail.getReceivedMessages().length);
	}

	/**
	 * Addresses go into the bubble group's inner text field; the tests end each address with a
	 * comma.
	 */
	private static void type(Activity compose, int fieldId, String text) {
		((Text2BubblesViewGroup) compose.findViewById(fieldId)).getMultiAutoCompleteTextView().setText(text);
	}

	/** a file the user keeps in a folder of the storage, where the file chooser starts */
	private static File stored(String name, byte[] data) throws Exception {
		// Files sit in Documents under the storage root, the folder that attach opens by name in
		// the chooser.
		File file = new File(StorageDirs.getRootDir(), "Documents/" + name);
		file.getParentFile().mkdirs();
		java.nio.file.Files.write(file.toPath(), data);
		return file;
	}

	/** 添加附件 → 文件 → ChooseFileActivity：打开文件夹，勾选文件，确定，选中的文件交回写信界面 */
	private static void attach(MessageCompose compose, File file) throws Exception {
		// Starting an activity that is not in the manifest now fails, so the chooser must be
		// declared there.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		compose.findViewById(R.id.attachment_add_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Item 4 of the attachment dialog's list is the file option that starts ChooseFileActivity
		// for a result.
		shadowOf((ListView) dialog.findViewById(R.id.choose_item_list)).performItemClick(4);
		Intent intent = shadowOf(compose).getNextStartedActivityForResult().intent;
		ChooseFileActivity chooser = Robolectric.buildActivity(ChooseFileActivity.class, intent).setup().get();
		ListView list = chooser.getListView();
		// First the folder, then the file: each is waited for in the chooser's list, since the
		// listing fills in asynchronously, and then clicked.
		for (String name : new String[] { file.getParentFile().getName(), file.getName() }) {
			TestLoopers.waitFor(() -> shadowOf(list).findIndexOfItemContainingText(name) >= 0);
			shadowOf(list).clickFirstItemContainingText(name);
		}
		chooser.findViewById(R.id.select_to_do).performClick();
		// The chooser's result code and intent are handed back to the compose screen by hand,
		// because Robolectric does not route results between separately built screens.
		shadowOf(compose).receiveResult(intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
	}

	private static void send(Activity compose) {
		compose.findViewById(R.id.action_btn).performClick();
	}

	private MailFolder serverFolder(String email, String name) {
		GreenMailUser user = greenMail.getUserManager().getUserByEmail(email);
		return greenMail.getManagers().getImapHostManager().getFolder(user, name);
	}

	/** how many messages the user's folder holds on the server (0 when it does not exist yet) */
	private int serverCount(String email, String name) {
		MailFolder folder = serverFolder(email, name);
		return folder == null ? 0 : folder.getMessageCount();
	}

	private Message[] local(String name) throws Exception {
		com.melletix.k9.mail.store.LocalStore.LocalFolder folder =
				Store.getLocalInstance(alice, RuntimeEnvironment.getApplication()).getFolder(name);
		// A local folder that was never created yields an empty array instead of failing.
		return folder.exists() ? folder.getMessages(null, false) : new Message[0];
	}

	/** the messages in a user's INBOX on the server */
	private MimeMessage[] inbox(String email) throws Exception {
		java.util.List<com.icegreen.greenmail.store.StoredMessage> stored = serverFolder(email, "INBOX").getMessages();
		MimeMessage[] messages = new MimeMessage[stored.size()];
		for (int i = 0; i < messages.length; i++) {
			messages[i] = stored.get(i).getMimeMessage();
		}
		return messages;
	}

	private static String text(Part part) throws Exception {
		// Searches depth-first and returns the first text/plain part's content as a String, or
		// null when the message has no plain-text part.
		if (part.isMimeType("text/plain")) {
			return (String) part.getContent();
		}
		if (part.getContent() instanceof Multipart) {
			Multipart mp = (Multipart) part.getContent();
			for (int i = 0; i < mp.getCount(); i++) {
				String t = text(mp.getBodyPart(i));
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Test
	public void aNewUserWritesToTwoAddressesWithAFileAndSendsIt() throws Exception {
		byte[] data = "附件内容 attachment data".getBytes("UTF-8");
		File file = stored("plan.txt", data);

		MessageCompose compose = newCompose();
		// Both recipients go into the To field, each followed by a comma.
		type(compose, R.id.to, "bob@example.test, carol@example.test,");
		((EditText) compose.findViewById(R.id.subject)).setText("计划");
		((EditText) compose.findViewById(R.id.message_content)).setText("请看附件");
		attach(compose, file);

		send(compose);
		assertTrue(compose.isFinishing());
		awaitReceived(2);
		HashSet<String> mailboxes = new HashSet<String>();
		for (MimeMessage received : greenMail.getReceivedMessages()) {
			assertEquals("计划", received.getSubject());
			// getHeader with a delimiter joins repeated To headers. Each delivered copy must name
			// both addresses.
			assertEquals("bob@example.test, carol@example.test", received.getHeader("To", ", "));
			Multipart mp = (Multipart) received.getContent();
			// The typed text is in the first body part and the file in the second.
			assertTrue(text(mp.getBodyPart(0)).startsWith("请看附件"));
			BodyPart attachment = mp.getBodyPart(1);
			assertEquals("plan.txt", attachment.getFileName());
			assertArrayEquals(data, IOUtils.toByteArray(attachment.getInputStream()));
			mailboxes.add(Arrays.toString(received.getAllRecipients()));
		}
		// Both delivered copies carry the same recipient list, so the set ends up with a single
		// entry.
		assertEquals(1, mailboxes.size());
		// Each recipient's INBOX on the server holds exactly one copy.
		assertEquals(1, inbox("bob@example.test").length);
		assertEquals(1, inbox("carol@example.test").length);
	}

	@Test
	public void aReplyQuotesTheOriginalAndKeepsTheSubject() throws Exception {
		// The arguments are recipient, sender, subject, body and server setup, so the account
		// receives a message from a server user.
		GreenMailUtil.sendTextEmail("alice@example.test", "bob@example.test", "Lunch", "see you at noon",
				greenMail.getSmtp().getServerSetup());
		awaitReceived(1);
		final MessagingController controller = MessagingController.getInstance(RuntimeEnvironment.getApplication());
		final boolean[] synced = new boolean[1];
		// Synchronizing INBOX pulls the message into the local store, where the reply can
		// reference its local uid. The listener sets the flag that the wait below polls.
		controller.synchronizeMailbox(alice, "INBOX", new MessagingListener() {
			@Override
			public void synchronizeMailboxFinished(Account account, String folder, int total, int newMessages) {
				synced[0] = true;
			}
		}, null);
		idleUntil(() -> synced[0]);
		MessageReference original = new MessageReference();
		original.accountUuid = alice.getUuid();
		original.folderName = "INBOX";
		original.uid = local("INBOX")[0].getUid();

		Activity host = host();
		MessageCompose.actionReply(host, alice, original, false, null);
		final MessageCompose reply = open(shadowOf(host).getNextStartedActivity());
		final EditText subject = (EditText) reply.findViewById(R.id.subject);
		// The reply's fields fill in after the original loads, so the test waits for the subject
		// before checking.
		idleUntil(() -> subject.getText().length() > 0);
		assertEquals("Re: Lunch", subject.getText().toString());
		assertEquals("bob@example.test", ((Text2BubblesViewGroup) reply.findViewById(R.id.to)).getAddresses()[0].getAddress());
		assertTrue(((EditText) reply.findViewById(R.id.quoted_text)).getText().toString().contains("> see you at noon"));

		((EditText) reply.findViewById(R.id.message_content)).setText("OK");
		send(reply);
		awaitReceived(2);
		// The reply goes back to the original sender, so it is read from that user's INBOX.
		MimeMessage received = inbox("bob@example.test")[0];
		assertEquals("Re: Lunch", received.getSubject());
		String body = text(received);
		assertTrue(body, body.startsWith("OK"));
		assertTrue(body, body.contains("> see you at noon"));
		// The reply's In-Reply-To must name the original's Message-ID, read from the server's copy
		// in the account's INBOX.
		assertEquals(inbox("alice@example.test")[0].getMessageID(),
				received.getHeader("In-Reply-To", null));
	}

	@Test
	public void aDraftSavedReopenedAndSentLeavesNoDraft() throws Exception {
		MessageCompose compose = newCompose();
		type(compose, R.id.to, "bob@example.test,");
		((EditText) compose.findViewById(R.id.subject)).setText("Draft");
		((EditText) compose.findViewById(R.id.message_content)).setText("first words");
		// Pressing back with content written raises a dialog asking whether to save; its positive
		// button saves the draft.
		compose.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(compose.isFinishing());
		// The draft must exist locally and on the server, and its uid must no longer carry the
		// local prefix; only then is it reopened.
		idleUntil(() -> local("Drafts").length == 1 && serverCount("alice@example.test", "Drafts") == 1
				&& !local("Drafts")[0].getUid().startsWith("K9LOCAL:"));

		MessageReference draft = new MessageReference();
		draft.accountUuid = alice.getUuid();
		draft.folderName = "Drafts";
		// The draft is reopened by the uid it holds after the upload.
		draft.uid = local("Drafts")[0].getUid();
		Activity host = host();
		MessageCompose.editDraft(host, alice, draft);
		final MessageCompose reopened = open(shadowOf(host).getNextStartedActivity());
		final EditText subject = (EditText) reopened.findViewById(R.id.subject);
		idleUntil(() -> subject.getText().length() > 0);
		assertEquals("Draft", subject.getText().toString());
		assertEquals("bob@example.test", ((Text2BubblesViewGroup) reopened.findViewById(R.id.to)).getAddresses()[0].getAddress());
		assertTrue(((EditText) reopened.findViewById(R.id.message_content)).getText().toString().startsWith("first words"));

		send(reopened);
		awaitReceived(1);
		assertEquals("Draft", greenMail.getReceivedMessages()[0].getSubject());
		// Sending the reopened draft removes it from both the local and the server Drafts folders.
		idleUntil(() -> local("Drafts").length == 0 && serverCount("alice@example.test", "Drafts") == 0);
	}

	@Test
	public void a189AccountsMailGoesOutThroughTheMailApi() throws Exception {
		Mail189Servers servers = Mail189Servers.start().addMailbox("13300000003", "pw-3");
		try {
			Preferences prefs = Preferences.getPreferences(RuntimeEnvironment.getApplication());
			Account account189 = prefs.newAccount();
			account189.setEmail("13300000003@189.cn");
			String uri = new URI("imap+ssl", "PLAIN:13300000003%40189.cn:pw-3", "imap.189.cn", 993, "/", null, null).toString();
			account189.setStoreUri(uri);
			// Store and transport share one URI, so sending uses the same host and login as
			// reading.
			account189.setTransportUri(uri);
			account189.save(prefs);
			// Bytes such as 0 and 0xff check that the binary file arrives unchanged.
			byte[] data = { 0, 1, 2, 3, (byte) 0xff, 'p', 'd', 'f' };
			File file = stored("report.pdf", data);

			Activity host = host();
			MessageCompose.composeNew(host, account189);
			MessageCompose compose = open(shadowOf(host).getNextStartedActivity());
			type(compose, R.id.to, "bob@example.test,");
			((EditText) compose.findViewById(R.id.subject)).setText("报告");
			((EditText) compose.findViewById(R.id.message_content)).setText("见附件");
			attach(compose, file);
			send(compose);

			// This account's mail arrives at the separate servers' own GreenMail, not at the
			// test's server.
			for (int i = 0; i < 300 && servers.greenMail.getReceivedMessages().length < 1; i++) {
				Thread.sleep(100);
			}
			MimeMessage received = servers.greenMail.getReceivedMessages()[0];
			assertEquals("报告", received.getSubject());
			// The sender shown is the account's own address.
			assertEquals("13300000003@189.cn", received.getFrom()[0].toString());
			assertTrue(text(received).contains("见附件"));
			BodyPart attachment = ((Multipart) received.getContent()).getBodyPart(1);
			assertEquals("report.pdf", attachment.getFileName());
			assertArrayEquals(data, IOUtils.toByteArray(attachment.getInputStream()));
		} finally {
			servers.stop();
		}
	}

	@Test
	public void sendingWithNoRecipientShowsTheMessageAndSendsNothing() throws Exception {
		MessageCompose compose = newCompose();
		((EditText) compose.findViewById(R.id.subject)).setText("nobody");
		((EditText) compose.findViewById(R.id.message_content)).setText("to no one");
		send(compose);
		// The same error text must appear both on the recipient field and as the latest toast.
		String message = compose.getString(R.string.message_compose_error_no_recipients);
		Text2BubblesViewGroup to = (Text2BubblesViewGroup) compose.findViewById(R.id.to);
		assertEquals(message, String.valueOf(to.getMultiAutoCompleteTextView().getError()));
		assertEquals(message, ShadowToast.getTextOfLatestToast());
		assertFalse(compose.isFinishing());
		// The pause gives any background send time to act, so the zero counts below mean nothing
		// was sent or queued.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, greenMail.getReceivedMessages().length);
		// Nothing was queued in the account's outbox either.
		assertEquals(0, local(alice.getOutboxFolderName()).length);
		assertNotNull(compose.findViewById(R.id.subject));
	}
}
