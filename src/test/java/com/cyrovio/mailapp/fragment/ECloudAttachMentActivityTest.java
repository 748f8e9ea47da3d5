/*
 * Checks picking a cloud file for a mail. setUp puts plan.doc on the server through the net API in
 * two steps: it registers the upload with name, size, hash and local path, then sends the bytes.
 * The test launches the picker from a bare BaseActivity, rebuilds it from the recorded intent,
 * waits for the listing, selects the file, confirms, and reads the returned share_files list.
 * tearDown resets the shared TransferManager, the SessionManager session and the static base URL,
 * so the next test starts without this server's state.
 */
package com.cyrovio.mailapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cn21.ecloud.analysis.bean.AccessToken;
import com.cn21.ecloud.netapi.DownloadUrlProvider;
import com.cn21.ecloud.netapi.NetApiConfig;
import com.cn21.ecloud.netapi.NetApiFactory;
import com.cn21.ecloud.netapi.Uploader;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.session.SessionManager;
import com.cn21.ecloud.utils.FileHasher;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.BaseActivity;
import com.cyrovio.mailapp.service.TransferManager;
import com.melletix.k9.Account;
import com.melletix.k9.TestAccounts;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ecloud.ECloudServer;

/**
 * Picking cloud files as mail attachments (jobs.md J25): the compose screen's chooser opens
 * ECloudAttachMentActivity, the user ticks a cloud file and confirms, and the screen returns the file
 * with its download address and size.
 */
@RunWith(RobolectricTestRunner.class)
public class ECloudAttachMentActivityTest {
	private static final String USER = "13300000002@189.cn";

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private ECloudServer server;
	private Account account;

	@Before
	public void setUp() throws Exception {
		server = ECloudServer.startForApp(USER, "pw-2");
		account = TestAccounts.imap(USER, "pw-2", "imap.189.cn", 143);

		// 云端已有一个文件
		NetApiFactory factory = NetApiFactory.getInstance();
		// A real login against the server started above, so the session below carries a token the
		// server accepts.
		AccessToken token = factory.getLoginApi().getAccessToken(USER, "pw-2");
		UserSession session = new UserSession(USER, token.accessToken, NetApiConfig.DEFAULT, 0);
		DownloadUrlProvider client = factory.createClient(session);
		File local = temp.newFile("plan.doc");
		Files.write(local.toPath(), "计划书 plan".getBytes());
		// One hash value goes to both the registration and the byte upload.
		String md5 = new FileHasher().hash(local);
		long uploadId = client.createUploadFile(-11, null, "plan.doc", local.length(), md5, local.lastModified(),
				local.getAbsolutePath())._uploadFileId;
		Uploader uploader = factory.createUploader(session);
		uploader.upload(uploadId, local, md5, null);
		// Both net API objects are handed back to the factory once the file is on the server.
		factory.release(uploader);
		factory.release(client);
	}

	@After
	public void tearDown() {
		TransferManager.getInstance().close();
		SessionManager.getInstance().setSession(null);
		NetApiConfig.serverBaseUrl = null;
		server.stop();
	}

	@Test
	public void chosenCloudFileReturnsToTheComposeScreen() throws Exception {
		BaseActivity compose = Robolectric.buildActivity(BaseActivity.class).setup().get();
		ECloudAttachMentActivity.launch(compose, account);
		// Robolectric only records the launch; the picker is built from that intent.
		Intent started = shadowOf(compose).getNextStartedActivityForResult().intent;
		ECloudAttachMentActivity picker = Robolectric.buildActivity(ECloudAttachMentActivity.class, started).setup().get();
		final ECloudAttachmentManageFragment cloud = (ECloudAttachmentManageFragment) picker.getSupportFragmentManager()
				.findFragmentById(R.id.detailFragment);
		// The listing arrives from background work, so the test polls until plan.doc is present.
		ECloudAttachmentManageFragmentTest.await(() -> ECloudAttachmentManageFragmentTest.named(cloud, "plan.doc") != null);

		cloud.onItemClick(ECloudAttachmentManageFragmentTest.named(cloud, "plan.doc"));
		cloud.writeOkTv.performClick();
		ECloudAttachmentManageFragmentTest.await(picker::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The extra is read back as a list of string maps, one per chosen file.
		List<Map<String, String>> files = (List<Map<String, String>>) shadowOf(picker).getResultIntent()
				.getSerializableExtra("share_files");
		assertEquals(1, files.size());
		// containsValue is used because the test does not fix which key holds the name.
		assertTrue(files.get(0).containsValue("plan.doc"));
		// The size is the decimal string of the byte count written in setUp, encoded with the same
		// default charset.
		assertEquals(String.valueOf("计划书 plan".getBytes().length), files.get(0).get("FILE_SIZE_ON_ECLOUD"));
	}
}
