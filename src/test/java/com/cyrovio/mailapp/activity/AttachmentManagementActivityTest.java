/*
 * Builds a local mailbox server and a cloud drive server, mails one PDF attachment to the account,
 * and synchronizes INBOX until the attachment list holds exactly one item; each test starts from
 * that single item. The three tests then open it through the content resolver, preview it in a
 * WebView and save it into the drive. NetApiConfig.serverBaseUrl is a static that setUp points at
 * the drive server; tearDown resets it to null and also closes the transfer manager and clears the
 * session, so no state carries over to the next test.
 */
package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.netapi.DownloadUrlProvider;
import com.cn21.ecloud.netapi.NetApiConfig;
import com.cn21.ecloud.netapi.NetApiFactory;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.session.SessionManager;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.service.TransferManager;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.TestAccounts;
import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.controller.MessagingListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ecloud.ECloudServer;
import stubs.mailapi.Mail189Servers;

/**
 * Attachment management of the drawer (jobs.md J23): the attachments of the local messages are
 * listed and open through AttachmentProvider, one is previewed through the mail API stand-in, and one
 * is saved into the cloud drive through the webmail and eCloud stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentManagementActivityTest {
	private static final String USER = "13300000007";
	private static final String EMAIL = USER + "@189.cn";
	/**
	 * getBytes() and the later new String(REPORT) both use the default charset, so the bytes and
	 * text compared in the tests stay consistent within one run.
	 */
	private static final byte[] REPORT = "季度报表 report 0123456789".getBytes();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ECloudServer cloud;
	private Mail189Servers servers;
	private Application app;
	private Account account;
	private BaseActivity host;
	private AttachmentManagementActivity list;

	@Before
	public void setUp() throws Exception {
		// The drive server gets the same app key and secret that NetApiConfig gives the client,
		// and webmail below is handed the same pair.
		cloud = new ECloudServer(NetApiConfig.APP_KEY, NetApiConfig.APP_SECRET, "YOUR_DIGEST_SECRET");
		cloud.addUser(EMAIL, "pw-7");
		// start returns the server's base URL; it must be assigned before any client or session is
		// created, because they read NetApiConfig.serverBaseUrl.
		NetApiConfig.serverBaseUrl = cloud.start();
		servers = Mail189Servers.start().addMailbox(USER, "pw-7")
				.webmail(NetApiConfig.serverBaseUrl, NetApiConfig.APP_KEY, NetApiConfig.APP_SECRET);
		app = RuntimeEnvironment.getApplication();
		account = TestAccounts.imap(EMAIL, "pw-7", "127.0.0.1", servers.greenMail.getImap().getPort());
		// A fresh temporary folder gives each test an empty download directory.
		K9.setAttachmentDefaultPath(folder.newFolder("189mail").getAbsolutePath());

		GreenMailUtil.sendAttachmentEmail(EMAIL, "boss@example.test", "报表", "见附件", REPORT, "application/pdf",
				"report.pdf", "report", servers.greenMail.getSmtp().getServerSetup());
		// Delivery is confirmed before the sync starts; otherwise the sync could finish on an
		// empty INBOX and the list would never reach one item.
		assertTrue(servers.greenMail.waitForIncomingEmail(5000, 1));
		// synchronizeMailbox reports through the listener, so the test blocks on a latch for up to
		// 20 seconds rather than on the looper.
		final CountDownLatch synced = new CountDownLatch(1);
		MessagingController.getInstance(app).synchronizeMailbox(account, "INBOX", new MessagingListener() {
			@Override
			public void synchronizeMailboxFinished(Account account, String folder, int total, int newMessages) {
				synced.countDown();
			}
		}, null);
		assertTrue(synced.await(20, TimeUnit.SECONDS));

		// 附件管理放在主界面的抽屉里，这里放进一个普通的 FragmentActivity
		host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		list = new AttachmentManagementActivity();
		// The fragment is built directly and given the account with initAccount before it is
		// added, because no intent carries the account here.
		list.initAccount(app, account.getUuid(), null);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commit();
		// Running the pending transaction now creates the fragment's view and adapter before await
		// starts polling list.adapter.
		host.getSupportFragmentManager().executePendingTransactions();
		await(() -> list.adapter.getCount() == 1);
	}

	@After
	public void tearDown() {
		TransferManager.getInstance().close();
		SessionManager.getInstance().setSession(null);
		servers.stop();
		NetApiConfig.serverBaseUrl = null;
		cloud.stop();
	}

	/**
	 * Each pass idles the main looper so UI updates posted from background work are applied, then
	 * checks the condition; after 20 seconds it fails with "timed out", and it sleeps 20 ms
	 * between passes.
	 */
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

	/**
	 * Copies the stream in 4 KB chunks until read returns no more bytes, then closes it; callers
	 * pass streams they do not close themselves.
	 */
	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void attachmentIsListedAndOpensThroughTheAttachmentProvider() throws Exception {
		final AttachmentItem item = (AttachmentItem) list.adapter.getItem(0);
		assertEquals("report.pdf", item.fileName);
		assertEquals("报表", item.subject);
		// If sync already fetched the attachment, one click opens it; otherwise the first click
		// downloads it, the test waits for downloaded, and the second click opens it.
		if (!item.downloaded) {
			// 未下载的附件先下载，再点一次打开
			list.adapter.getView(0, null, list.attachmentList).findViewById(R.id.attachment_item_state).performClick();
			await(() -> item.downloaded);
		}
		list.adapter.getView(0, null, list.attachmentList).findViewById(R.id.attachment_item_state).performClick();

		Intent view = shadowOf(host).getNextStartedActivity();
		assertNotNull(view);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The opened URI is read back through the content resolver and must give exactly the bytes
		// that were mailed.
		assertArrayEquals(REPORT, read(app.getContentResolver().openInputStream(view.getData())));
	}

	@Test
	public void attachmentPreviewsThroughTheMailApi() throws Exception {
		AttachmentItem item = (AttachmentItem) list.adapter.getItem(0);
		// startPreview starts the preview from the host, and the intent it started is used to
		// build the activity.
		AttachmentPreviewActivity.startPreview(host, account.getUuid(), item.partIndex, item.internalDate, item.subject);
		AttachmentPreviewActivity preview = Robolectric
				.buildActivity(AttachmentPreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		final WebView page = (WebView) preview.findViewById(R.id.attachment_preview);
		await(() -> shadowOf(page).getLastLoadedUrl() != null);
		// The WebView's last URL is requested from the mail API server directly; the first element
		// of the result must be the attachment's text.
		assertEquals(new String(REPORT), Mail189Servers.get(shadowOf(page).getLastLoadedUrl(), null)[0]);
	}

	@Test
	public void attachmentSavesIntoTheCloudDrive() throws Exception {
		list.adapter.getView(0, null, list.attachmentList).findViewById(R.id.attachment_item_changesave).performClick();
		final ECloudActivity save = Robolectric
				.buildActivity(ECloudActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		final Fragment folders = save.getSupportFragmentManager().findFragmentById(R.id.detailFragment);
		// The wait ends only when the state label starts with that prefix, which the test takes to
		// mean the folder view has loaded before save_ok is clicked.
		await(() -> ((TextView) folders.getView().findViewById(R.id.tv_etransState)).getText().toString()
				.startsWith("目录："));
		folders.getView().findViewById(R.id.save_ok).performClick();
		// The picker finishing is the sign that the save completed.
		await(save::isFinishing);

		NetApiFactory factory = NetApiFactory.getInstance();
		// A separate session is logged in here, independent of the app's own, to list the folder
		// the file was saved into; the client is released right after listing.
		UserSession session = new UserSession(EMAIL, factory.getLoginApi().getAccessToken(EMAIL, "pw-7").accessToken,
				NetApiConfig.DEFAULT, 0);
		DownloadUrlProvider client = factory.createClient(session);
		FileList root = client.listFiles(-11, 0, 0, 0, 0, 1);
		factory.release(client);
		// Exactly one file must be present, with the mailed name and byte count.
		assertEquals(1, root._count);
		assertEquals("report.pdf", root._fileList.get(0)._name);
		assertEquals(REPORT.length, root._fileList.get(0)._size);
	}
}
