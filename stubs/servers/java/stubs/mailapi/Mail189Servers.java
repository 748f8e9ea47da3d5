package stubs.mailapi;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.IOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubs.news.StandInHttp;

/**
 * The 189 mail stand-ins together, for tests (not part of the app): a GreenMail server (SMTP and
 * IMAP on free ports), the mail API on api.mail.189.cn:8081 and the port-80 pages of hd.mail.189.cn
 * (games), promotion.mail.example (playground), ad.mail.example (ad game), pay.example (pay centre)
 * and, when asked for, mail.189.cn (webmail). The host names reach 127.0.0.1 through the JVM hosts
 * file (stubs/servers/hosts). The app keys and secrets are the ones the app's BaseMailApi and
 * SignedMailApi hold, the sign salt the one of its Md5Util.
 */
public final class Mail189Servers {
	public static final String DOMAIN = "189.cn";
	public static final String APP_KEY = "YOUR_APP_KEY";
	public static final String APP_SECRET = "YOUR_APP_SECRET_24_CHARS";
	public static final String SIGNED_APP_KEY = "YOUR_SIGNED_APP_KEY";
	public static final String SIGNED_APP_SECRET = "YOUR_APP_SECRET";
	public static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

	public final GreenMail greenMail;
	public final MailApiServer mailApi;
	public final GameServer games;
	public final PayCenterServer payCenter;
	private final StandInHttp apiHttp;
	private final StandInHttp webHttp;

	private Mail189Servers() throws IOException {
		greenMail = new GreenMail(ServerSetup.dynamicPort(new ServerSetup[] { ServerSetupTest.SMTP, ServerSetupTest.IMAP }));
		greenMail.start();
		mailApi = new MailApiServer(greenMail, DOMAIN, APP_KEY, APP_SECRET);
		games = new GameServer(mailApi, SIGNED_APP_KEY, SIGNED_APP_SECRET, SIGN_SALT);
		payCenter = new PayCenterServer(mailApi, "pay-centre-order-secret");
		apiHttp = start(new StandInHttp().host(MailApiServer.HOST, mailApi), MailApiServer.PORT);
		webHttp = start(new StandInHttp().host(GameServer.HOST, games).host(GameServer.PROMOTION_HOST, games)
				.host(GameServer.AD_HOST, games).host(PayCenterServer.HOST, payCenter), 80);
	}

	/** The previous test's server may hold the port a little after stop(): try again for a while. */
	private static StandInHttp start(StandInHttp http, int port) throws IOException {
		for (int attempt = 0;; attempt++) {
			try {
				return http.start(port);
			} catch (BindException e) {
				if (attempt == 50) {
					throw e;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException interrupted) {
					throw new IOException(interrupted);
				}
			}
		}
	}

	public static Mail189Servers start() throws IOException {
		return new Mail189Servers();
	}

	/** A 189 mailbox name@189.cn with its password (also the mail API account "name"). */
	public Mail189Servers addMailbox(String name, String password) {
		greenMail.setUser(name + "@" + DOMAIN, name + "@" + DOMAIN, password);
		return this;
	}

	/** Serves mail.189.cn's saveAttachToCloud.do, storing into the eCloud stand-in at ecloudBaseUrl. */
	public Mail189Servers webmail(String ecloudBaseUrl, String ecloudAppKey, String ecloudAppSecret) {
		webHttp.host(WebmailServer.HOST, new WebmailServer(mailApi, ecloudBaseUrl, ecloudAppKey, ecloudAppSecret));
		return this;
	}

	public void stop() {
		webHttp.stop();
		apiHttp.stop();
		greenMail.stop();
	}

	/** GET as a WebView would: { body, Set-Cookie }; cookie (or null) goes along. */
	public static String[] get(String url, String cookie) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		int status = c.getResponseCode();
		byte[] body = MailApiServer.readAll(status < 400 ? c.getInputStream() : c.getErrorStream());
		String setCookie = c.getHeaderField("Set-Cookie");
		return new String[] { new String(body, StandardCharsets.UTF_8),
				setCookie == null ? null : setCookie.split(";")[0] };
	}
}
