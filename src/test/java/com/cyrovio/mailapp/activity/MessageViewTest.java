/*
 * Exercises the message screen end to end against a local GreenMail server. deliver builds MIME
 * mails and hands them straight to the server mailbox. references syncs the inbox through the
 * controller and turns the server's messages into MessageReference objects, and open launches the
 * screen the same way the list does. Tests then poll with waitFor, which advances the main looper
 * where controller results land, until the view, the WebView, the attachment adapter, the saved
 * file or the server folders reach the expected state. setUp points the static save directory at a
 * temporary folder and tearDown resets it, so the setting does not leak between tests.
 */
package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.android.k9ext.MailApp;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.setup.MailCheckAndFetchSetting;
import com.cyrovio.mailapp.view.SingleMessageView;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.cyrovio.mailapp.Mail189App;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.TestAccounts;
import com.melletix.k9.activity.MessageReference;
import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.controller.MessagingListener;
import com.melletix.k9.mail.store.LocalStore;
import com.melletix.k9.provider.AttachmentProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import jakarta.activation.DataHandler;
import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.util.ByteArrayDataSource;

/**
 * Reading a message (jobs.md J14): the list opens it with MessageView.showMessage and a
 * MessageReference; the view loads it from the GreenMail IMAP server on this machine through
 * MessagingController and shows the HTML body and the attachment, saves the attachment into the
 * save directory, deletes the message on the server, and steps to the next message of the list.
 * The sender's card (J18) opens from the header and dials the sender's number. With the receiving
 * option 仅标题 (J33) the sync stores only the headers, and opening the message brings the body.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageViewTest {
	/**
	 * Fixed attachment bytes, compared by length while the download is still being written and
	 * then byte for byte with the saved file.
	 */
	private static final byte[] FILE = "报表 report data 0123456789".getBytes();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private GreenMail greenMail;
	private GreenMailUser bob;
	private Application app;
	private Account account;

	@Before
	public void setUp() throws Exception {
		greenMail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
		greenMail.start();
		app = RuntimeEnvironment.getApplication();
		Preferences prefs = Preferences.getPreferences(app);
		account = TestAccounts.onGreenMail(greenMail, "bob@example.test", "bobpw");
		// The server user is kept so mail can be delivered directly and its IMAP folders looked
		// up, with no SMTP round trip.
		bob = greenMail.getUserManager().getUser("bob@example.test");
		account.setName("Bob");
		account.save(prefs);
		// The save directory is a static app setting, so each test gets a new temporary path here
		// and tearDown sets it back to null.
		Mail189App.setSaveDir(folder.newFolder("189mail").getAbsolutePath()); // 设置里选的保存目录
	}

	@After
	public void tearDown() {
		Mail189App.setSaveDir(null);
		greenMail.stop();
	}

	@Test
	public void multipartMessageOpensWithBodyAndAttachmentThatSavesToTheSaveDirectory() throws Exception {
		deliver("月度报表", "<p>你好，<b>请看附件</b></p>", "report.bin");
		MessageView view = open(references().get(0), references());
		SingleMessageView message = (SingleMessageView) view.findViewById(R.id.message_view);
		// The attachment row appears only after the message has loaded, so this wait also signals
		// that the subject and body are in place.
		waitFor(() -> message.attachmentAdapter.getCount() == 1);

		assertEquals("月度报表", ((TextView) view.findViewById(R.id.subject)).getText().toString());
		WebView body = (WebView) view.findViewById(R.id.message_content);
		// The shadow records the last HTML passed to loadDataWithBaseURL, so the check sees the
		// markup the view produced rather than rendered text.
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<b>请看附件</b>"));
		View cell = message.attachmentAdapter.getView(0, null, null);
		assertEquals("report.bin", ((TextView) cell.findViewById(R.id.att_name)).getText().toString());

		cell.findViewById(R.id.attachment_download_type).performClick();
		File saved = new File(Mail189App.getSaveDirPath(), "report.bin");
		// The file can exist before all its bytes are written, so the test waits for existence and
		// then for the full length before reading it.
		waitFor(saved::exists);
		waitFor(() -> saved.length() == FILE.length);
		assertArrayEquals(FILE, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void deleteRemovesTheMessageOnTheServerAndReturns() throws Exception {
		deliver("要删除的邮件", "<p>delete me</p>", null);
		MessageView view = open(references().get(0), references());
		waitFor(() -> view.message != null);

		view.findViewById(R.id.message_delte).performClick();
		// Delete asks for confirmation; the OK button of the latest dialog completes it, and the
		// screen finishes at once, before the server move is done.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
		assertTrue(view.isFinishing());
		// 服务器上的移动不是一步：等收件箱空了、废件箱里也有了
		waitFor(() -> serverFolder("INBOX").getMessageCount() == 0 && serverFolder("Trash") != null
				&& serverFolder("Trash").getMessageCount() == 1);
	}

	@Test
	public void nextShowsTheFollowingMessageOfTheList() throws Exception {
		deliver("第一封", "<p>one</p>", null);
		deliver("第二封", "<p>two</p>", null);
		// Two references in server order, so index 1 is the mail delivered second.
		List<MessageReference> list = references();
		MessageView view = open(list.get(0), list);
		waitFor(() -> "第一封".equals(subject(view)));

		// Next steps along the reference list passed at open time, and afterwards the view's
		// reference field must equal the second entry.
		view.findViewById(R.id.next).performClick();
		waitFor(() -> "第二封".equals(subject(view)));
		assertEquals(list.get(1), view.reference);
	}

	@Test
	public void theSendersCardOpensFromTheHeaderAndCalls() throws Exception {
		// The sender address has a digits-only local part; the card shows the name and the
		// address, and its call action dials those digits as a tel URI.
		deliver("来电", "<p>call me</p>", null, "13312345678@189.cn", "张三");
		MessageView view = open(references().get(0), references());
		waitFor(() -> "来电".equals(subject(view)));

		// The header click only records the card's intent, so the test builds the card screen from
		// that captured intent.
		view.findViewById(R.id.from).performClick();
		Intent card = shadowOf(view).getNextStartedActivity();
		assertEquals(MessageViewContactActivity.class.getName(), card.getComponent().getClassName());
		MessageViewContactActivity contact = Robolectric.buildActivity(MessageViewContactActivity.class, card).setup().get();
		assertEquals("张三", ((TextView) contact.findViewById(R.id.contact_name)).getText().toString());
		assertEquals("13312345678@189.cn", ((TextView) contact.findViewById(R.id.contact_email)).getText().toString());

		contact.findViewById(R.id.contact_to_phone_call).performClick();
		Intent dial = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13312345678", dial.getDataString());
	}

	@Test
	public void headersOnlyLeavesTheBodyOnTheServerUntilTheMessageIsOpened() throws Exception {
		// With activity checking on, starting an activity that the manifest does not declare
		// throws, so this flow only passes through declared screens.
		shadowOf(app).checkActivities(true);
		Intent launch = new Intent(app, MailCheckAndFetchSetting.class).putExtra("account", account.getUuid());
		MailCheckAndFetchSetting setting = Robolectric.buildActivity(MailCheckAndFetchSetting.class, launch).setup().get();
		setting.findViewById(R.id.fetch_item_btn).performClick();
		// The setting screen starts the choice list for a result, and the test builds that list
		// from the captured intent.
		SettingSinglechoiceListActivity choices = Robolectric.buildActivity(SettingSinglechoiceListActivity.class,
				shadowOf(setting).getNextStartedActivityForResult().intent).setup().get();
		shadowOf((ListView) choices.findViewById(R.id.set_listview)).performItemClick(0); // 仅标题
		// Going back returns the chosen item to the setting screen, which stores it as the
		// app-wide fetch type asserted next.
		choices.onBackPressed();
		assertEquals(MailApp.MailFetchType.T, Mail189App.getFetchType());

		deliver("仅标题", "<p>正文<b>打开时下载</b></p>", null);
		List<MessageReference> list = references();
		LocalStore.LocalFolder inbox = LocalStore.getInstance(account, app).getFolder("INBOX");
		assertEquals("仅标题", inbox.getMessage(list.get(0).uid).getSubject());
		// After a headers-only sync the subject is stored locally but the preview stays empty,
		// which shows that the body was not fetched.
		assertEquals("", inbox.getMessage(list.get(0).uid).getPreview());

		MessageView view = open(list.get(0), list);
		WebView body = (WebView) view.findViewById(R.id.message_content);
		waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null
				&& shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<b>打开时下载</b>"));
		// Opening the message fetched the body and also filled in the stored preview.
		assertTrue(inbox.getMessage(list.get(0).uid).getPreview().contains("打开时下载"));
	}

	private void deliver(String subject, String html, String fileName) throws Exception {
		// Default sender for tests that do not look at the sender's card.
		deliver(subject, html, fileName, "alice@example.test", "Alice");
	}

	/** Puts a message from name &lt;from&gt; with an HTML body (and an attachment when fileName is given) into bob's inbox. */
	private void deliver(String subject, String html, String fileName, String from, String name) throws Exception {
		MimeMessage message = new MimeMessage(Session.getInstance(new java.util.Properties()));
		message.setFrom(new InternetAddress(from, name, "UTF-8"));
		message.setRecipient(jakarta.mail.Message.RecipientType.TO, new InternetAddress("bob@example.test"));
		message.setSubject(subject, "UTF-8");
		MimeMultipart multipart = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setContent(html, "text/html; charset=UTF-8");
		multipart.addBodyPart(text);
		// Without a file name the multipart holds only the HTML part; with one, the fixed bytes
		// are added as an octet-stream part under that name.
		if (fileName != null) {
			MimeBodyPart file = new MimeBodyPart();
			file.setDataHandler(new DataHandler(new ByteArrayDataSource(FILE, "application/octet-stream")));
			file.setFileName(fileName);
			multipart.addBodyPart(file);
		}
		message.setContent(multipart);
		// saveChanges writes the MIME headers, such as the content type and boundary, before the
		// message is handed to the server.
		message.saveChanges();
		bob.deliver(message);
	}

	/** Synchronizes the inbox and lists it as the message list does: one reference per message, in server order. */
	private List<MessageReference> references() throws Exception {
		final CountDownLatch synced = new CountDownLatch(1);
		MessagingController.getInstance(app).synchronizeMailbox(account, "INBOX", new MessagingListener() {
			@Override
			public void synchronizeMailboxFinished(Account account, String folder, int total, int newMessages) {
				synced.countDown();
			}
		}, null);
		// The test fails if the sync has not finished within 20 seconds; the references are read
		// from the server only after that, so they match what the sync saw.
		assertTrue(synced.await(20, TimeUnit.SECONDS));
		List<MessageReference> references = new ArrayList<MessageReference>();
		for (com.icegreen.greenmail.store.StoredMessage stored : serverFolder("INBOX").getMessages()) {
			MessageReference reference = new MessageReference();
			reference.accountUuid = account.getUuid();
			reference.folderName = "INBOX";
			// The server UID as a string also keys the local store, as the headers-only test shows
			// when it looks messages up with it.
			reference.uid = Long.toString(stored.getUid());
			references.add(reference);
		}
		return references;
	}

	/** Opens the message the way the list does and starts the screen that it asks for. */
	private MessageView open(MessageReference reference, List<MessageReference> references) {
		// showMessage gets the application context and an empty extras intent; the activity it
		// starts is taken from the shadow application and built here.
		MessageView.showMessage(app, reference, references, new Intent());
		Intent started = shadowOf(app).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(MessageView.class.getName(), started.getComponent().getClassName());
		// setup runs create, start and resume, so the view starts loading the message.
		return Robolectric.buildActivity(MessageView.class, started).setup().get();
	}

	private MailFolder serverFolder(String name) {
		return greenMail.getManagers().getImapHostManager().getFolder(bob, name);
	}

	private static String subject(MessageView view) {
		return ((TextView) view.findViewById(R.id.subject)).getText().toString();
	}

	/** Runs the main looper (where the controller's results arrive) until the condition holds. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 400 rounds of 50 ms virtual looper time and a 25 ms real sleep each give about 10
		// seconds of wall time before the test fails.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("condition not met");
	}
}
