/*
 * Starts a feedback server reachable through a local HTTP host on port 80, opens the feedback page
 * for an account, chooses the second type, enters text and submits. It checks the fields of the
 * single request the server received, then waits until the page closes and shows the success
 * toast.
 */
package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.cyrovio.mail21cn.R;
import com.melletix.k9.Account;
import com.melletix.k9.TestAccounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubs.feedback.FeedbackServer;
import stubs.news.StandInHttp;

/** A feedback written on the feedback page reaches the feedback server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
	private FeedbackServer server;
	private StandInHttp http;

	@Before
	public void setUp() throws Exception {
		server = new FeedbackServer("YOUR_FEEDBACK_APP_KEY");
		// The HTTP server routes requests for FeedbackServer.HOST to the feedback server; tearDown
		// stops it so port 80 is free for the next test.
		http = new StandInHttp().host(FeedbackServer.HOST, server).start(80);
	}

	@After
	public void tearDown() {
		http.stop();
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		Account account = TestAccounts.imap("user@mail.example", "secret", "127.0.0.1", 143);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackPageActivity.class);
		// This page takes the account under the key "uuid", not "account" as the other activities
		// do.
		intent.putExtra("uuid", account.getUuid());
		FeedbackPageActivity activity = Robolectric.buildActivity(FeedbackPageActivity.class, intent).setup().get();

		((RadioButton) activity.findViewById(R.id.type2)).setChecked(true);
		((EditText) activity.findViewById(R.id.edit_content)).setText("收件箱刷新太慢");
		// The contact field is filled in from the account's address before the user types
		// anything.
		assertEquals("user@mail.example", ((EditText) activity.findViewById(R.id.edit_contact)).getText().toString());
		activity.findViewById(R.id.button_submit).performClick();

		// Blocks for up to 10 seconds until one submission arrives, then reads its form fields by
		// name.
		List<Map<String, String>> got = server.await(1, 10000);
		assertEquals(1, got.size());
		assertEquals("收件箱刷新太慢", got.get(0).get("content"));
		// Checking type2 must send type "2".
		assertEquals("2", got.get(0).get("type"));
		assertEquals("user@mail.example", got.get(0).get("contact"));
		assertEquals("user@mail.example", got.get(0).get("account"));

		// The page closes only after the server's answer is posted back, so the main looper is
		// idled for up to 5 seconds before the final checks.
		long end = System.currentTimeMillis() + 5000;
		while (!activity.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(R.string.feedback_submit_ok), ShadowToast.getTextOfLatestToast());
	}
}
