/*
 * Checks the handwriting screen end to end. It is launched for a result from a plain host
 * activity, and a single stroke is sent to its drawing view. After a pause, the stroke must appear
 * as one image span in the edit field. Clicking the action button must finish with RESULT_OK and a
 * file path that decodes as a non-empty bitmap. Native graphics mode gives the drawing and the
 * saved file real pixels.
 */
package com.cyrovio.mailapp.handdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.text.style.ImageSpan;
import android.view.MotionEvent;

import com.cyrovio.mail21cn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

/**
 * 手写信（jobs.md 2.K）：在手写板上写一笔，抬笔后字进了编辑框；点完成后把整页存成图片，交回它的路径。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandDrawerActivityTest {
	@Test
	public void aHandDrawingReturnsAnImage() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		host.startActivityForResult(new Intent(host, HandDrawerActivity.class), 4);
		// The intent captured from the host is reused, so the drawer starts with the same intent
		// that a real launch for request code 4 would give it.
		ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
		HandDrawerActivity drawer = Robolectric.buildActivity(HandDrawerActivity.class, started.intent).setup().get();
		assertNotNull(drawer.findViewById(R.id.handDrawView));

		long t = SystemClock.uptimeMillis();
		drawer.handDrawView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40f, 40f, 0));
		drawer.handDrawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 80f, 90f, 0));
		drawer.handDrawView.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 120f, 60f, 0));
		// Advancing the paused main looper by 600 ms runs work posted after pen-up; without it the
		// span check below would find nothing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(1, drawer.drawEditView.getText().getSpans(0, drawer.drawEditView.length(), ImageSpan.class).length);

		drawer.findViewById(R.id.action_btn).performClick();
		assertTrue(drawer.isFinishing());
		ShadowActivity shadow = shadowOf(drawer);
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		// The result carries the saved image's path under "hand_draw_bitmap_file"; a zero-length
		// or undecodable file fails the checks below.
		File image = new File(shadow.getResultIntent().getStringExtra("hand_draw_bitmap_file"));
		assertTrue(image.length() > 0);
		Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
		assertNotNull(bitmap);
		assertTrue(bitmap.getWidth() > 0 && bitmap.getHeight() > 0);
	}
}
