/*
 * Drives ECloudAttachmentManageFragment, hosted in a bare BaseActivity, against an ECloudServer
 * started for each test. Background listings and transfers post their results to the main thread,
 * so every check goes through await, which runs the main looper until a condition holds. named
 * looks up an item in the fragment's items by name, and null means it is not listed. openCloud
 * waits for the root listing, makeDocsWithALocalNote creates and opens the docs folder and writes
 * the local file, and check and typeIntoDialog act on rows and dialogs as a user would. The three
 * tests cover a content URI from a picker, an upload run directly on an executor, and the full
 * flow of folder, upload, download, rename and delete.
 */
package com.cyrovio.mailapp.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn21.android.transfer.BaseTransfer;
import com.cn21.android.transfer.TaskResult;
import com.cn21.ecloud.analysis.bean.Folder;
import com.cn21.ecloud.netapi.NetApiConfig;
import com.cn21.ecloud.session.SessionManager;
import com.cn21.ecloud.transfer.UploadContext;
import com.cn21.ecloud.transfer.UploadTask;
import com.cn21.ecloud.transfer.db.TransferDbManager;
import com.cn21.ecloud.transfer.db.TransferHandle;
import com.cn21.ecloud.transfer.db.dao.TransferDao;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.StorageDirs;
import com.cyrovio.mailapp.activity.BaseActivity;
import com.cyrovio.mailapp.activity.ChooseFileActivity;
import com.cyrovio.mailapp.activity.CloudTransManageActivity;
import com.cyrovio.mailapp.service.TransferManager;
import com.melletix.k9.Account;
import com.melletix.k9.TestAccounts;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.ecloud.ECloudServer;

