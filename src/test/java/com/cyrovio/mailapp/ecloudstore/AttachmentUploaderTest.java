/*
 * Saves a mail attachment to the cloud drive. setUp starts the cloud server and a mail server with
 * one mailbox, whose webmail side is pointed at the cloud address held in NetApiConfig. The test
 * mails a PDF to that mailbox and asks AttachmentUploader to save it. It then logs in to the cloud
 * drive directly and lists folder -11 to find exactly that file, with its name and size.
 */
package com.cyrovio.mailapp.ecloudstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.netapi.DownloadUrlProvider;
import com.cn21.ecloud.netapi.NetApiConfig;
import com.cn21.ecloud.netapi.NetApiFactory;
import com.cn21.ecloud.netapi.UserSession;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.util.GreenMailUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ecloud.ECloudServer;
import stubs.mailapi.Mail189Servers;

/**
 * Saving a mail's attachment to the cloud drive (saveAttachToCloud.do): the webmail stand-in takes the
 * attachment from the GreenMail mailbox and stores it in the eCloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentUploaderTest {
	private ECloudServer cloud;
	private Mail189Servers servers;

	@Before
	public void setUp() throws Exception {
		cloud = ECloudServer.startForApp("13300000006@189.cn", "pw-6");
		servers = Mail189Servers.start().addMailbox("13300000006", "pw-6")
				.webmail(NetApiConfig.serverBaseUrl, NetApiConfig.APP_KEY, NetApiConfig.APP_SECRET);
	}

	@After
	public void tearDown() {
		servers.stop();
		// serverBaseUrl is a static field, so it is cleared for whatever test runs next.
		NetApiConfig.serverBaseUrl = null;
		cloud.stop();
	}

	@Test
	public void attachmentIsSavedToTheCloudDrive() throws Exception {
		byte[] report = "季度报表 report".getBytes("UTF-8");
		GreenMailUtil.sendAttachmentEmail("13300000006@189.cn", "boss@example.test", "报表", "见附件", report,
				"application/pdf", "report.pdf", "report", servers.greenMail.getSmtp().getServerSetup());
		// True once one message has arrived; false after 5 s.
		assertTrue(servers.greenMail.waitForIncomingEmail(5000, 1));
		// The stored message's received date is one of the keys handed to the uploader, next to
		// the subject.
		StoredMessage mail = servers.greenMail.getManagers().getImapHostManager()
				.getInbox(servers.greenMail.getUserManager().getUserByEmail("13300000006@189.cn")).getMessages().get(0);

		// The -11 here is the same folder id that is listed below.
		new AttachmentUploader("13300000006@189.cn").uploadAttachment("报表", mail.getReceivedDate().getTime(), 1, -11);

		NetApiFactory factory = NetApiFactory.getInstance();
		UserSession session = new UserSession("13300000006@189.cn",
				factory.getLoginApi().getAccessToken("13300000006@189.cn", "pw-6").accessToken, NetApiConfig.DEFAULT, 0);
		DownloadUrlProvider client = factory.createClient(session);
		FileList root = client.listFiles(-11, 0, 0, 0, 0, 1);
		// The client goes back to the factory before the assertions read the listing.
		factory.release(client);
		assertEquals(1, root._count);
		File saved = root._fileList.get(0);
		assertEquals("report.pdf", saved._name);
		// Compared with the UTF-8 byte count of the text, not with its character count.
		assertEquals(report.length, saved._size);
	}
}
