/*
 * Tests the settings menu screen with three cases. The first writes files into the attachment
 * save, tmp and eCloud directories, confirms the clear-cache dialog, and waits for the toast that
 * reports the freed size; it then checks that the files are gone while the tmp directory remains.
 * The second checks that the background row starts the background mode screen with the account's
 * UUID, and that the reply-quote checkbox is stored on back. The third deletes the account first
 * and expects the screen to finish during onCreate.
 */
package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.StorageDirs;
import com.melletix.k9.Account;
import com.melletix.k9.Preferences;
import com.melletix.k9.TestLoopers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The settings menu (jobs.md J32, J34): "清除缓存", once confirmed, empties the attachment save,
 * tmp and eCloud directories and reports the size freed; the background row opens the background
 * mode setting; changes are saved on back.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuMoreTest {

	@Test
	public void clearingTheCacheEmptiesTheCacheDirectories() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// External storage is reported as mounted, so code that checks the storage state treats it
		// as available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Account account = newAccount(app, "tester@example.com");
		// 1 MiB + 512 KiB + 512 KiB = 2 MiB (2,097,152 bytes), which the toast must report as
		// 2.0MB.
		File saved = file(new File(Mail189App.getSaveDirPath(), "report.doc"), 1024 * 1024);
		File tmp = file(new File(StorageDirs.getTmpDir(), "part/1.tmp"), 512 * 1024);
		File cloud = file(new File(StorageDirs.getEcloudDir(), "photo.jpg"), 512 * 1024);

		Intent intent = new Intent(app, MenuMoreActivity.class).putExtra("account", account.getUuid());
		MenuMoreActivity menu = Robolectric.buildActivity(MenuMoreActivity.class, intent).setup().get();

		menu.findViewById(R.id.menu_clearcache_tv).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.dialog_ok_btn).performClick();
		TestLoopers.waitFor(() -> "成功清除2.0MB缓存".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(saved.exists());
		assertFalse(tmp.exists());
		assertFalse(cloud.exists());
		// The directories are emptied, not removed: tmp must still exist as a directory.
		assertTrue(StorageDirs.getTmpDir().isDirectory());
	}

	@Test
	public void theBackgroundRowOpensTheBackgroundModeAndBackSavesTheSettings() {
		Application app = RuntimeEnvironment.getApplication();
		Account account = newAccount(app, "tester@example.com");
		Intent intent = new Intent(app, MenuMoreActivity.class).putExtra("account", account.getUuid());
		MenuMoreActivity menu = Robolectric.buildActivity(MenuMoreActivity.class, intent).setup().get();

		menu.findViewById(R.id.menu_background_set).performClick();
		Intent background = shadowOf(menu).getNextStartedActivity();
		assertEquals(BackgroundModeSettingActivity.class.getName(), background.getComponent().getClassName());
		assertEquals(account.getUuid(), background.getStringExtra("account"));

		// The box is set to the opposite of the stored value so that the save on back can be seen.
		// The expected value is read back from the box itself.
		menu.replyOriginalCheckBox.setChecked(!account.isDefaultQuotedTextShown());
		boolean quote = menu.replyOriginalCheckBox.isChecked();
		menu.onBackPressed();
		// The account is reloaded through Preferences, so only a value that was saved passes.
		assertEquals(quote, Preferences.getPreferences(app).getAccount(account.getUuid()).isDefaultQuotedTextShown());
	}

	@Test
	public void theMenuOfARemovedAccountClosesTheScreen() {
		Application app = RuntimeEnvironment.getApplication();
		Account account = newAccount(app, "tester@example.com");
		// The account is deleted before the screen is built, so its UUID no longer matches any
		// account.
		Preferences.getPreferences(app).deleteAccount(account);
		Intent intent = new Intent(app, MenuMoreActivity.class).putExtra("account", account.getUuid());
		// a screen that finishes in onCreate is not started or resumed, so only create runs
		MenuMoreActivity menu = Robolectric.buildActivity(MenuMoreActivity.class, intent).create().get();
		assertTrue(menu.isFinishing());
	}

	private static Account newAccount(Application app, String email) {
		Preferences prefs = Preferences.getPreferences(app);
		Account account = prefs.newAccount();
		account.setEmail(email);
		// Uri.encode escapes the @ in the address so that it does not split the user-info part of
		// the store URI.
		account.setStoreUri("imap://PLAIN:" + Uri.encode(email) + ":secret@imap.example.com:143/");
		account.save(prefs);
		return account;
	}

	private static File file(File file, int size) throws Exception {
		file.getParentFile().mkdirs();
		// Writes size bytes, all zero, after creating the parent directories, so nested paths such
		// as part/1.tmp work.
		Files.write(file.toPath(), new byte[size]);
		return file;
	}
}
