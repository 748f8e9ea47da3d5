package com.cyrovio.mailapp.activity.mailcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.activity.BaseActivity;
import com.cyrovio.mailapp.mailcontact.api.ContactApiClient;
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
import java.util.concurrent.Callable;

import stubs.contacts.ContactServer;

/**
 * The address book (jobs.md J20, J21) against the contact server stand-in: ContactApiClient.serverUrl
 * names contacts.mail.example, which -Djdk.net.hosts.file maps to this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class MailContactTest {
	private static final String USER = "user@mail.example";

	private Mail189App app;
	private ContactServer server;
	private Account account;

	@Before
	public void setUp() throws Exception {
		app = (Mail189App) RuntimeEnvironment.getApplication();
		server = new ContactServer().addUser(USER, "secret").start(0);
		ContactApiClient.serverUrl = "http://" + ContactServer.HOST + ":" + server.port() + ContactServer.PATH;
		account = TestAccounts.imap(USER, "secret", "imap.mail.example", 143);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Runs the main looper until the background tasks have brought the condition about. */
	private static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	private MailContactEditActivity saveContact(Intent intent, String name, String email, String mobile) throws Exception {
		final MailContactEditActivity edit = Robolectric.buildActivity(MailContactEditActivity.class, intent).setup().get();
		await(() -> edit.groups != null);
		edit.nameEdit.setText(name);
		edit.emailEdit.setText(email);
		edit.mobileEdit.setText(mobile);
		edit.findViewById(R.id.contact_bottom_btn_second).performClick();
		return edit;
	}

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
		// 通讯录放在主界面的抽屉里，这里放进一个普通的 FragmentActivity
		final BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		final MailContactActivity list = new MailContactActivity();
		list.setAccountParams(account.getUuid(), -1L, false);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		final ContactListAdapter adapter = (ContactListAdapter) list.contactAdapter;
		await(() -> list.contactItems != null);
		assertEquals(0, adapter.getCount());

		// 新建两个联系人，其中一个是中文名
		Intent add = new Intent(app, MailContactEditActivity.class).putExtra("AccountUuid", account.getUuid());
		final MailContactEditActivity first = saveContact(add, "张三", "zhangsan@mail.example", "");
		await(first::isFinishing);
		final MailContactEditActivity second = saveContact(add, "Alice", "alice@mail.example", "");
		await(second::isFinishing);
		// 保存后广播 com.contact.modify，列表重新加载
		await(() -> adapter.getCount() == 2);
		assertEquals(2, server.book(USER).contacts.size());

		// 新建分组 "朋友"，在选择联系人界面把张三加进去
		Intent choose = new Intent(app, MailContactChooseActivitySkip.class)
				.putExtra("contact_account_uuid", account.getUuid()).putExtra("groupName", "朋友");
		final MailContactChooseActivitySkip skip = Robolectric.buildActivity(MailContactChooseActivitySkip.class, choose).setup().get();
		final MailContactChooseActivity chooser = (MailContactChooseActivity) skip.getSupportFragmentManager()
				.findFragmentById(R.id.mailcontact_choose_fragment);
		await(() -> chooser.contactItems != null && chooser.contactItems.size() == 2);
		ListView chooseList = (ListView) chooser.getView().findViewById(R.id.mailcontact_choose_list);
		int zhang = chooser.contactItems.get(0).getContact().getLinkManName().equals("张三") ? 0 : 1;
		shadowOf(chooseList).performItemClick(zhang);
		chooser.getView().findViewById(R.id.contact_bottom_btn_first).performClick();
		await(skip::isFinishing);
		ContactServer.Book book = server.book(USER);
		assertEquals(1, book.groups.size());
		long groupId = book.groups.keySet().iterator().next();
		assertEquals("朋友", book.groups.get(groupId));
		assertEquals(groupId, byName(book, "张三").getAsJsonArray("linkManGroupIds").get(0).getAsLong());
		assertEquals(0, byName(book, "Alice").getAsJsonArray("linkManGroupIds").size());
		await(() -> adapter.getCount() == 2 && "(朋友)".equals(itemNamed(adapter, "张三").getGroupText()));

		// 按拼音搜索
		list.searchEdit.setText("zhang");
		assertEquals(1, adapter.getCount());
		assertEquals("张三", ((ContactItem2) adapter.getItem(0)).getContact().getLinkManName());
		list.searchEdit.setText("");
		assertEquals(2, adapter.getCount());
		// 侧边字母索引：Z 跳到张三，A 跳到 Alice
		assertEquals("张三", ((ContactItem2) adapter.getItem(adapter.getPositionForSection('Z'))).getContact().getLinkManName());
		assertEquals("Alice", ((ContactItem2) adapter.getItem(adapter.getPositionForSection('A'))).getContact().getLinkManName());

		// 编辑张三的手机号
		long zhangId = itemNamed(adapter, "张三").getContact().getLinkManID();
		Intent editIntent = new Intent(app, MailContactEditActivity.class).putExtra("AccountUuid", account.getUuid())
				.putExtra("ContactId", zhangId).putExtra("new_account", false);
		final MailContactEditActivity edit = Robolectric.buildActivity(MailContactEditActivity.class, editIntent).setup().get();
		await(() -> "zhangsan@mail.example".equals(edit.emailEdit.getText().toString()));
		assertEquals("朋友", edit.groupText.getText().toString());
		edit.mobileEdit.setText("13312345678");
		edit.findViewById(R.id.contact_bottom_btn_second).performClick();
		await(edit::isFinishing);
		assertEquals("13312345678", byName(server.book(USER), "张三").getAsJsonObject("telNumbers")
				.getAsJsonArray("mobileCommon").get(0).getAsString());

		// 在详情页删除张三
		Intent detailIntent = new Intent(app, MailContactDetailActivity.class).putExtra("AccountUuid", account.getUuid())
				.putExtra("ContactId", zhangId);
		final MailContactDetailActivity detail = Robolectric.buildActivity(MailContactDetailActivity.class, detailIntent).setup().get();
		await(() -> detail.contactInfo != null);
		detail.findViewById(R.id.del_contact_btn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(detail::isFinishing);
		await(() -> adapter.getCount() == 1);
		assertEquals("Alice", ((ContactItem2) adapter.getItem(0)).getContact().getLinkManName());
		book = server.book(USER);
		assertEquals(1, book.contacts.size());
		assertNotNull(byName(book, "Alice"));
		assertEquals(1, book.groups.size());
	}

	private static ContactItem2 itemNamed(ContactListAdapter adapter, String name) {
		for (ContactItem2 item : adapter.items) {
			if (name.equals(item.getContact().getLinkManName())) {
				return item;
			}
		}
		return null;
	}

	@Test
	public void thePickerReturnsTheChosenAddresses() throws Exception {
		// 通讯录里已有两个联系人
		com.cyrovio.mailapp.mailcontact.Contact bob = new com.cyrovio.mailapp.mailcontact.Contact(null);
		bob.setLinkManName("Bob");
		bob.setMailAddress(new ArrayList<String>(java.util.Arrays.asList("bob@mail.example")));
		bob.setGsmNumber(new ArrayList<String>(java.util.Arrays.asList("13312345678")));
		com.cyrovio.mailapp.mailcontact.Contact carol = new com.cyrovio.mailapp.mailcontact.Contact(null);
		carol.setLinkManName("Carol");
		carol.setMailAddress(new ArrayList<String>(java.util.Arrays.asList("carol@mail.example")));
		ContactApiClient.create(account).addContact(bob);
		ContactApiClient.create(account).addContact(carol);

		// 写邮件时打开联系人选择（邮箱联系人）
		Activity caller = Robolectric.buildActivity(BaseActivity.class).setup().get();
		Intent pick = new Intent(caller, MailContactChooseActivitySkip.class).putExtra("contact_account_uuid", account.getUuid())
				.putExtra("contact_choose_type", 2).putExtra("directly_into", "MAIL_COMPOSE");
		caller.startActivityForResult(pick, 7);
		Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
		ActivityController<MailContactChooseActivitySkip> controller = Robolectric.buildActivity(MailContactChooseActivitySkip.class, started).setup();
		final MailContactChooseActivitySkip skip = controller.get();
		final MailContactChooseActivity chooser = (MailContactChooseActivity) skip.getSupportFragmentManager()
				.findFragmentById(R.id.mailcontact_choose_fragment);
		await(() -> chooser.contactItems != null && chooser.contactItems.size() == 2);
		ListView chooseList = (ListView) chooser.getView().findViewById(R.id.mailcontact_choose_list);
		int bobAt = chooser.contactItems.get(0).getContact().getLinkManName().equals("Bob") ? 0 : 1;
		shadowOf(chooseList).performItemClick(bobAt);
		chooser.getView().findViewById(R.id.contact_bottom_btn_first).performClick();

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
	}

	@Test
	public void savingAContactWithoutAddressShowsTheMessage() throws Exception {
		Intent add = new Intent(app, MailContactEditActivity.class).putExtra("AccountUuid", account.getUuid());
		MailContactEditActivity edit = saveContact(add, "张三", "", "");
		assertEquals("邮箱不能为空", String.valueOf(edit.emailEdit.getError()));
		assertTrue(!edit.isFinishing());
		assertEquals(0, server.book(USER).contacts.size());
	}
}
