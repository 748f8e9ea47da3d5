/*
 * Exercises the address book screens end to end under Robolectric against a local ContactServer.
 * setUp starts the server on a free port, points ContactApiClient.serverUrl at it and creates an
 * IMAP account. Each test then drives the real activities and fragments and reads the server's
 * book to see what was stored. Each screen is built from the intent its predecessor started, taken
 * with getNextStartedActivity or getNextStartedActivityForResult, so every step relies on the
 * previous click having started that screen. Background work is awaited through await, which idles
 * the main looper and polls a condition.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.cyrovio.mailapp.activity.MessageCompose;
import com.cyrovio.mailapp.activity.SendingSmsActivity;
import com.cyrovio.mailapp.mailcontact.api.ContactApiClient;
import com.cyrovio.mailapp.view.NavigationActionBar;
import com.google.gson.JsonObject;
import com.melletix.k9.Account;
import com.melletix.k9.TestAccounts;
import com.melletix.k9.helper.ContactItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.contacts.ContactServer;

/**
 * The address book (jobs.md J20, J21) against the contact server stand-in: ContactApiClient.serverUrl
 * names contacts.mail.example, which -Djdk.net.hosts.file maps to this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class MailContactTest {
	/**
	 * USER names the account's mailbox and is also the owner of the server-side address book that
	 * the tests inspect.
	 */
	private static final String USER = "user@mail.example";

	private Mail189App app;
	private ContactServer server;
	private Account account;

	@Before
	public void setUp() throws Exception {
		app = (Mail189App) RuntimeEnvironment.getApplication();
		// Port 0 lets the server pick a free port, which port() reads back on the next line.
		server = new ContactServer().addUser(USER, "secret").start(0);
		// serverUrl is a static field, so each test resets it to this test's server port. Clients
		// created after this point talk to this server.
		ContactApiClient.serverUrl = "http://" + ContactServer.HOST + ":" + server.port() + ContactServer.PATH;
		account = TestAccounts.imap(USER, "secret", "imap.mail.example", 143);
		// 启动未在清单里声明的界面时抛出 ActivityNotFoundException，与设备上一样
		shadowOf(app).checkActivities(true);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs the main looper until the background tasks have brought the condition about. */
	private static void await(Callable<Boolean> done) throws Exception {
		// The 20-second deadline is fixed on entry. Each round idles the main looper first, so
		// results that background tasks posted are delivered before the condition is checked. The
		// loop then sleeps 20 ms between rounds.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			// The deadline is checked only after the condition came back false, so a condition
			// that is true right at the deadline still passes.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/**
	 * Builds an edit screen from the intent, fills in the name, email and mobile fields, and
	 * clicks save. It returns without waiting for the screen to finish, because one caller expects
	 * the save to fail and checks the field error instead.
	 */
	private MailContactEditActivity saveContact(Intent intent, String name, String email, String mobile) throws Exception {
		final MailContactEditActivity edit = Robolectric.buildActivity(MailContactEditActivity.class, intent).setup().get();
		// Typing starts only once the screen's groups have loaded, so the save runs on a fully
		// set-up screen.
		await(() -> edit.groups != null);
		edit.nameEdit.setText(name);
		edit.emailEdit.setText(email);
		edit.mobileEdit.setText(mobile);
		edit.findViewById(R.id.contact_bottom_btn_second).performClick();
		return edit;
	}

	/** 主界面抽屉 → 通讯录（功能项的第二项），等第一次加载完 */
	private MailContactActivity openContacts() throws Exception {
		// Opens the main screen on the account's INBOX, picks the drawer item and waits for two
		// things: the centre fragment to become the contact list, and that list's contactItems to
		// be non-null.
		final MainFunctionActivity main = Robolectric.buildActivity(MainFunctionActivity.class,
				MainFunctionActivity.newIntent(app, account.getUuid(), "INBOX")).setup().get();
		ExpandableListView drawer = (ExpandableListView) main.findViewById(R.id.account_folderlist);
		// getPackedPositionForChild(0, 1) packs group 0, child 1. getFlatListPosition turns that
		// into the flat row index that performItemClick expects.
		drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 1);
		await(() -> main.getSupportFragmentManager().findFragmentById(R.id.center_view) instanceof MailContactActivity);
		final MailContactActivity list = (MailContactActivity) main.getSupportFragmentManager().findFragmentById(R.id.center_view);
		await(() -> list.contactItems != null);
		return list;
	}

	/**
	 * A linear search over the book's contacts by linkManName. It returns the first match, or null
	 * when there is none.
	 */
	private static JsonObject byName(ContactServer.Book book, String name) {
		for (JsonObject c : book.contacts.values()) {
			if (name.equals(c.get("linkManName").getAsString())) {
				return c;
			}
		}
		return null;
	}

	@Test
	public void aNewUserKeepsItsAddressBook() throws Exception {
		final MailContactActivity list = openContacts();
		final Activity main = list.getActivity();
		final ContactListAdapter adapter = (ContactListAdapter) list.contactAdapter;
		// A new user starts with an empty list.
		assertEquals(0, adapter.getCount());
		// 第一次进入时显示使用提示，点一下关闭
		Intent tip = shadowOf(main).getNextStartedActivity();
		assertEquals(MailContactPromptActivity.class.getName(), tip.getComponent().getClassName());
		MailContactPromptActivity prompt = Robolectric.buildActivity(MailContactPromptActivity.class, tip).setup().get();
		prompt.findViewById(R.id.mailcontact_prompt_layout).performClick();
		assertTrue(prompt.isFinishing());

		// "新建" 两个联系人，其中一个是中文名
		list.getView().findViewById(R.id.contact_bottom_btn_second).performClick();
		// The same add intent is reused for both contacts. Each saveContact call builds a fresh
		// screen from it.
		Intent add = shadowOf(main).getNextStartedActivity();
		final MailContactEditActivity first = saveContact(add, "张三", "zhangsan@mail.example", "");
		// The first save has to finish before the second screen is built.
		await(first::isFinishing);
		final MailContactEditActivity second = saveContact(add, "Alice", "alice@mail.example", "");
		await(second::isFinishing);
		// 保存后广播 com.contact.modify，列表重新加载
		await(() -> adapter.getCount() == 2);
		// Both contacts must exist on the server, not only in the list.
		assertEquals(2, server.book(USER).contacts.size());

		// 标题 → "分组管理" → 新建分组 "朋友"，在选择联系人界面把张三加进去
		((NavigationActionBar) list.getView().findViewById(R.id.navigation_bar)).getNavTextView().performClick();
		list.popupWindow.getContentView().findViewById(R.id.groupList_manager).performClick();
		final MailContactGroupActivity groups = Robolectric.buildActivity(MailContactGroupActivity.class,
				shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
		// The group screen's own load must be done before a group is added.
		await(() -> !groups.groups.isEmpty());
		groups.findViewById(R.id.actionbar_del_btn).performClick();
		Dialog nameDialog = ShadowDialog.getLatestDialog();
		((EditText) nameDialog.findViewById(R.id.dialog_et)).setText("朋友");
		// Confirming the name starts the choose screen, which hosts the MailContactChooseActivity
		// fragment whose list is read next.
		nameDialog.findViewById(R.id.dialog_ok_btn).performClick();
		final MailContactChooseActivitySkip skip = Robolectric.buildActivity(MailContactChooseActivitySkip.class,
				shadowOf(groups).getNextStartedActivity()).setup().get();
		final MailContactChooseActivity chooser = (MailContactChooseActivity) skip.getSupportFragmentManager()
				.findFragmentById(R.id.mailcontact_choose_fragment);
		await(() -> chooser.contactItems != null && chooser.contactItems.size() == 2);
		ListView chooseList = (ListView) chooser.getView().findViewById(R.id.mailcontact_choose_list);
		// The order of contactItems is not assumed; the index is picked by name.
		int zhang = chooser.contactItems.get(0).getContact().getLinkManName().equals("张三") ? 0 : 1;
		shadowOf(chooseList).performItemClick(zhang);
		// The first bottom button confirms the choice, which assigns the chosen contact to the new
		// group and closes the screen.
		chooser.getView().findViewById(R.id.contact_bottom_btn_first).performClick();
		await(skip::isFinishing);
		ContactServer.Book book = server.book(USER);
		assertEquals(1, book.groups.size());
		// There is exactly one group, so the first key is its id.
		long groupId = book.groups.keySet().iterator().next();
		assertEquals("朋友", book.groups.get(groupId));
		// 张三's first group id must equal the new group's id, while Alice's group id array stays
		// empty.
		assertEquals(groupId, byName(book, "张三").getAsJsonArray("linkManGroupIds").get(0).getAsLong());
		assertEquals(0, byName(book, "Alice").getAsJsonArray("linkManGroupIds").size());
		// Waits for the list to reload and show the group text on 张三's item.
		await(() -> adapter.getCount() == 2 && "(朋友)".equals(itemNamed(adapter, "张三").getGroupText()));

		// 按拼音搜索
		list.searchEdit.setText("zhang");
		// Asserted right after setText with no await, so the filter must apply synchronously.
		// "zhang" matches 张三 by pinyin, which leaves a single item.
		assertEquals(1, adapter.getCount());
		assertEquals("张三", ((ContactListItem) adapter.getItem(0)).getContact().getLinkManName());
		list.searchEdit.setText("");
		// An empty query brings both contacts back.
		assertEquals(2, adapter.getCount());
		// 侧边字母索引：Z 跳到张三，A 跳到 Alice
		assertEquals("张三", ((ContactListItem) adapter.getItem(adapter.getPositionForSection('Z'))).getContact().getLinkManName());
		assertEquals("Alice", ((ContactListItem) adapter.getItem(adapter.getPositionForSection('A'))).getContact().getLinkManName());

		// 点张三打开详情，在详情页编辑手机号
		int zhangAt = adapter.items.indexOf(itemNamed(adapter, "张三"));
		// The item's index in adapter.items is passed both as the position and as the id.
		list.listView.performItemClick(null, zhangAt, zhangAt);
		final MailContactDetailActivity detail = Robolectric.buildActivity(MailContactDetailActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		await(() -> detail.contactInfo != null);
		detail.findViewById(R.id.action_btn).performClick();
		// action_btn on the detail screen opens the edit screen for a result, already filled with
		// this contact.
		final MailContactEditActivity edit = Robolectric.buildActivity(MailContactEditActivity.class,
				shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
		// The email field being filled shows that the contact has finished loading into the form.
		await(() -> "zhangsan@mail.example".equals(edit.emailEdit.getText().toString()));
		assertEquals("朋友", edit.groupText.getText().toString());
		edit.mobileEdit.setText("13312345678");
		edit.findViewById(R.id.contact_bottom_btn_second).performClick();
		await(edit::isFinishing);
		// The mobile number is stored on the server under telNumbers.mobileCommon.
		assertEquals("13312345678", byName(server.book(USER), "张三").getAsJsonObject("telNumbers")
				.getAsJsonArray("mobileCommon").get(0).getAsString());

		// 在详情页删除张三
		detail.findViewById(R.id.del_contact_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The delete is confirmed through the positive button of the latest AlertDialog, after
		// which the detail screen finishes.
		await(detail::isFinishing);
		await(() -> adapter.getCount() == 1);
		assertEquals("Alice", ((ContactListItem) adapter.getItem(0)).getContact().getLinkManName());
		book = server.book(USER);
		assertEquals(1, book.contacts.size());
		assertNotNull(byName(book, "Alice"));
		// The group outlives the deletion of its only member, so the book still holds one group.
		assertEquals(1, book.groups.size());
	}

	/**
	 * Returns the first adapter item whose contact carries the given name, or null if none does.
	 */
	private static ContactListItem itemNamed(ContactListAdapter adapter, String name) {
		for (ContactListItem item : adapter.items) {
			if (name.equals(item.getContact().getLinkManName())) {
				return item;
			}
		}
		return null;
	}

	@Test
	public void thePickerReturnsTheChosenAddresses() throws Exception {
		// 189 邮箱的通讯录里已有两个联系人（写邮件、写短信只对 189 邮箱列出邮箱联系人）
		Account mobile = TestAccounts.imap("13300001111@189.cn", "secret", "imap.mail.example", 143);
		// The second account gets its own book on the same server.
		server.addUser(mobile.getEmail(), "secret");
		NetworkReporter.saveReportInfo(app, mobile.getEmail(), "13300001111"); // 写短信的发送号码
		com.cyrovio.mailapp.mailcontact.Contact bob = new com.cyrovio.mailapp.mailcontact.Contact(null);
		bob.setLinkManName("Bob");
		bob.setMailAddress(new ArrayList<String>(java.util.Arrays.asList("bob@mail.example")));
		bob.setGsmNumber(new ArrayList<String>(java.util.Arrays.asList("13312345678")));
		com.cyrovio.mailapp.mailcontact.Contact carol = new com.cyrovio.mailapp.mailcontact.Contact(null);
		carol.setLinkManName("Carol");
		carol.setMailAddress(new ArrayList<String>(java.util.Arrays.asList("carol@mail.example")));
		// The contacts are created directly through the client API, not through the edit screen.
		ContactApiClient.create(mobile).addContact(bob);
		ContactApiClient.create(mobile).addContact(carol);

		// 写邮件 → 收件人 "+" → 邮箱联系人
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		MessageCompose.composeNew(host, mobile);
		MessageCompose compose = Robolectric.buildActivity(MessageCompose.class, shadowOf(host).getNextStartedActivity()).setup().get();
		compose.findViewById(R.id.add_to).performClick();
		// Position 2 in the dialog's choice list starts the contact chooser for a result.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choose_item_list)).performItemClick(2);
		Intent started = shadowOf(compose).getNextStartedActivityForResult().intent;
		ActivityController<MailContactChooseActivitySkip> controller = Robolectric.buildActivity(MailContactChooseActivitySkip.class, started).setup();
		final MailContactChooseActivitySkip skip = controller.get();
		final MailContactChooseActivity chooser = (MailContactChooseActivity) skip.getSupportFragmentManager()
				.findFragmentById(R.id.mailcontact_choose_fragment);
		await(() -> chooser.contactItems != null && chooser.contactItems.size() == 2);
		ListView chooseList = (ListView) chooser.getView().findViewById(R.id.mailcontact_choose_list);
		int bobAt = chooser.contactItems.get(0).getContact().getLinkManName().equals("Bob") ? 0 : 1;
		shadowOf(chooseList).performItemClick(bobAt);
		chooser.getView().findViewById(R.id.contact_bottom_btn_first).performClick();

		// Checked without await, so confirming must finish the screen and set the result
		// synchronously.
		assertTrue(skip.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(skip).getResultCode());
		Intent result = shadowOf(skip).getResultIntent();
		@SuppressWarnings("unchecked")
		ArrayList<ContactItem> emails = (ArrayList<ContactItem>) result.getSerializableExtra("contact_choose_emails");
		assertEquals(1, emails.size());
		assertEquals("Bob", emails.get(0).displayName);
		assertEquals("bob@mail.example", emails.get(0).emailAddresses.get(0));
		ArrayList<com.cyrovio.mailapp.smsrecord.bean.PhoneAddress> phones = result.getParcelableArrayListExtra("contact_choose_phones");
		assertEquals(1, phones.size());
		assertEquals("13312345678", phones.get(0).getAddress());

		// 写短信 → "+" → 云端通讯录：只列出有手机号的 Bob
		SendingSmsActivity sms = Robolectric.buildActivity(SendingSmsActivity.class,
				new Intent(app, SendingSmsActivity.class).putExtra("account", mobile.getUuid())).setup().get();
		sms.findViewById(R.id.add_contacts_btn).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choose_item_list)).performItemClick(2);
		MailContactChooseActivitySkip smsSkip = Robolectric.buildActivity(MailContactChooseActivitySkip.class,
				shadowOf(sms).getNextStartedActivityForResult().intent).setup().get();
		final MailContactChooseActivity smsChooser = (MailContactChooseActivity) smsSkip.getSupportFragmentManager()
				.findFragmentById(R.id.mailcontact_choose_fragment);
		// The wait requires exactly one item, so a list that also held Carol would run until the
		// timeout.
		await(() -> smsChooser.contactItems != null && smsChooser.contactItems.size() == 1);
		assertEquals("Bob", smsChooser.contactItems.get(0).getContact().getLinkManName());
	}

	@Test
	public void aContactWithALandlineCompanyPhoneIsSaved() throws Exception {
		MailContactActivity list = openContacts();
		list.getView().findViewById(R.id.contact_bottom_btn_second).performClick();
		Intent add = shadowOf(list.getActivity()).getNextStartedActivity();
		final MailContactEditActivity edit = Robolectric.buildActivity(MailContactEditActivity.class, add).setup().get();
		await(() -> edit.groups != null);
		edit.companyPhoneEdit.setText("020-12345678");
		edit.nameEdit.setText("张三");
		edit.emailEdit.setText("zhangsan@mail.example");
		edit.findViewById(R.id.contact_bottom_btn_second).performClick();
		// The error is read right after the click, before the screen finishes, so the
		// landline-format number passes validation.
		assertEquals(null, edit.companyPhoneEdit.getError());
		await(edit::isFinishing);
		// A company phone is stored under telNumbers.telWork.
		assertEquals("020-12345678", byName(server.book(USER), "张三").getAsJsonObject("telNumbers")
				.getAsJsonArray("telWork").get(0).getAsString());
	}

	@Test
	public void theNewContactScreenWithoutAnAccountCloses() {
		// Starting the edit screen with a null account produces a screen that is already finishing
		// after setup.
		MailContactEditActivity.startNew(app, null);
		Intent add = shadowOf(app).getNextStartedActivity();
		assertTrue(Robolectric.buildActivity(MailContactEditActivity.class, add).setup().get().isFinishing());
	}

	@Test
	public void savingAContactWithoutAddressShowsTheMessage() throws Exception {
		MailContactActivity list = openContacts();
		list.getView().findViewById(R.id.contact_bottom_btn_second).performClick();
		Intent add = shadowOf(list.getActivity()).getNextStartedActivity();
		MailContactEditActivity edit = saveContact(add, "张三", "", "");
		// The error is set at once, the screen stays open and no contact reaches the server.
		assertEquals("邮箱不能为空", String.valueOf(edit.emailEdit.getError()));
		assertTrue(!edit.isFinishing());
		assertEquals(0, server.book(USER).contacts.size());
	}

	/** A thread that is running method (class name "." method name), or null. */
	private static Thread running(String method) {
		// Scans the stack of every live thread. The map's order is not defined, so when several
		// threads match, any one of them may be returned.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (runs(thread, method)) {
				return thread;
			}
		}
		return null;
	}

	/**
	 * Matches a frame by its class name joined to its method name with a dot. The stack is a
	 * snapshot taken at the moment of the call.
	 */
	private static boolean runs(Thread thread, String method) {
		for (StackTraceElement frame : thread.getStackTrace()) {
			if (method.equals(frame.getClassName() + "." + frame.getMethodName())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void backWhileTheGroupsLoadStillListsEveryGroup() throws Exception {
		// 分组只在服务器上（例如在网页上建的），分组管理界面要向服务器取
		ContactApiClient.create(account).createGroup("朋友");
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		MailContactGroupActivity.start(host, account.getUuid());
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		final MailContactGroupActivity groups;
		final Thread worker;
		// 服务器还没答时按返回键关掉“请稍候”
		synchronized (server) {
			groups = Robolectric.buildActivity(MailContactGroupActivity.class, intent).setup().get();
			await(() -> running(ContactServer.class.getName() + ".authenticate") != null);
			worker = running(LoadGroupsTask.class.getName() + ".doInBackground");
			assertNotNull(worker);
			// Back dismisses only the progress dialog; the screen itself must not finish, which
			// the final assertion checks.
			groups.progressDialog.onBackPressed();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(!groups.progressDialog.isShowing());
		}
		// 等取分组的任务做完
		await(() -> !runs(worker, "com.cn21.android.util.WorkerCallable.call"));
		shadowOf(Looper.getMainLooper()).idle();
		List<String> names = new ArrayList<String>();
		for (com.cyrovio.mailapp.mailcontact.ContactGroup group : groups.groups) {
			names.add(group.getLinkManGroupName());
		}
		assertTrue(names.toString(), names.contains("朋友"));
		// Three groups, including the server-only one, show that the load's result was still
		// applied after the dialog was dismissed.
		assertEquals(3, names.size());
		assertTrue(!groups.isFinishing());
	}
}
