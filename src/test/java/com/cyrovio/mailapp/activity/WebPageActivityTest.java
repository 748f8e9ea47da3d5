package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.mailapi.AccessTokenCache;
import com.cyrovio.mailapp.mailapi.MailApiFactory;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.mailapi.Mail189Servers;

/**
 * The winning-info page (jobs.md J26, "中奖信息" in MenuMoreActivity): WebPageActivity opened for a 189
 * account with no URL loads the game page signed with the account's mail API token.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {
	private Mail189Servers servers;

	@Before
	public void setUp() throws Exception {
		servers = Mail189Servers.start().addMailbox("13300000004", "pw-4");
		servers.games.addAd("流量红包 10M", "http://hd.mail.189.cn/game/getPlayInfo.do", new byte[] { (byte) 0x89, 'P', 'N', 'G' });
	}

	@After
	public void tearDown() {
		servers.stop();
	}

	@Test
	public void winningInfoPageOpensWithTheSignedUrl() throws Exception {
		Account account = Preferences.getPreferences(RuntimeEnvironment.getApplication()).newAccount();
		account.setEmail("13300000004@189.cn");
		account.setStoreUri(new URI("imap+ssl", "PLAIN:13300000004%40189.cn:pw-4", "imap.189.cn", 993, "/", null, null)
				.toString());
		MailApiFactory.getInstance().createApi("13300000004@189.cn", "pw-4").play(); // one draw to show

		Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
		WebPageActivity.startWithAccount(menu, account.getUuid(), "", true);
		Intent started = shadowOf(menu).getNextStartedActivity();
		WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, started).setup().get();
		WebView webView = (WebView) page.findViewById(R.id.webview);
		String url = null;
		for (long end = System.currentTimeMillis() + 10000; url == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			url = shadowOf(webView).getLastLoadedUrl();
			Thread.sleep(20);
		}

		String token = AccessTokenCache.getInstance().getSession("13300000004").getAccessToken();
		assertEquals("http://hd.mail.189.cn/game/getPlayInfo.do?accessToken=" + token + "&account=13300000004", url);
		assertTrue(Mail189Servers.get(url, null)[0].contains("流量红包 10M"));
	}
}
