/*
 * Takes one folder through its whole life with the NetApiFactory clients against an in-process
 * ECloudServer: create it under parent id -11, register and upload a file, list, download, rename
 * and delete the file, then delete the folder. Each step feeds the next. The folder id scopes the
 * upload and the listings, the id from createUploadFile is what the Uploader sends, and the listed
 * file id drives download, rename and delete. The client, uploader and downloader are each handed
 * back to the factory with release.
 */
package com.cn21.ecloud.netapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cn21.ecloud.analysis.bean.AccessToken;
import com.cn21.ecloud.analysis.bean.File;
import com.cn21.ecloud.analysis.bean.FileList;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.utils.FileHasher;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.ecloud.ECloudServer;

/**
 * The cloud-drive jobs of the attachment screen and the transfer tasks, through NetApiFactory as
 * they call it: make a folder, upload a file into it, list it, download it back, rename and delete
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class ECloudDriveTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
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
	public void folderUploadListDownloadRenameDelete() throws Exception {
		NetApiFactory factory = NetApiFactory.getInstance();
		AccessToken token = factory.getLoginApi().getAccessToken("tester@189.cn", "secret");
		UserSession session = new UserSession("tester@189.cn", token.accessToken, NetApiConfig.DEFAULT, 0);
		DownloadUrlProvider client = factory.createClient(session);

		Folder folder = client.createFolder(-11, "docs");
		assertEquals("docs", folder._name);

		// The four Chinese characters take 3 bytes each in UTF-8, so this 20-character string is
		// 28 bytes and uploaded._size must be 28, a byte count rather than a character count.
		byte[] content = "天翼云盘 attachment body".getBytes("UTF-8");
		java.io.File local = temp.newFile("note.txt");
		FileOutputStream out = new FileOutputStream(local);
		out.write(content);
		out.close();
		// The MD5 from FileHasher goes into both the upload registration and the upload itself,
		// and the listing must report the same value back.
		String md5 = new FileHasher().hash(local);
		long uploadId = client.createUploadFile(folder._id, null, "note.txt", local.length(), md5,
				local.lastModified(), local.getAbsolutePath())._uploadFileId;
		Uploader uploader = factory.createUploader(session);
		File uploaded = uploader.upload(uploadId, local, md5, null);
		factory.release(uploader);
		assertEquals(content.length, uploaded._size);

		FileList list = client.listFiles(folder._id, 0, 0, 0, 0, 1);
		assertEquals(1, list._count);
		File listed = list._fileList.get(0);
		assertEquals("note.txt", listed._name);
		assertEquals(md5, listed._md5);

		FileDownloader downloader = factory.createDownloader(session);
		ByteArrayOutputStream back = new ByteArrayOutputStream();
		// The two 0 arguments leave the range open, so the whole body comes back, as the
		// byte-for-byte comparison below requires.
		downloader.download(client.getFileDownloadUrl(listed._id), 0, 0, back, null);
		factory.release(downloader);
		assertArrayEquals(content, back.toByteArray());

		assertEquals("renamed.txt", client.renameFile(listed._id, "renamed.txt")._name);
		assertEquals("renamed.txt", client.listFiles(folder._id, 0, 0, 0, 0, 1)._fileList.get(0)._name);
		client.deleteFile(listed._id);
		// After deleteFile the folder's list is empty rather than null, and after deleteFolder the
		// parent -11 lists no folders.
		assertTrue(client.listFiles(folder._id, 0, 0, 0, 0, 1)._fileList.isEmpty());
		client.deleteFolder(folder._id);
		assertTrue(client.listFiles(-11, 0, 0, 0, 0, 1)._folderList.isEmpty());
		factory.release(client);
	}
}
