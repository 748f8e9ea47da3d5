/*
 * Adds, lists and deletes an agency mailbox for an account. setUp starts a GreenMail POP3 server
 * on a free port holding the mailbox to add, and an agency HTTP server with the account's user,
 * reachable on port 80 through a local HTTP host. The add screen is filled with the mailbox's
 * address, password, host and port and confirmed; once it finishes, the agency server must hold
 * one entry. The management screen then lists that entry, and its delete button plus the
 * confirmation dialog must remove it both on the server and from the screen's popSettings.
 */
package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.melletix.k9.Account;
import com.melletix.k9.TestAccounts;
import com.melletix.k9.TestLoopers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import stubs.agency.AgencyServer;
import stubs.news.StandInHttp;

/**
 * Agency mailboxes: one is added (the stand-in logs in to it on GreenMail's POP3), listed and
 * removed again.
 */
@RunWith(RobolectricTestRunner.class)
public class MailSetAgencyTest {
	private GreenMail greenMail;
	private AgencyServer agencyServer;
	private StandInHttp http;

	@Before
	public void setUp() throws Exception {
		// dynamicPort rebinds the POP3 setup to a free port, which getPop3().getPort() reads back
		// when the form is filled.
		greenMail = new GreenMail(ServerSetup.dynamicPort(new ServerSetup[] { ServerSetupTest.POP3 }));
		greenMail.start();
		greenMail.setUser("other@example.com", "other@example.com", "pw-other");
		agencyServer = new AgencyServer().user("agent", "secret");
		// Requests to AgencyServer.HOST on port 80 are answered by agencyServer.
		http = new StandInHttp().host(AgencyServer.HOST, agencyServer).start(80);
	}

	@After
	public void tearDown() {
		http.stop();
		greenMail.stop();
	}

	@Test
	public void addsListsAndRemovesAnAgencyMailbox() throws Exception {
		Account account = TestAccounts.imap("agent@189.cn", "secret", "imap.189.cn", 143);

		Intent add = new Intent(RuntimeEnvironment.getApplication(), MailSetAgencyActivity.class);
		add.putExtra("extra_uid", account.getUuid());
		final MailSetAgencyActivity setup = Robolectric.buildActivity(MailSetAgencyActivity.class, add).setup().get();
		setup.emailInput.setText("other@example.com");
		setup.passwordInput.setText("pw-other");
		setup.serverInput.setText("127.0.0.1");
		setup.portInput.setText(String.valueOf(greenMail.getPop3().getPort()));
		setup.findViewById(R.id.sure_btn).performClick();
		// The add completes off the main thread, so the screen finishing is the signal to check
		// the server.
		TestLoopers.waitFor(() -> setup.isFinishing());
		assertEquals(1, agencyServer.agencies("agent").size());

		Intent manage = new Intent(RuntimeEnvironment.getApplication(), MailSetAgencyManagmentActivity.class);
		manage.putExtra("account", account.getUuid());
		manage.putExtra("start_list", true);
		final MailSetAgencyManagmentActivity list = Robolectric.buildActivity(MailSetAgencyManagmentActivity.class, manage)
				.setup().get();
		// The adapter can still be null right after setup, so the wait checks for null before
		// counting.
		TestLoopers.waitFor(() -> list.listAdapter != null && list.listAdapter.getCount() == 1);
		ListView listView = (ListView) list.findViewById(android.R.id.list);
		// The row is built directly from the adapter rather than taken from the ListView, so no
		// layout pass is needed to read its text.
		android.view.View row = list.listAdapter.getView(0, null, listView);
		assertEquals("other@example.com", ((TextView) row.findViewById(R.id.mail_account)).getText().toString());

		row.findViewById(R.id.mail_list_but_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
		// Both the server's list and the screen's popSettings must become empty, so the wait
		// covers the server call as well as the screen's own update.
		TestLoopers.waitFor(() -> agencyServer.agencies("agent").isEmpty() && list.popSettings.isEmpty());
	}
}
