/*
 * Checks the password login of NetApiFactory's login API against an in-process ECloudServer. The
 * right password yields a non-null token that expires in 2592000 seconds. A wrong one makes
 * getAccessToken throw HttpResponseException with status 400 instead of returning a token.
 */
package com.cn21.ecloud.netapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.cn21.ecloud.analysis.bean.AccessToken;

import org.apache.http.client.HttpResponseException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ecloud.ECloudServer;

/**
 * The cloud-drive login of the attachment screen (LoginTask): an OAuth token for the mailbox
 * account and password, from the stand-in eCloud server.
 */
@RunWith(RobolectricTestRunner.class)
public class ECloudLoginTest {
	private ECloudServer server;

	@Before
	public void startServer() throws Exception {
		server = ECloudServer.startForApp("tester@189.cn", "secret");
	}

	@After
	public void stopServer() {
		NetApiConfig.serverBaseUrl = null;
		server.stop();
	}

	@Test
	public void goodPasswordGivesATokenAndBadPasswordIsRefused() throws Exception {
		AccessToken token = NetApiFactory.getInstance().getLoginApi().getAccessToken("tester@189.cn", "secret");
		assertNotNull(token.accessToken);
		assertEquals(2592000L, token.expiresIn);

		try {
			NetApiFactory.getInstance().getLoginApi().getAccessToken("tester@189.cn", "wrong");
			// Reaching this line means the wrong password was accepted, which fail turns into a
			// test failure.
			fail("a wrong password must not log in");
		} catch (HttpResponseException e) {
			assertEquals(400, e.getStatusCode());
		}
	}
}
