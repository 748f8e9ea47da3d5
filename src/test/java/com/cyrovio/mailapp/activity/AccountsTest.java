/*
 * Creates two accounts on a local GreenMail SMTP and IMAP server, opens the account manager, and
 * checks its list before walking through edit and delete on the second row. The delete is checked
 * in two places: in the accounts saved in Preferences and in the list adapter, which must both
 * drop to one entry.
 */
package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.cyrovio.mail21cn.R;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.TestAccounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account manager lists the saved accounts, opens an account for editing and deletes one.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	private GreenMail greenMail;

	@Before
	public void setUp() {
		// dynamicPort makes GreenMail pick free ports, so the test does not clash with a fixed
		// port that is already in use.
		greenMail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
		greenMail.start();
	}

	@After
	public void tearDown() {
		greenMail.stop();
	}

	@Test
	public void listsEditsAndDeletesAnAccount() {
		Account first = TestAccounts.onGreenMail(greenMail, "first@example.com", "secret");
		Account second = TestAccounts.onGreenMail(greenMail, "second@example.com", "secret");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Accounts.class);
		intent.putExtra("account", first.getUuid());
		Accounts accounts = Robolectric.buildActivity(Accounts.class, intent).setup().get();
		ListView list = (ListView) accounts.findViewById(R.id.accounts_list);
		assertEquals(2, list.getAdapter().getCount());

		// edit: the row's edit button opens the account's settings
		ListView rows = list;
		// getChildAt only returns rows that a layout pass has created; without this measure and a
		// 480 by 800 layout the row lookups below would return null.
		rows.measure(0, 0);
		rows.layout(0, 0, 480, 800);
		// Index 1 is expected to be the second account, which the uuid assertion on the edit
		// intent confirms.
		rows.getChildAt(1).findViewById(R.id.agency_email_btn).performClick();
		Intent edit = shadowOf(accounts).getNextStartedActivity();
		assertEquals(MailSetCustomActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(second.getUuid(), edit.getStringExtra("account"));

		// delete: the row's delete button asks, the answer deletes the account
		rows.getChildAt(1).findViewById(R.id.account_delete).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_ok_btn).performClick();
		// The OK click may post its work to the main looper; idling runs it before the saved
		// accounts and the list are read.
		shadowOf(Looper.getMainLooper()).idle();
		Account[] left = Preferences.getPreferences(accounts).getAccounts();
		assertEquals(1, left.length);
		assertEquals("first@example.com", left[0].getEmail());
		// The list view is looked up again and must show one row, so the adapter itself was
		// refreshed, not only the stored accounts.
		assertEquals(1, ((ListView) accounts.findViewById(R.id.accounts_list)).getAdapter().getCount());
	}
}
