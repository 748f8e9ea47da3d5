/*
 * Drives the conversation screen against a GreenMail SMTP/IMAP server started on dynamic ports.
 * setUp starts the server, creates the recipient mailbox and saves the alice account bound to that
 * server, and tearDown stops the server, so each test starts with a fresh account. The first test
 * seeds one received mail and one sent mail. It waits for the inbox sync and the local Sent copy,
 * checks the two-row list, then sends a quick reply that must reach the recipient's server inbox
 * and be added to the list. idleUntil runs the paused main looper, where controller callbacks
 * arrive, between real sleeps.
 */
package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cyrovio.mail21cn.R;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.TestAccounts;
import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.controller.MessagingListener;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.internet.TextBody;
import com.melletix.k9.mail.store.LocalStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

/**
 * The conversation with one correspondent (jobs.md J17): the mails from and to that address as one
 * thread, and a quick text reply that goes out through the account's SMTP server (GreenMail).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageConversationTest {
	private GreenMail greenMail;
	private Account alice;

	@Before
	public void setUp() throws Exception {
		// Dynamic ports keep parallel server instances from clashing on fixed port numbers.
		greenMail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
		greenMail.start();
		// The recipient mailbox has to exist on the server, because the test later looks up its
		// IMAP inbox by email to check what arrived.
		greenMail.setUser("bob@example.test", "bob@example.test", "bobpw");
		Preferences prefs = Preferences.getPreferences(RuntimeEnvironment.getApplication());
		alice = TestAccounts.onGreenMail(greenMail, "alice@example.test", "alicepw");
		alice.setName("Alice");
		// Saving puts the account into Preferences; the second test shows that removing it from
		// there makes the screen close.
		alice.save(prefs);
	}

	@After
	public void tearDown() {
		greenMail.stop();
	}

	/** runs the paused main looper until the condition holds */
	private static void idleUntil(Callable<Boolean> condition) throws Exception {
		// Each round advances the looper by 50 ms of virtual time and then sleeps 50 ms of real
		// time so background threads can progress, so 200 rounds give roughly 10 seconds before
		// the AssertionError.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	private Message[] local(String name) throws Exception {
		LocalStore.LocalFolder folder = Store.getLocalInstance(alice, RuntimeEnvironment.getApplication()).getFolder(name);
		// A folder that has not been created yet yields an empty array instead of an error, so the
		// polling condition can run before the first sync or send has finished.
		return folder.exists() ? folder.getMessages(null, false) : new Message[0];
	}

	@Test
	public void aConversationShowsBothDirectionsAndSendsAQuickReply() throws Exception {
		// Bob wrote to Alice, and Alice wrote to Bob (sent through the controller, so it is in Sent)
		GreenMailUtil.sendTextEmail("alice@example.test", "bob@example.test", "hello", "are you there?",
				greenMail.getSmtp().getServerSetup());
		MimeMessage mine = new MimeMessage();
		mine.setFrom(new Address("alice@example.test", "Alice"));
		mine.setRecipients(Message.RecipientType.TO, new Address[] { new Address("bob@example.test") });
		mine.setSubject("plans");
		mine.setBody(new TextBody("let's meet"));
		MessagingController controller = MessagingController.getInstance(RuntimeEnvironment.getApplication());
		controller.sendMessage(alice, mine, null);
		// The one-element array lets the listener, which the controller calls back later, set a
		// flag that the lambda below can read; a plain local boolean would have to be final and
		// could not change.
		final boolean[] synced = new boolean[1];
		controller.synchronizeMailbox(alice, "INBOX", new MessagingListener() {
			@Override
			public void synchronizeMailboxFinished(Account account, String folder, int total, int newMessages) {
				synced[0] = true;
			}
		}, null);
		// Both conditions are needed: the finished sync brings the received mail into the local
		// inbox, and a Sent count of 1 shows the controller finished sending, so the screen can
		// find one mail in each direction.
		idleUntil(() -> synced[0] && local(alice.getSentFolderName()).length == 1);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageConversation.class);
		intent.putExtra("CONVERSATION_ACCOUNT_EMAIL", "alice@example.test");
		intent.putExtra("CONVERSATION_TARGETADDRESS", "Bob <bob@example.test>");
		intent.putExtra("CONVERSATION_TARGETNAME", "Bob");
		MessageConversation conversation = Robolectric.buildActivity(MessageConversation.class, intent).setup().get();
		final ListView list = (ListView) conversation.findViewById(R.id.conversation_lst_mail);
		// The adapter is set and filled asynchronously, so the wait requires both a non-null
		// adapter and exactly 2 rows, one per direction.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		ListAdapter adapter = list.getAdapter();
		// 0: a text mail from Bob, 1: a text mail to Bob
		assertEquals(new HashSet<Integer>(Arrays.asList(0, 1)),
				new HashSet<Integer>(Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1))));

		((EditText) conversation.findViewById(R.id.conversation_bottom_edittext)).setText("yes, at noon");
		conversation.findViewById(R.id.conversation_bottom_send).performClick();
		com.icegreen.greenmail.store.MailFolder bobInbox = greenMail.getManagers().getImapHostManager()
				.getInbox(greenMail.getUserManager().getUserByEmail("bob@example.test"));
		// The server inbox already holds the earlier outgoing mail, so a count of 2 means the
		// reply has arrived; polling lasts at most 300 × 100 ms = 30 seconds.
		for (int i = 0; i < 300 && bobInbox.getMessageCount() < 2; i++) {
			Thread.sleep(100);
		}
		assertEquals(2, bobInbox.getMessageCount());
		// Index 1 is the later message, the quick reply, because index 0 is the mail sent before
		// the screen opened.
		jakarta.mail.internet.MimeMessage reply = bobInbox.getMessages().get(1).getMimeMessage();
		assertEquals("bob@example.test", ((jakarta.mail.internet.InternetAddress) reply.getAllRecipients()[0]).getAddress());
		// The quick reply carries a fixed subject taken from a string resource, not one taken from
		// the thread.
		assertEquals(conversation.getString(R.string.conversation_content), reply.getSubject());
		assertTrue(GreenMailUtil.getBody(reply).contains("yes, at noon"));
		// After sending, the list must grow from 2 to 3 rows, which shows that the reply is added
		// to the thread on screen.
		idleUntil(() -> list.getAdapter().getCount() == 3);
	}

	@Test
	public void aConversationForARemovedAccountClosesTheScreen() throws Exception {
		// Removing the account before launch leaves the email extra naming an account that no
		// longer exists, and the screen has to finish itself.
		Preferences.getPreferences(RuntimeEnvironment.getApplication()).deleteAccount(alice);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageConversation.class);
		intent.putExtra("CONVERSATION_ACCOUNT_EMAIL", "alice@example.test");
		intent.putExtra("CONVERSATION_TARGETADDRESS", "Bob <bob@example.test>");
		intent.putExtra("CONVERSATION_TARGETNAME", "Bob");
		// a screen that finishes in onCreate is not started or resumed, so only create runs
		MessageConversation conversation = Robolectric.buildActivity(MessageConversation.class, intent).create().get();
		assertTrue(conversation.isFinishing());
	}
}
