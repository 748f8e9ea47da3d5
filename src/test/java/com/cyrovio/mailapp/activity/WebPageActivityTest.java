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
 * account with no URL loads the game page signed with the account's mail API token. The playground
 * ("游乐园", opened for the account) and the ad game (opened with no account) answer from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {
	private Mail189Servers servers;

	@Before
	public void setUp() throws Exception {
		servers = Mail189Servers.start().addMailbox("13300000004", "pw-4");
		AccessTokenCache.getInstance().removeSession("13300000004"); // a token of the last test's server
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		servers.games.addAd("流量红包 10M", "http://hd.mail.189.cn/game/getPlayInfo.do", new byte[] { (byte) 0x89, 'P', 'N', 'G' });
	}

	@After
	public void tearDown() {
		servers.stop();
	}

	@Test
	public void winningInfoPageOpensWithTheSignedUrl() throws Exception {
		Account account = account();
		Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
		WebPageActivity.startWithAccount(menu, account.getUuid(), "", true);
		String url = loadedUrl(menu);

		String token = AccessTokenCache.getInstance().getSession("13300000004").getAccessToken();
		assertEquals("http://hd.mail.189.cn/game/getPlayInfo.do?accessToken=" + token + "&account=13300000004", url);
		assertTrue(Mail189Servers.get(url, null)[0].contains("流量红包 10M"));
	}

	@Test
	public void playgroundShowsTheEmailAndTheAdGameItsDraws() throws Exception {
		Account account = account();
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		WebPageActivity.startWithAccount(main, account.getUuid(), main.getString(R.string.promotion_webview_url), true);
		String[] playground = Mail189Servers.get(loadedUrl(main), null);
		assertTrue(playground[0].contains("邮箱 13300000004@189.cn"));

		WebPageActivity.start(main, main.getString(R.string.ad_game_url), true); // as the pull header does with no ad
		String game = Mail189Servers.get(loadedUrl(main), playground[1])[0]; // the WebView's cookie goes along
		assertTrue(game, game.contains("帐号 13300000004") && game.contains("流量红包 10M"));
	}

	/** A 189 account on the stand-in with one draw made. */
	private Account account() throws Exception {
		Account account = Preferences.getPreferences(RuntimeEnvironment.getApplication()).newAccount();
		account.setEmail("13300000004@189.cn");
		account.setStoreUri(new URI("imap+ssl", "PLAIN:13300000004%40189.cn:pw-4", "imap.189.cn", 993, "/", null, null)
				.toString());
		MailApiFactory.getInstance().createApi("13300000004@189.cn", "pw-4").play(); // one draw to show
		return account;
	}

	/** Builds the WebPageActivity that from started and waits for the URL its WebView loads. */
	private static String loadedUrl(Activity from) throws Exception {
		Intent started = shadowOf(from).getNextStartedActivity();
		WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class, started).setup().get();
		WebView webView = (WebView) page.findViewById(R.id.webview);
		String url = null;
		for (long end = System.currentTimeMillis() + 10000; url == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			url = shadowOf(webView).getLastLoadedUrl();
			Thread.sleep(20);
		}
		return url;
	}
}
