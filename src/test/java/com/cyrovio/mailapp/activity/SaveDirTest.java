/*
 * Checks the attachment save-directory chooser under Robolectric. The test makes two folders under
 * the storage root and opens the chooser at that root, as the settings menu does. It clicks the
 * "MyMail" entry and confirms. It then checks three things: the chooser closes, Mail189App reports
 * the folder as the save path, and the "saveDir" preference holds the same path. Each step waits
 * on chooser.homePath before reading the list or the path view, because the directory change is
 * not assumed to happen within the call that causes it.
 */
package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.StorageDirs;
import com.melletix.k9.Preferences;
import com.melletix.k9.TestLoopers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The attachment save directory (jobs.md J35): the chooser lists the folders of the storage root,
 * the user opens one and confirms it; it becomes the save directory (Mail189App.getSaveDirPath, which
 * the attachment download writes into) and is kept in the preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveDirTest {

	@Test
	public void theChosenDirectoryBecomesTheSaveDirectory() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The storage state is set to mounted before the root directory is resolved and any
		// folders are made in it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File root = StorageDirs.getRootDir();
		File target = new File(root, "MyMail");
		// mkdirs returns false when the folder already exists, so isDirectory also accepts a
		// folder left from an earlier run.
		assertTrue(target.mkdirs() || target.isDirectory());
		// A second folder means the list holds more than the target, so the position search below
		// really has to pick the right entry.
		new File(root, "Other").mkdirs();

		// 与设置菜单的“附件保存路径”一样打开（SavePathListener）
		Intent intent = new Intent(app, Mail189SetsaveDirActivity.class).putExtra("ROOT_PATH", root.getPath())
				.putExtra("operator_extra", "menu_setting");
		final Mail189SetsaveDirActivity chooser = Robolectric.buildActivity(Mail189SetsaveDirActivity.class, intent)
				.setup().get();
		// Waits until the chooser has taken the root as its current directory, so the adapter is
		// read only after that.
		TestLoopers.waitFor(() -> root.getPath().equals(chooser.homePath));
		ListView list = chooser.getListView();
		int position = -1;
		// Scans every entry, cast to FileEntry, for the one named "MyMail". If no entry matches,
		// position stays -1 and the assertion below fails.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if ("MyMail".equals(((FileEntry) list.getAdapter().getItem(i)).file.getName())) {
				position = i;
			}
		}
		assertTrue(position >= 0);

		// Clicking the folder entry opens it. The next wait and the path-text check confirm that
		// both homePath and the shown path moved to the target.
		shadowOf(list).performItemClick(position);
		TestLoopers.waitFor(() -> target.getPath().equals(chooser.homePath));
		assertEquals(target.getPath(), chooser.pathView.getText().toString());
		// Confirms while the target folder is the current directory, which is what the three final
		// assertions read back.
		chooser.selectButton.performClick();

		assertTrue(chooser.isFinishing());
		assertEquals(target.getPath(), Mail189App.getSaveDirPath());
		assertEquals(target.getPath(), Preferences.getPreferences(app).getPreferences().getString("saveDir", null));
	}
}
