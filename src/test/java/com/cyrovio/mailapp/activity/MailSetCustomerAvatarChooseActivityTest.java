/*
 * Opens the avatar screen for an IMAP test account by its UUID and checks the preview view and the
 * six-face grid. It then clicks the third face and waits up to ten seconds for AvatarLocalManager
 * to hold an avatar for the account's address. That avatar must decode to a bitmap 140 pixels
 * wide.
 */
package com.cyrovio.mailapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.avatar.AvatarLocalManager;
import com.melletix.k9.Account;
import com.melletix.k9.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The avatar screen (other version): a preset face picked in the grid becomes the account's avatar. */
@RunWith(RobolectricTestRunner.class)
public class MailSetCustomerAvatarChooseActivityTest {

	@Test
	public void pickedFaceIsSavedAsTheAvatar() throws Exception {
		Account account = TestAccounts.imap("face@mail.example", "secret", "127.0.0.1", 143);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MailSetCustomerAvatarChooseActivity.class);
		intent.putExtra("account_uuid", account.getUuid());
		MailSetCustomerAvatarChooseActivity activity = Robolectric
				.buildActivity(MailSetCustomerAvatarChooseActivity.class, intent).setup().get();
		assertNotNull(activity.findViewById(R.id.avatar_view));
		GridView grid = (GridView) activity.findViewById(R.id.face_sel_grid);
		assertEquals(6, grid.getAdapter().getCount());

		// Position 2 and id 2 pick the third face; no row view is passed.
		grid.performItemClick(null, 2, 2);
		long end = System.currentTimeMillis() + 10000;
		// Saving finishes off the main thread with work posted back, so the main looper is idled
		// between sleeps. The assertion after the loop reports the case where the time ran out.
		while (!AvatarLocalManager.get().hasAvatar("face@mail.example") && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(AvatarLocalManager.get().hasAvatar("face@mail.example"));
		Bitmap saved = AvatarLocalManager.get().decodeAvatar("face@mail.example");
		assertEquals(140, saved.getWidth());
	}
}
