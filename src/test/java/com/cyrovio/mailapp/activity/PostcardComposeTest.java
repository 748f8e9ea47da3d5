/*
 * Sends a postcard end to end. A plain host activity calls PostcardCompose.start, and the test
 * builds the compose screen from the captured for-result intent. It fills the recipient box and
 * triggers sending through the JS bridge that the preview page uses. The mail goes out over the
 * account's SMTP to a GreenMail server; the test polls until it arrives, then checks the
 * recipient, the subject suffix and the HTML part.
 */
package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.view.Text2BubblesViewGroup;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.melletix.k9.Account;
import com.melletix.k9.TestAccounts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import jakarta.mail.internet.MimeMessage;

/**
 * 明信片（jobs.md 2.K）：选好的明信片写上收件人和寄语后，作为一封 HTML 邮件经帐户的 SMTP 发出。
 */
@RunWith(RobolectricTestRunner.class)
public class PostcardComposeTest {
	private GreenMail greenMail;
	private Account alice;

	@Before
	public void setUp() {
		greenMail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
		greenMail.start();
		greenMail.setUser("bob@example.test", "bob@example.test", "bobpw");
		alice = TestAccounts.onGreenMail(greenMail, "alice@example.test", "alicepw");
	}

	@After
	public void tearDown() {
		greenMail.stop();
	}

	@Test
	public void aChosenPostcardIsSentAsAMail() throws Exception {
		// A bare activity is used as the caller so the for-result intent can be read back from its
		// shadow.
		Activity chooser = Robolectric.buildActivity(Activity.class).setup().get();
		PostcardCompose.start(chooser, 5, alice.getUuid(), "http://webmail.example/w2/mingxinpian/card3.jpg", false);
		Intent intent = shadowOf(chooser).getNextStartedActivityForResult().intent;
		PostcardCompose compose = Robolectric.buildActivity(PostcardCompose.class, intent).setup().get();

		((Text2BubblesViewGroup) compose.findViewById(R.id.recipient_list)).getMultiAutoCompleteTextView()
				.setText("bob@example.test");
		// 预览页点“发送”时调用的 JS 接口
		new JsSendBridge(compose).send("http://webmail.example/w2/mingxinpian/card3.jpg", "新年快乐 <Bob>");
		// The screen finishes as soon as send is called, while the mail is only checked after the
		// polling below.
		assertTrue(compose.isFinishing());

		// Up to 200 rounds of 50 ms looper time plus a 50 ms sleep, about 10 seconds, stopping as
		// soon as one message has been received.
		for (int i = 0; i < 200 && greenMail.getReceivedMessages().length == 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(1, received.length);
		assertEquals("bob@example.test", received[0].getAllRecipients()[0].toString());
		assertTrue(received[0].getSubject().endsWith(compose.getString(R.string.postcard_gen_title)));
		// Part 1 of the multipart is the HTML part, and it must reference the chosen card image.
		jakarta.mail.BodyPart html = ((jakarta.mail.Multipart) received[0].getContent()).getBodyPart(1);
		assertTrue(html.isMimeType("text/html"));
		assertTrue(String.valueOf(html.getContent()).contains("card3.jpg"));
	}
}