/**
 * The cloud drive of the drawer (jobs.md J24): a new user opens it, makes a folder, uploads a local
 * file into it and sees it listed with its size, downloads it into the save directory, sees both
 * transfers finished in the transfer list, then renames and deletes the file; all against the
 * eCloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ECloudAttachmentManageFragmentTest {
	private static final String USER = "13300000001@189.cn";
	/**
	 * Bytes in the default charset. Sizes are checked against CONTENT.length, so only the byte
	 * count matters.
	 */
	private static final byte[] CONTENT = "天翼云盘 上传下载 0123456789".getBytes();

	private ECloudServer server;
	private Application app;
	private Account account;

	@Before
	public void setUp() throws Exception {
		server = ECloudServer.startForApp(USER, "pw-1");
		app = RuntimeEnvironment.getApplication();
		account = TestAccounts.imap(USER, "pw-1", "imap.189.cn", 143);
	}

	@After
	public void tearDown() {
		TransferManager.getInstance().close();
		SessionManager.getInstance().setSession(null);
		NetApiConfig.serverBaseUrl = null;
		server.stop();
	}

	/** Runs the main looper until the background tasks have brought the condition about. */
	static void await(Callable<Boolean> done) throws Exception {
		// A 20 s wall-clock limit. Idling first lets a condition already met by queued main-thread
		// work pass without a sleep.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			// Fails with "timed out" once the limit has passed.
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	static AttachmentItem named(ECloudAttachmentManageFragment cloud, String name) {
		for (AttachmentItem item : cloud.items) {
			// Folders and files are different bean classes, so the name is read according to
			// isFolder; the first match wins.
			String itemName = item.isFolder ? ((Folder) item.item)._name
					: ((com.cn21.ecloud.analysis.bean.File) item.item)._name;
			if (name.equals(itemName)) {
				return item;
			}
		}
		return null;
	}

	/** Ticks the row's check box in batch mode, as the user does before 更多. */
	private ECloudAttachmentManageFragment openCloud() throws Exception {
		// This activity exists only to host the fragment.
		BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
		final ECloudAttachmentManageFragment cloud = ECloudAttachmentManageFragment.newInstance(account.getUuid(), USER,
				"pw-1", 3);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cloud).commit();
		// Runs the commit now, so the fragment's views exist before await reads stateTv.
		host.getSupportFragmentManager().executePendingTransactions();
		// The test takes the prefixed state label as the sign that the first listing is shown.
		await(() -> cloud.stateTv.getText().toString().startsWith("目录："));
		return cloud;
	}

	/** Makes the folder "docs" on the screen and opens it; writes the local file Documents/note.txt. */
	private static File makeDocsWithALocalNote(ECloudAttachmentManageFragment cloud) throws Exception {
		cloud.newFolderTv.performClick();
		typeIntoDialog("docs");
		// The new folder shows up only after the server call returns, hence the wait.
		await(() -> named(cloud, "docs") != null);
		cloud.onItemClick(named(cloud, "docs"));
		// A path length of 2 means the stack holds the root and docs, so docs is open.
		await(() -> cloud.folderStack.getPathLength() == 2);
		File local = new File(StorageDirs.getRootDir(), "Documents/note.txt");
		// Creates Documents under the storage root if it is missing, so the write below succeeds.
		local.getParentFile().mkdirs();
		Files.write(local.toPath(), CONTENT);
		return local;
	}

	private static void check(ECloudAttachmentManageFragment cloud, AttachmentItem item) {
		// Builds a new row for the item's position without a recycled view. Since this row is not
		// on screen, ticking its box selects the item only through what getView bound to it.
		View row = cloud.fileAdapter.getView(cloud.items.indexOf(item), null, (ViewGroup) cloud.getView());
		((CheckBox) row.findViewById(R.id.cb_fileSelect)).setChecked(true);
	}

	private static void typeIntoDialog(String text) {
		// The dialog shown most recently, which is the one the preceding click opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_et)).setText(text);
		dialog.findViewById(R.id.dialog_ok_btn).performClick();
	}

	/** A document provider, like the system picker's, whose rows have a name and a size but no _data. */
	public static class DocumentProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Projection, selection and order are ignored: every query returns this single row,
			// with name photo.jpg and size 10.
			MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
			cursor.addRow(new Object[] { "photo.jpg", 10 });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// A fixed type, the same for every URI.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes do nothing: insert returns null, and delete and update report 0 rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aFilePickedThroughADocumentProviderGoesOnToTheTransferList() throws Exception {
		// Registers the provider under picker.test, so content URIs with that authority reach it.
		Robolectric.setupContentProvider(DocumentProvider.class, "picker.test");
		final ECloudAttachmentManageFragment cloud = openCloud();
		BaseActivity host = (BaseActivity) cloud.getActivity();

		// Calls onActivityResult directly with request code 99 and the URI, as if the system
		// picker had returned them.
		cloud.onActivityResult(99, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picker.test/document/1")));
		// Picking is expected to lead to the transfer list, started for result.
		assertEquals(CloudTransManageActivity.class.getName(),
				shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void aTransferRunByItsRunnableUploadsTheFile() throws Exception {
		final ECloudAttachmentManageFragment cloud = openCloud();
		File local = makeDocsWithALocalNote(cloud);
		// A database of its own, initialised with the application before the DAO uses it.
		TransferDbManager db = new TransferDbManager("runnable_tx.db");
		db.init(app);
		TransferDao dao = new TransferDao(db);
		// The upload targets the current folder, which is docs after the helper has run.
		UploadContext context = new UploadContext(cloud.folderStack.getCurrentFolderID(), null, local.getPath(), "note.txt");
		// The record's id binds the task's TransferHandle to this row.
		long recordId = dao.insertRecord("note.txt", 1, 0, context.toJson()).recordId;
		UploadTask upload = new UploadTask(context, new TransferHandle(dao, recordId));

		// an executor runs the upload's runnable, as a queued transfer is run
		Constructor<?> runnable = Class.forName("com.cn21.android.transfer.TaskRunnable").getDeclaredConstructor(BaseTransfer.class);
		runnable.setAccessible(true);
		ExecutorService executor = Executors.newSingleThreadExecutor();
		try {
			// get waits up to 20 s for the upload to end and rethrows any failure from it; finally
			// shuts the executor down in either case.
			executor.submit((Runnable) runnable.newInstance(upload)).get(20, TimeUnit.SECONDS);
		} finally {
			executor.shutdown();
		}

		// The upload bypassed the fragment, so the listing is reloaded to show the new file.
		cloud.loadFolder(cloud.folderStack);
		await(() -> named(cloud, "note.txt") != null);
		assertEquals(CONTENT.length, ((com.cn21.ecloud.analysis.bean.File) named(cloud, "note.txt").item)._size);
	}

	@Test
	public void newUserMakesAFolderUploadsDownloadsRenamesAndDeletes() throws Exception {
		final ECloudAttachmentManageFragment cloud = openCloud();
		BaseActivity host = (BaseActivity) cloud.getActivity();
		// A new user's root is empty.
		assertEquals(0, cloud.items.size());

		// 新建文件夹并进入，上传一个本地文件
		File local = makeDocsWithALocalNote(cloud);
		// 上传 → 文件：在 ChooseFileActivity 里打开文件夹，勾选文件，上传
		shadowOf(app).checkActivities(true);
		// After checkActivities(true), starting an undeclared activity fails. This click opens the
		// upload menu, and the next one opens its files entry.
		cloud.fileUploadTv.performClick();
		cloud.uploadFilesView.performClick();
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		ChooseFileActivity chooser = Robolectric.buildActivity(ChooseFileActivity.class, intent).setup().get();
		ListView list = chooser.getListView();
		// First opens the Documents folder, then ticks note.txt inside it. Each name is awaited
		// because the chooser's list may fill after the click.
		for (String name : new String[] { "Documents", "note.txt" }) {
			await(() -> shadowOf(list).findIndexOfItemContainingText(name) >= 0);
			shadowOf(list).clickFirstItemContainingText(name);
		}
		chooser.findViewById(R.id.select_to_do).performClick();
		// Robolectric does not route the chooser's result to the host, so its code and data are
		// delivered by hand.
		shadowOf(host).receiveResult(intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		await(() -> named(cloud, "note.txt") != null);
		AttachmentItem uploaded = named(cloud, "note.txt");
		assertEquals(CONTENT.length, ((com.cn21.ecloud.analysis.bean.File) uploaded.item)._size);
		View row = cloud.fileAdapter.getView(cloud.items.indexOf(uploaded), null, (ViewGroup) cloud.getView());
		// The row shows the size as formatSize renders the byte count.
		assertEquals(ECloudAttachmentManageFragment.formatSize(CONTENT.length),
				((TextView) row.findViewById(R.id.tv_fileSize)).getText().toString());

		// 下载到保存目录
		final File saved = new File(cloud.downloadDir + "note.txt");
		// Clicking a file starts its download into downloadDir, as the wait below checks.
		cloud.onItemClick(uploaded);
		// Waits for the full length, since the file can exist before all of its bytes are written.
		await(() -> saved.exists() && saved.length() == CONTENT.length);
		assertArrayEquals(CONTENT, Files.readAllBytes(saved.toPath()));

		// 传输列表：上传和下载都已完成
		CloudTransManageActivity transfers = Robolectric
				.buildActivity(CloudTransManageActivity.class, CloudTransManageActivity.newIntent(host, USER)).setup().get();
		// Each list holds TaskResult items whose message is the file name; both transfers must
		// show the same status value.
		ListAdapter uploads = ((ListView) transfers.findViewById(R.id.cloud_upload_lv)).getAdapter();
		assertEquals(1, uploads.getCount());
		assertEquals("note.txt", ((TaskResult) uploads.getItem(0)).message);
		assertEquals(4, ((TaskResult) uploads.getItem(0)).status);
		ListAdapter downloads = ((ListView) transfers.findViewById(R.id.cloud_download_lv)).getAdapter();
		assertEquals(1, downloads.getCount());
		assertEquals("note.txt", ((TaskResult) downloads.getItem(0)).message);
		assertEquals(4, ((TaskResult) downloads.getItem(0)).status);

		// 重命名
		cloud.showBatchBar();
		// Rows can be ticked only in batch mode, so the bar is shown and SELECTER mode set first.
		cloud.setMode(ECloudAttachmentManageFragment.ECloudFragmentModels.SELECTER);
		check(cloud, named(cloud, "note.txt"));
		// The more menu holds the rename and delete entries.
		cloud.batchMore.performClick();
		cloud.moreRenameTv.performClick();
		typeIntoDialog("renamed.txt");
		// Waits until the new name is listed and the old one is gone, so a listing taken
		// mid-rename does not pass.
		await(() -> named(cloud, "renamed.txt") != null && named(cloud, "note.txt") == null);

		// 删除
		check(cloud, named(cloud, "renamed.txt"));
		cloud.batchMore.performClick();
		cloud.moreDelTv.performClick();
		// Confirms the delete dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
		// The docs folder is empty again after the delete.
		await(() -> cloud.items.isEmpty());
	}
}
