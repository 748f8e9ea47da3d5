/*
 * Exercises the mail open API client against a local server that is started fresh before each test
 * and stopped after it, so mailboxes and token counts do not carry over. One test covers the
 * access-token cache: two calls share one token, and a call after the server clock passes the
 * token's life fails and evicts the cached session. The next call then fetches a second token. The
 * other test sets a sender name through MailBusinessAgent and reads it back both through MailApi2
 * and through the agent.
 */
package com.cyrovio.mailapp.mailapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.cyrovio.mailapp.mailapi.data.RetInfo;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mailapi.Mail189Servers;

/**
 * The 189 mail open API (jobs.md J26) against its stand-in on api.mail.189.cn:8081, which serves the
 * GreenMail mailboxes: the access token and the sender name.
 */
@RunWith(RobolectricTestRunner.class)
public class MailApiTest {
	private Mail189Servers servers;

	@Before
	public void setUp() throws Exception {
		servers = Mail189Servers.start();
	}

	@After
	public void tearDown() {
		servers.stop();
	}

	@Test
	public void tokenIsFetchedOnceReusedUntilItExpiresThenFetchedAgain() throws Exception {
		servers.addMailbox("13300000001", "pw-1");
		MailApi2 api = MailApi2.create("13300000001@189.cn", "pw-1");
		api.getAccountStatus();
		api.getAccountStatus();
		// One token for two calls shows the second call used the cached token.
		assertEquals(1, servers.mailApi.tokensIssued());

		servers.mailApi.advanceClock(61 * 60 * 1000L); // the token lives 60 minutes
		try {
			api.getAccountStatus();
			fail("an expired token was accepted");
		} catch (MailAPIException expired) {
			// The cache is keyed by the number part of the address, and the failed call must have
			// removed that entry.
			assertNull(AccessTokenCache.getInstance().getSession("13300000001"));
		}
		assertNotNull(api.getAccountStatus());
		// The retry after eviction is what requests the second token.
		assertEquals(2, servers.mailApi.tokensIssued());
	}

	@Test
	public void senderNameIsSetAndReadBack() throws Exception {
		servers.addMailbox("13300000002", "pw-2");
		RetInfo ret = MailBusinessAgent.get("13300000002@189.cn", "pw-2").setSenderName("王小明");
		assertEquals(0, ret.errorCode);
		// A new MailApi2 instance reads the name from the server, not from the agent that set it.
		assertEquals("王小明", MailApi2.create("13300000002@189.cn", "pw-2").getSenderName());
		assertEquals("王小明", MailBusinessAgent.get("13300000002@189.cn", "pw-2").getSenderName());
	}
}
