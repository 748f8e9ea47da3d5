/*
 * Runs the About screen's manual version check against a local upgrade server that answers from a
 * properties file in a temporary folder. Setup writes version 1.0, the same version the screen
 * shows, so the first click may only raise a toast. The test then rewrites the file to 1.1 and
 * adds a package file, and the second click must open the update dialog showing the tips from that
 * file. The static Mail189App fields are set in setUp, before the activity is built.
 */
package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.Mail189App;
import com.melletix.k9.TestLoopers;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.upgrade.UpgradeServer;

/**
 * About and the manual upgrade check (jobs.md J37): "检查新版本" asks the upgrade stand-in
 * (upgrade.mail.example, mapped to this machine by -Djdk.net.hosts.file); with no newer version the
 * user is told so, with a newer one on the stand-in its tips are offered in the update dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private UpgradeServer upgrade;
	private File versionFile;

	@Before
	public void setUp() throws Exception {
		// The file is only a path here until write creates it; the server is handed this path and
		// the test later rewrites it in place, expecting the second check to answer from the new
		// content.
		versionFile = new File(folder.getRoot(), "version.properties");
		write("version=1.0\n");
		// Started before the activity is built so the first click already has a server to ask;
		// tearDown stops it so the next test can start it again on the same port.
		upgrade = new UpgradeServer(versionFile, "USERNAME", "PASSWORD").start(80);
		// 当前版本早已开始使用：不在升级缓冲期内
		Mail189App.lastAppVersionCode = 1;
		Mail189App.firstUseTime = 0;
	}

	@After
	public void tearDown() {
		upgrade.stop();
	}

	@Test
	public void checkingForAnUpgradeTellsNoneThenOffersTheNewerVersion() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

		// The answer arrives asynchronously, so the test waits for the toast text rather than
		// asserting right after the click; the counter then shows exactly one request, sending the
		// installed version 1.0.
		about.findViewById(R.id.checkversion_btn).performClick();
		TestLoopers.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, upgrade.checks());
		assertEquals("1.0", upgrade.lastRequest().get("version"));

		// The second answer names 1.1 and a package file; three arbitrary bytes are enough for
		// that file because only the offer dialog is checked, not a download.
		write("version=1.1\ntips=\u65b0\u7248\u672c\u4fee\u590d\u4e86\u82e5\u5e72\u95ee\u9898\nupdatetime=0\noptional=1\npackage=mail189.apk\n");
		Files.write(new File(folder.getRoot(), "mail189.apk").toPath(), new byte[] { 1, 2, 3 });
		about.findViewById(R.id.checkversion_btn).performClick();
		// The wait needs a showing dialog that contains dialog_tv, so a dismissed dialog or one
		// without that view does not end it.
		TestLoopers.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.isShowing() && d.findViewById(R.id.dialog_tv) != null;
		});
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("是否需要更新", ((TextView) offer.findViewById(R.id.dialog_title_tv)).getText().toString());
		assertEquals("新版本修复了若干问题", ((TextView) offer.findViewById(R.id.dialog_tv)).getText().toString());
		// The first check already counted one, so at least two proves the second click reached the
		// server.
		assertTrue(upgrade.checks() >= 2);
		assertNotNull(offer.findViewById(R.id.dialog_ok_btn));
	}

	/**
	 * Files.write truncates by default, so each call replaces the whole file and no key from
	 * earlier content survives.
	 */
	private void write(String properties) throws Exception {
		Files.write(versionFile.toPath(), properties.getBytes("UTF-8"));
	}
}
