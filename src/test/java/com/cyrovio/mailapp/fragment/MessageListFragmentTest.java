/*
 * Runs the main screen against a GreenMail server on dynamic SMTP and IMAP ports. setUp registers
 * alice and bob, delivers three mails to alice and one to bob, waits for all four, and then starts
 * MainFunctionActivity on alice's INBOX. The message list lives in center_view and the drawer in
 * left_view. centre() looks the list up each time, because searching, switching account and
 * recreating put a different fragment there. Controller results arrive on the main looper, so
 * every check goes through waitFor.
 */
package com.cyrovio.mailapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.ChooseFolderActivity;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.cyrovio.mailapp.activity.MessageItem;
import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.melletix.k9.Account;
import com.melletix.k9.TestAccounts;
import com.melletix.k9.controller.MessagingListener;
import com.melletix.k9.controller.MessagingController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jakarta.mail.Flags;

/**
 * The main screen (jobs.md J12, J13, J16) started for an account on a GreenMail server on this
 * machine: the message list of the inbox, pull to refresh, search, move, batch delete, and
 * switching the account in the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListFragmentTest {
	private GreenMail greenMail;
	private Application app;
	private Account alice;
	private Account bob;
	private MainFunctionActivity activity;

	@Before
	public void setUp() throws Exception {
		// dynamicPort picks free ports, so the server does not clash with ports already in use.
		greenMail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
		greenMail.start();
		app = RuntimeEnvironment.getApplication();
		alice = TestAccounts.onGreenMail(greenMail, "alice@example.test", "alicepw");
		bob = TestAccounts.onGreenMail(greenMail, "bob@example.test", "bobpw");
		deliver("carol@example.test", "alice@example.test", "周报", "本周完成了登录页面");
		deliver("dave@example.test", "alice@example.test", "午餐", "中午一起吃饭吗");
		deliver("erin@example.test", "alice@example.test", "会议通知", "下午三点开会");
		deliver("carol@example.test", "bob@example.test", "给Bob的信", "Bob 你好");
		// Four is all the mail sent above. The activity starts after this, so its first sync sees
		// every message.
		greenMail.waitForIncomingEmail(5000, 4);
		activity = start(alice);
	}

	@After
	public void tearDown() throws Exception {
		// The server is stopped first. The latch below then waits for a listLocalMessages command,
		// and the final idle runs what the earlier work posted.
		greenMail.stop();
		// 控制器里还在做的同步这时报网络错误；等它们做完，让提示在本测试里显示，不落到下一个测试的启动里
		java.util.concurrent.CountDownLatch drained = new java.util.concurrent.CountDownLatch(1);
		MessagingController.getInstance(app).listLocalMessages(alice, "INBOX", new MessagingListener() {
			@Override
			public void listLocalMessagesFinished(Account account, String folder) {
				drained.countDown();
			}
		});
		// waitFor keeps the main looper running while the listener has not yet opened the latch.
		waitFor(() -> drained.getCount() == 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listShowsTheInboxWithSenderSubjectAndPreview() throws Exception {
		MessageListFragment list = centre();
		waitFor(() -> list.messageAdapter.getCount() == 3);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 3; i++) {
			// Each row is rendered as sender|subject|preview.
			rows.add(row(list, i));
		}
		// contains is used rather than an order, since the list order is not asserted; two of the
		// three rows are checked.
		assertTrue(rows.toString(), rows.contains("carol@example.test|周报|本周完成了登录页面"));
		assertTrue(rows.toString(), rows.contains("dave@example.test|午餐|中午一起吃饭吗"));
	}

	@Test
	public void refreshBringsInAMessageThatArrivedLater() throws Exception {
		MessageListFragment list = centre();
		waitFor(() -> list.messageAdapter.getCount() == 3);
		deliver("frank@example.test", "alice@example.test", "新邮件", "刚刚到达");
		// Five mails in all on the server, the fourth of them for alice.
		greenMail.waitForIncomingEmail(5000, 5);
		// Triggers the refresh action, as pulling the list does.
		new RefreshListener(list).onAction();
		waitFor(() -> list.messageAdapter.getCount() == 4);
		assertTrue(subjects(list).contains("新邮件"));
	}

	@Test
	public void searchBySubjectFindsTheMessage() throws Exception {
		waitFor(() -> centre().messageAdapter.getCount() == 3);
		activity.onSearch("会议", 2);
		// centre() is read anew each round, because the result may be shown by a new fragment.
		waitFor(() -> centre().searchQuery != null && centre().messageAdapter != null
				&& centre().messageAdapter.getCount() == 1);
		assertEquals("会议通知", subjects(centre()).get(0));
	}

	@Test
	public void movedMessageLeavesTheInboxList() throws Exception {
		// After this, starting an activity the manifest does not declare fails.
		shadowOf(app).checkActivities(true);
		GreenMailUser user = greenMail.getUserManager().getUserByEmail("alice@example.test");
		greenMail.getManagers().getImapHostManager().createMailbox(user, "Archive");
		// 账户设置时取来服务器的文件夹，选文件夹的界面才列出 Archive
		MessagingController.getInstance(app).listFolders(alice, true, null);
		MessageListFragment list = centre();
		waitFor(() -> list.messageAdapter.getCount() == 3);
		int position = subjects(list).indexOf("午餐");
		// onItemLongClick takes the list position, which is the adapter position shifted by
		// listOffset.
		list.onItemLongClick(list.messageListView, list.messageAdapter.getView(position, null, list.messageListView),
				position + list.listOffset, 0);
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choose_item_list);
		// Waits until every choice has a child view, so clicking by index hits a rendered row.
		waitFor(() -> choices.getChildCount() == choices.getCount());
		// The move entry, found by its label.
		shadowOf(choices).performItemClick(indexOf(choices, "移动"));
		Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
		ChooseFolderActivity chooser = Robolectric.buildActivity(ChooseFolderActivity.class, choose).setup().get();
		ListView folders = (ListView) chooser.findViewById(R.id.choose_folder_list);
		waitFor(() -> indexOf(folders, "Archive") >= 0);
		shadowOf(folders).performItemClick(indexOf(folders, "Archive"));
		// Robolectric does not pass the chooser's result on, so it is handed to the main activity
		// by hand.
		shadowOf(activity).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		// Checked on the server first, then in the list.
		waitFor(() -> serverFolder("alice@example.test", "Archive").getMessageCount() == 1);
		assertEquals(2, serverFolder("alice@example.test", "INBOX").getMessageCount());
		waitFor(() -> list.messageAdapter.getCount() == 2 && !subjects(list).contains("午餐"));
	}

	@Test
	public void batchDeleteAfterASearchReachesTheServer() throws Exception {
		MessageListFragment list = centre();
		waitFor(() -> list.messageAdapter.getCount() == 3);
		list.searchEditText.setText("会议");
		list.searchSubjectButton.performClick();
		// The search shows its result in a new fragment; going back returns to the original list
		// with all three mails.
		waitFor(() -> centre() != list && centre().messageAdapter != null && centre().messageAdapter.getCount() == 1);
		activity.onBackPressed();
		waitFor(() -> centre() == list && list.messageAdapter.getCount() == 3);
		// Enters batch mode, where the rows show their check boxes.
		list.navigationBar.findViewById(R.id.action_btn).performClick();
		int position = subjects(list).indexOf("午餐");
		list.messageAdapter.getView(position, null, list.messageListView).findViewById(R.id.selected_checkbox).performClick();
		list.deleteButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
		// Deleted messages stay flagged until they are expunged, so only unflagged ones are
		// counted.
		waitFor(() -> list.messageAdapter.getCount() == 2 && serverFolder("alice@example.test", "INBOX").getMessages()
				.stream().filter(m -> !m.getFlags().contains(Flags.Flag.DELETED)).count() == 2);
	}

	@Test
	public void uncheckingTheLastRowLeavesTheBarAsDeselectingAllDoes() throws Exception {
		MessageListFragment list = centre();
		waitFor(() -> list.messageAdapter.getCount() == 3);
		list.navigationBar.findViewById(R.id.action_btn).performClick();
		View box = list.messageAdapter.getView(0, null, list.messageListView).findViewById(R.id.selected_checkbox);
		box.performClick();
		box.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The read button's background resource after ticking and unticking one row; pressing
		// select all twice must leave the same resource.
		int unchecked = shadowOf(list.readButton.getBackground()).getCreatedFromResId();
		list.selectAllButton.performClick();
		list.selectAllButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shadowOf(list.readButton.getBackground()).getCreatedFromResId(), unchecked);
	}

	@Test
	public void batchDeleteRemovesTwoMessages() throws Exception {
		MessageListFragment list = centre();
		waitFor(() -> list.messageAdapter.getCount() == 3);
		// 等启动时的同步做完（控制器的命令按序执行），再删
		java.util.concurrent.CountDownLatch synced = new java.util.concurrent.CountDownLatch(1);
		MessagingController.getInstance(app).synchronizeMailbox(alice, "INBOX", new MessagingListener() {
			@Override
			public void synchronizeMailboxFinished(Account account, String folder, int total, int newMessages) {
				synced.countDown();
			}
		}, null);
		assertTrue(synced.await(20, java.util.concurrent.TimeUnit.SECONDS));
		// The count is checked again after the sync, which may have refreshed the list.
		waitFor(() -> list.messageAdapter.getCount() == 3);
		list.toggleBatchMode();
		((MessageStateHolder) list.messageAdapter.getItem(0)).setChecked(true);
		((MessageStateHolder) list.messageAdapter.getItem(1)).setChecked(true);
		list.selectAll = true;
		// Acts on the two messages ticked through their state holders, leaving one in the list and
		// one unflagged on the server.
		list.processSelected();
		waitFor(() -> list.messageAdapter.getCount() == 1);
		waitFor(() -> serverFolder("alice@example.test", "INBOX").getMessages().stream()
				.filter(m -> !m.getFlags().contains(Flags.Flag.DELETED)).count() == 1);
	}

	@Test
	public void switchingAccountInTheDrawerShowsTheOtherInbox() throws Exception {
		waitFor(() -> centre().messageAdapter.getCount() == 3);
		MainActivityNavigationFragment drawer = (MainActivityNavigationFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.left_view);
		int position = -1;
		// Finds bob's index in the drawer's account adapter; if he is missing, -1 fails the
		// assertion below.
		for (int i = 0; i < drawer.accountAdapter.getCount(); i++) {
			if (bob.getUuid().equals(drawer.accountAdapter.getItem(i).getUuid())) {
				position = i;
			}
		}
		assertTrue(position >= 0);
		// Clicks bob's cell, passing the position as the item id as well.
		drawer.accountGrid.performItemClick(drawer.accountGrid, position, position);
		// Waits until the centre list belongs to bob and shows his single message.
		waitFor(() -> centre().account != null && centre().account.getUuid().equals(bob.getUuid())
				&& centre().messageAdapter != null && centre().messageAdapter.getCount() == 1);
		assertEquals("给Bob的信", subjects(centre()).get(0));
	}

	@Test
	public void theOpenedFolderStaysAfterARotation() throws Exception {
		GreenMailUser user = greenMail.getUserManager().getUserByEmail("alice@example.test");
		greenMail.getManagers().getImapHostManager().createMailbox(user, "Archive");
		MessagingController.getInstance(app).listFolders(alice, true, null);
		// 从通知或桌面进来：只带帐户，不带文件夹
		Intent intent = new Intent(app, MainFunctionActivity.class);
		// Only the account extra is set, unlike in start().
		intent.putExtra("account", alice.getUuid());
		// The controller is kept for the recreate below.
		ActivityController<MainFunctionActivity> controller = Robolectric.buildActivity(MainFunctionActivity.class, intent).setup();
		activity = controller.get();
		MainActivityNavigationFragment drawer = (MainActivityNavigationFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.left_view);
		// Archive appears among the drawer's group 1 children once the folder list has loaded.
		waitFor(() -> folderPosition(drawer, "Archive") >= 0);
		int child = folderPosition(drawer, "Archive");
		// Group 1 is expanded so the child has a flat position; performItemClick gets that flat
		// position, with the child index as the id.
		drawer.drawerList.expandGroup(1);
		drawer.drawerList.performItemClick(null,
				drawer.drawerList.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child)), child);
		waitFor(() -> "Archive".equals(centre().folderName));

		// recreate destroys and rebuilds the activity, as a configuration change does; the new
		// instance is fetched and its list awaited.
		controller.recreate();
		activity = controller.get();
		waitFor(() -> centre() != null && centre().folderName != null);
		assertEquals("Archive", centre().folderName);
	}

	/**
	 * Index of the folder among group 1's children, or -1 when it is not listed.
	 */
	private static int folderPosition(MainActivityNavigationFragment drawer, String folder) {
		for (int i = 0; i < drawer.drawerAdapter.getChildrenCount(1); i++) {
			if (folder.equals(((MessageItem) drawer.drawerAdapter.getChild(1, i)).folderName)) {
				return i;
			}
		}
		return -1;
	}

	private MainFunctionActivity start(Account account) {
		Intent intent = new Intent(app, MainFunctionActivity.class);
		intent.putExtra("account", account.getUuid());
		intent.putExtra("folder", "INBOX");
		return Robolectric.buildActivity(MainFunctionActivity.class, intent).setup().get();
	}

	private MessageListFragment centre() {
		// Looked up on every call, since the fragment in that container can be replaced.
		return (MessageListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.center_view);
	}

	/** sender|subject|preview of the row at position, as the list binds it */
	private static String row(MessageListFragment list, int position) {
		// A fresh row for the position, bound the way the list binds it.
		View view = list.messageAdapter.getView(position, null, list.messageListView);
		return ((TextView) view.findViewById(R.id.from)).getText() + "|"
				+ ((TextView) view.findViewById(R.id.subject)).getText() + "|"
				+ ((TextView) view.findViewById(R.id.preview)).getText();
	}

	private static List<String> subjects(MessageListFragment list) {
		List<String> subjects = new ArrayList<String>();
		for (int i = 0; i < list.messageAdapter.getCount(); i++) {
			// Subjects in adapter order, read from the state holders rather than the views.
			subjects.add(((MessageStateHolder) list.messageAdapter.getItem(i)).getMessage().subject);
		}
		return subjects;
	}

	private static int indexOf(ListView list, String label) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matches only when the adapter items are the label strings themselves; otherwise the
			// result is -1.
			if (label.equals(list.getAdapter().getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	private void deliver(String from, String to, String subject, String body) {
		// Sent through GreenMail's SMTP setup, which sets up no authentication here.
		GreenMailUtil.sendTextEmail(to, from, subject, body, greenMail.getSmtp().getServerSetup());
	}

	private MailFolder serverFolder(String email, String name) {
		GreenMailUser user = greenMail.getUserManager().getUserByEmail(email);
		// Read straight from GreenMail's store, without going through the app.
		return greenMail.getManagers().getImapHostManager().getFolder(user, name);
	}

	/** Runs the main looper (where the controller's results arrive) until the condition holds. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Each round runs the main-looper tasks falling due within 50 ms of looper time, checks
		// the condition, then sleeps 25 ms of real time for background threads. After 400 rounds,
		// at least 10 s of sleeping, it throws.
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
