/*
 * Drives MessagingController against a GreenMail SMTP and IMAP server started on dynamic ports,
 * with two users created in setUp. Controller work runs off the test thread and reports through
 * listeners, so Events turns each callback into an Object array and queues it in arrival order;
 * await then skips ahead to the next array with the wanted name. Helpers build unsaved accounts
 * that point at the server, deliver mail over SMTP, and read server folders straight from
 * GreenMail's managers. The sync and list helpers call the controller and then wait for its
 * matching event. Because skipped events are lost, each test awaits its events in the order the
 * controller emits them.
 */
package com.melletix.k9.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cn21.android.k9ext.sync.AttachmentInfo;
import com.cn21.android.k9ext.sync.SyncRegistry;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.FetchProfile;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.Multipart;
import com.melletix.k9.mail.Part;
import com.melletix.k9.mail.Store;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.internet.TextBody;
import com.melletix.k9.mail.store.LocalStore;
import com.melletix.k9.provider.AttachmentProvider;
import com.melletix.k9.service.BootReceiver;
import com.melletix.k9.service.MailService;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import jakarta.mail.Flags;

/**
 * MessagingController as the app calls it, against a GreenMail server on free ports of this
 * machine. Each call reports through a listener; the test waits for the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingControllerTest {
    /**
     * Attachment content, encoded with the platform charset; compared byte for byte after the
     * download.
     */
    private static final byte[] FILE = "附件内容 attachment data".getBytes();

    private GreenMail greenMail;
    private Application app;
    private MessagingController controller;
    private Events events;

    /** the callbacks the tests wait for, in the order they came */
    private static class Events extends MessagingListener {
        /**
         * Filled from the controller's threads and drained by await on the test thread, hence a
         * blocking queue.
         */
        final BlockingQueue<Object[]> queue = new LinkedBlockingQueue<Object[]>();

        /**
         * Element 0 is the event name and the rest are the callback arguments, so callers read
         * [1], [2] and onward in argument order.
         */
        void add(Object... event) {
            queue.add(event);
        }

        /** the next event of that name (earlier events of other names are dropped) */
        Object[] await(String name) throws InterruptedException {
            // One 20 s deadline covers the whole search and shrinks each poll's wait; a null poll
            // means the deadline passed.
            long end = System.currentTimeMillis() + 20000;
            for (Object[] event; (event = queue.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;) {
                // Events with other names are consumed and lost, so an event awaited after a later
                // one has been taken is never found.
                if (event[0].equals(name)) {
                    return event;
                }
            }
            fail("no " + name);
            // Never reached, because fail throws; it only satisfies the return type.
            return null;
        }

        @Override
        public void synchronizeMailboxFinished(Account account, String folder, int total, int newMessages) {
            // Example: a first sync of two delivered messages records [name, INBOX, 2, 2].
            add("synchronizeMailboxFinished", folder, total, newMessages);
        }

        @Override
        public void synchronizeMailboxFailed(Account account, String folder, String message) {
            add("synchronizeMailboxFailed", folder, message);
        }

        @Override
        public void folderStatusChanged(Account account, String folder, int unread) {
            add("folderStatusChanged", folder, unread);
        }

        @Override
        public void listLocalMessagesAddMessages(Account account, String folder, List<Message> messages) {
            add("listLocalMessagesAddMessages", folder, messages);
        }

        @Override
        public void listLocalMessagesFinished(Account account, String folder) {
            add("listLocalMessagesFinished", folder);
        }

        @Override
        public void onPartFetchStart(Message message, Part part, AttachmentInfo info) {
            add("onPartFetchStart", info);
        }

        @Override
        public void onPartFetchStopped(Message message, Part part, AttachmentInfo info, Throwable e) {
            add("onPartFetchStopped", info, e);
        }

        @Override
        public void loadAttachmentFinished(Account account, Message message, Part part, Object tag) {
            add("loadAttachmentFinished", part);
        }

        @Override
        public void sendPendingMessagesCompleted(Account account) {
            add("sendPendingMessagesCompleted");
        }

        @Override
        public void messageUidChanged(Account account, String folder, String oldUid, String newUid) {
            add("messageUidChanged", folder, oldUid, newUid);
        }

        @Override
        public void notifyAccount(Context context, Account account, Message message, int unread, AtomicInteger newMessages) {
            // Records the subject and the count's value at the moment of the call, not the
            // AtomicInteger, which may change afterwards.
            add("notifyAccount", message.getSubject(), newMessages.get());
        }

        @Override
        public void notifyPassWordErrorException(String accountUuid) {
            add("notifyPassWordErrorException", accountUuid);
        }
    }

    @Before
    public void setUp() {
        // Dynamic ports avoid clashes with ports already in use on the machine.
        greenMail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
        greenMail.start();
        greenMail.setUser("alice@example.test", "alice@example.test", "alicepw");
        greenMail.setUser("bob@example.test", "bob@example.test", "bobpw");
        app = RuntimeEnvironment.getApplication();
        // It also lets the poll test take the MailService intent as the next started service.
        shadowOf(app).clearStartedServices(); // 启动时安排的流量统计服务
        controller = MessagingController.getInstance(app);
        events = new Events();
        // Removed again in tearDown, so later tests' callbacks never reach this listener.
        controller.addListener(events);
    }

    @After
    public void tearDown() {
        controller.removeListener(events);
        greenMail.stop();
    }

    private Account account(String email, String password) throws Exception {
        Account account = Preferences.getPreferences(app).newAccount();
        account.setEmail(email);
        // Email and password go into the user info without URL-encoding; the account is not saved.
        account.setStoreUri(new URI("imap", "PLAIN:" + email + ":" + password, "127.0.0.1",
                greenMail.getImap().getPort(), "/", null, null).toString());
        account.setTransportUri(new URI("smtp", email + ":" + password + ":AUTOMATIC", "127.0.0.1",
                greenMail.getSmtp().getPort(), null, null, null).toString());
        return account;
    }

    private void deliver(String subject) {
        // Sends over GreenMail's own SMTP, so the mail lands in the bob mailbox on the server.
        GreenMailUtil.sendTextEmail("bob@example.test", "alice@example.test", subject, "body of " + subject,
                greenMail.getSmtp().getServerSetup());
    }

    private MailFolder serverFolder(String email, String name) {
        GreenMailUser user = greenMail.getUserManager().getUserByEmail(email);
        // Reads the folder on the server directly, without IMAP, so the asserts see what the
        // controller left there.
        return greenMail.getManagers().getImapHostManager().getFolder(user, name);
    }

    /** synchronizes the folder and waits until it is done */
    private void sync(Account account, String folder) throws Exception {
        // With no per-call listener, completion still reaches the registered events listener.
        controller.synchronizeMailbox(account, folder, null, null);
        events.await("synchronizeMailboxFinished");
    }

    /** the local messages of the folder; as the controller runs one command after another, earlier commands are done */
    @SuppressWarnings("unchecked")
    private List<Message> list(Account account, String folder) throws Exception {
        controller.listLocalMessages(account, folder, null);
        // Index 2 is the message list, after the name and the folder.
        return (List<Message>) events.await("listLocalMessagesAddMessages")[2];
    }

    private static MimeMessage compose(String subject) {
        MimeMessage message = new MimeMessage();
        message.setFrom(new Address("alice@example.test"));
        message.setRecipients(Message.RecipientType.TO, new Address[] { new Address("bob@example.test") });
        message.setSubject(subject);
        message.setBody(new TextBody("hello"));
        return message;
    }

    @Test
    public void folderSynchronizesIntoLocalStoreAndListsWithSubjectsAndUnreadCount() throws Exception {
        deliver("first");
        deliver("second");
        greenMail.waitForIncomingEmail(5000, 2);
        Account bob = account("bob@example.test", "bobpw");

        controller.synchronizeMailbox(bob, "INBOX", null, null);
        Object[] finished = events.await("synchronizeMailboxFinished");
        // finished[2] is the total and finished[3] the number of new messages: both are 2 for the
        // two deliveries.
        assertEquals(2, finished[2]);
        assertEquals(2, finished[3]);
        // The folder status reports two unread messages.
        assertEquals(2, events.await("folderStatusChanged")[2]);

        Set<String> subjects = new HashSet<String>();
        for (Message message : list(bob, "INBOX")) {
            subjects.add(message.getSubject());
            // Freshly synced messages are unread.
            assertTrue(!message.isSet(Flag.SEEN));
        }
        assertEquals(new HashSet<String>(Arrays.asList("first", "second")), subjects);
    }

    @Test
    public void aListingReachesOnlyTheListenerThatAskedForIt() throws Exception {
        // 正在显示的搜索结果的监听器也注册着；别的列表要的邮件不能落进它
        Events asker = new Events();
        // The listing goes only to asker; the loop below checks that the registered events saw no
        // listing callbacks.
        controller.listLocalMessages(account("bob@example.test", "bobpw"), "INBOX", asker);
        asker.await("listLocalMessagesAddMessages");
        asker.await("listLocalMessagesFinished");
        // Iterating the queue leaves its events in place, unlike await.
        for (Object[] event : events.queue) {
            assertTrue(!event[0].toString().startsWith("listLocalMessages"));
        }
    }

    /** Bob's synced inbox message with FILE attached, its body fetched; the attachment is its last part. */
    private Message attachmentMessage(Account bob) throws Exception {
        GreenMailUtil.sendAttachmentEmail("bob@example.test", "alice@example.test", "with file", "see file", FILE,
                "application/octet-stream", "file.bin", "a file", greenMail.getSmtp().getServerSetup());
        // Waits for the SMTP delivery before syncing, so the sync finds the message.
        greenMail.waitForIncomingEmail(5000, 1);
        sync(bob, "INBOX");

        LocalStore.LocalFolder inbox = Store.getLocalInstance(bob, app).getFolder("INBOX");
        // Index 0 is the only message in this test's inbox.
        Message message = list(bob, "INBOX").get(0);
        FetchProfile fp = new FetchProfile();
        fp.add(FetchProfile.Item.BODY);
        // Fetching with BODY loads the part structure, while the attachment content stays
        // unloaded, as the null body asserted next shows.
        inbox.fetch(new Message[] { message }, fp, null);
        return message;
    }

    @Test
    public void attachmentDownloadsWithProgressAndOpensThroughAttachmentProvider() throws Exception {
        Robolectric.setupContentProvider(AttachmentProvider.class, AttachmentProvider.AUTHORITY);
        Account bob = account("bob@example.test", "bobpw");
        Message message = attachmentMessage(bob);
        Multipart body = (Multipart) message.getBody();
        // Cast to the local attachment part to reach its attachment id for the provider URI.
        LocalStore.LocalAttachmentBodyPart part = (LocalStore.LocalAttachmentBodyPart) body.getBodyPart(body.getCount() - 1);
        // A null body shows the content was not downloaded with the message.
        assertNull(part.getBody());

        // The download runs in the background; its events are awaited below in the order they are
        // sent.
        assertTrue(controller.loadAttachment(bob, message, part));
        AttachmentInfo started = (AttachmentInfo) events.await("onPartFetchStart")[1];
        // totalBytes is already known at the start: the length of FILE.
        assertEquals(FILE.length, started.totalBytes);
        events.await("loadAttachmentFinished");
        Object[] stopped = events.await("onPartFetchStopped");
        // No throwable in the stop callback means success.
        assertNull(stopped[2]);
        AttachmentInfo done = (AttachmentInfo) stopped[1];
        assertTrue(done.isReady());
        assertEquals(FILE.length, done.fetchedBytes);
        // The sync info looked up by folder, uid and attachment key reports the same ready state.
        assertTrue(controller.getSyncInfo(bob, "INBOX", message.getUid(), MessagingController.getAttachmentKey(part)).isReady());

        // Reads the stored bytes back through the provider URI for the attachment id.
        byte[] data = IOUtils.toByteArray(app.getContentResolver().openInputStream(
                AttachmentProvider.getAttachmentUri(bob, part.getAttachmentId())));
        assertArrayEquals(FILE, data);
    }

    @Test
    public void messageWithADownloadedAttachmentIsPurgedAsCompleted() throws Exception {
        Account bob = account("bob@example.test", "bobpw");
        Message message = attachmentMessage(bob);
        Multipart body = (Multipart) message.getBody();
        Part part = body.getBodyPart(body.getCount() - 1);
        assertTrue(controller.loadAttachment(bob, message, part));
        events.await("loadAttachmentFinished");
        // the download thread lets go of the message after its last callback
        Field downloads = MessagingController.class.getDeclaredField("mDownloads");
        downloads.setAccessible(true);
        ((ExecutorService) downloads.get(controller)).submit(new Runnable() {
            public void run() {
            }
        }).get(20, TimeUnit.SECONDS);

        Method registry = MessagingController.class.getDeclaredMethod("getSyncRegistry", Account.class);
        registry.setAccessible(true);
        // purgeCompleted reports one entry removed: the finished download.
        assertEquals(1, ((SyncRegistry) registry.invoke(controller, bob)).purgeCompleted());
        // After the purge, no sync info is left for that attachment.
        assertNull(controller.getSyncInfo(bob, "INBOX", message.getUid(), MessagingController.getAttachmentKey(part)));
    }

    @Test
    public void sentMessageArrivesInRecipientsMailbox() throws Exception {
        Account alice = account("alice@example.test", "alicepw");
        controller.sendMessage(alice, compose("sent through SMTP"), null);
        // The uid change names the Sent folder, where the sent copy was stored.
        assertEquals("Sent", events.await("messageUidChanged")[1]);
        events.await("sendPendingMessagesCompleted");
        assertTrue(greenMail.waitForIncomingEmail(5000, 1));
        assertEquals("sent through SMTP", greenMail.getReceivedMessages()[0].getSubject());
        assertEquals(1, serverFolder("alice@example.test", "Sent").getMessageCount());
        // The outbox is empty after a successful send.
        assertEquals(0, list(alice, alice.getOutboxFolderName()).size());
    }

    @Test
    public void draftSavesAndDeletes() throws Exception {
        Account alice = account("alice@example.test", "alicepw");
        // Passing -1 and getting back a positive id shows that a new draft was stored.
        Message saved = controller.saveDraft(alice, compose("draft"), -1);
        long id = controller.getId(saved);
        assertTrue(id > 0);
        assertEquals("Drafts", events.await("messageUidChanged")[1]);
        assertEquals(1, serverFolder("alice@example.test", "Drafts").getMessageCount());
        assertEquals("draft", list(alice, "Drafts").get(0).getSubject());

        // Deleting by id clears both the local Drafts list and the server folder.
        controller.deleteDraft(alice, id);
        assertEquals(0, list(alice, "Drafts").size());
        assertEquals(0, serverFolder("alice@example.test", "Drafts").getMessageCount());
    }

    @Test
    public void flaggingMovingAndDeletingReachTheServer() throws Exception {
        deliver("to flag and delete");
        deliver("to move");
        greenMail.waitForIncomingEmail(5000, 2);
        Account bob = account("bob@example.test", "bobpw");
        sync(bob, "INBOX");
        // Both messages are loaded by the uids that GreenMail holds, at index 0 and 1 of the
        // server inbox.
        Message toFlag = controller.loadMessage(bob, "INBOX", serverFolder("bob@example.test", "INBOX").getMessages().get(0).getUid() + "");
        Message toMove = controller.loadMessage(bob, "INBOX", serverFolder("bob@example.test", "INBOX").getMessages().get(1).getUid() + "");

        controller.setFlag(new Message[] { toFlag }, Flag.FLAGGED, true, null);
        controller.moveMessage(bob, "INBOX", toMove, "Archive", null);
        // The listing's result is unused; the call only waits for the queued flag and move
        // commands.
        list(bob, "INBOX");
        StoredMessage flagged = serverFolder("bob@example.test", "INBOX").getMessages().get(0);
        assertTrue(flagged.isSet(Flags.Flag.FLAGGED));
        // One message is left in the server inbox after the move.
        assertEquals(1, serverFolder("bob@example.test", "INBOX").getMessageCount());
        assertEquals("to move", serverFolder("bob@example.test", "Archive").getMessages().get(0).getMimeMessage().getSubject());

        // Deletion puts the message in Trash both locally and on the server, as the last asserts
        // check.
        controller.deleteMessages(new Message[] { controller.loadMessage(bob, "INBOX", toFlag.getUid()) }, null);
        assertEquals(0, list(bob, "INBOX").size());
        assertEquals(0, serverFolder("bob@example.test", "INBOX").getMessageCount());
        assertEquals(1, serverFolder("bob@example.test", "Trash").getMessageCount());
        assertEquals(1, list(bob, "Trash").size());
    }

    @Test
    public void mailServicePollFindsNewMailAndCallsTheNewMailHook() throws Exception {
        Account bob = account("bob@example.test", "bobpw");
        // Sets a 10 minute check interval so the reschedule below sets an alarm.
        bob.setAutomaticCheckIntervalMinutes(10);
        deliver("polled");
        greenMail.waitForIncomingEmail(5000, 1);

        // Robolectric records started services without running them, so the test builds
        // MailService with the recorded intent itself.
        MailService.actionReschedulePoll(app, null);
        Intent reschedule = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MailService.class, reschedule).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        long end = System.currentTimeMillis() + 10000;
        // The alarm is set from another thread, so the loop sleeps until one appears or 10 s pass.
        while (alarms.peekNextScheduledAlarm() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);

        // Delivers the alarm's intent to BootReceiver, which starts MailService with the check
        // intent run next.
        new BootReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        Intent check = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MailService.class, check).create().startCommand(0, 2);
        Object[] notified = events.await("notifyAccount");
        assertEquals("polled", notified[1]);
        // notified[2] is the count of new messages: one, the polled mail.
        assertEquals(1, notified[2]);
    }

    @Test
    public void wrongPasswordEndsInAuthenticationFailure() throws Exception {
        Account bob = account("bob@example.test", "wrong");
        // The password error callback carrying the account uuid must come before the sync failure,
        // since await drops anything it skips.
        controller.synchronizeMailbox(bob, "INBOX", null, null);
        assertEquals(bob.getUuid(), events.await("notifyPassWordErrorException")[1]);
        events.await("synchronizeMailboxFailed");
    }
}
