/*
 * Drives the gesture-lock screen in Robolectric by sending synthetic touch streams to its
 * LockPatternView and checking how the activity reacts. The test first sets a pattern: one attempt
 * is too short, then the same pattern is drawn twice. It then opens the same activity again, which
 * now acts as an unlock screen. A wrong pattern raises a stored attempt counter and shows an error
 * text, and the right one resets the counter and starts the main activity. draw() needs the view
 * laid out by open().
 */
package com.cyrovio.mailapp.gesturelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.MainFunctionActivity;
import com.cyrovio.mailapp.helper.AlixBaseHelper;
import com.melletix.k9.TestAccounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The gesture lock (jobs.md 2.K): a gesture password is drawn twice to set it, then a wrong pattern
 * is refused and the right one unlocks.
 */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest {

	private static SetGesturePasswordActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetGesturePasswordActivity.class);
		intent.putExtra("isLaunch", false);
		intent.putExtra("maximization", false);
		// setup() runs the create/start/resume cycle and visible() attaches the window, so the
		// pattern view gets a non-zero size for draw() to divide.
		return Robolectric.buildActivity(SetGesturePasswordActivity.class, intent).setup().visible().get();
	}

	/** Draws through the given cells (row*3+column) on the activity's pattern view. */
	private static void draw(SetGesturePasswordActivity activity, int... cells) {
		LockPatternView view = (LockPatternView) activity.findViewById(R.id.gesturepwd_unlock_lockview);
		// Cells are square thirds of the shorter side. For a 900x1200 view, cell is 300, so cell 5
		// (row 5/3=1, column 5%3=2) is touched at (2.5*300, 1.5*300) = (750, 450).
		float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
		assertTrue("the pattern view is laid out", cell > 0);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			float x = (cells[i] % 3 + 0.5f) * cell, y = (cells[i] / 3 + 0.5f) * cell;
			// The first point presses down and the rest are moves, each 1 ms later so the event
			// times keep rising within one gesture.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
		}
		// The UP event repeats the last cell's centre, so the stroke ends there without touching a
		// new cell.
		float x = (cells[cells.length - 1] % 3 + 0.5f) * cell, y = (cells[cells.length - 1] / 3 + 0.5f) * cell;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + cells.length, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void aGesturePasswordIsSetThenChecked() {
		TestAccounts.imap("lock@mail.example", "secret", "127.0.0.1", 143);
		assertNull(AlixBaseHelper.getPassWord(RuntimeEnvironment.getApplication()));

		SetGesturePasswordActivity create = open();
		draw(create, 0, 1, 2);
		assertFalse("fewer than 4 points are refused", create.isFinishing());
		// A five-cell pattern is long enough; the first draw proposes it and the identical second
		// draw confirms it, which is what finishes the activity.
		draw(create, 0, 1, 2, 5, 8);
		draw(create, 0, 1, 2, 5, 8);
		assertTrue(create.isFinishing());
		assertNotNull(AlixBaseHelper.getPassWord(RuntimeEnvironment.getApplication()));

		// With a password now stored, opening the same activity checks a pattern instead of
		// setting one.
		SetGesturePasswordActivity unlock = open();
		draw(unlock, 0, 3, 6, 7, 8);
		assertFalse(unlock.isFinishing());
		// The attempt counter is kept through AlixBaseHelper, so it survives beyond the view and
		// is read back from the activity context.
		assertEquals(1, AlixBaseHelper.getGestureAttempts(unlock));
		assertTrue(((TextView) unlock.findViewById(R.id.gesturepwd_unlock_text)).getText().toString().contains("错误"));

		// Drawing the stored pattern unlocks, resets the counter to 0 and starts
		// MainFunctionActivity.
		draw(unlock, 0, 1, 2, 5, 8);
		assertTrue(unlock.isFinishing());
		assertEquals(0, AlixBaseHelper.getGestureAttempts(unlock));
		Intent next = shadowOf(unlock).getNextStartedActivity();
		assertEquals(MainFunctionActivity.class.getName(), next.getComponent().getClassName());
	}
}
