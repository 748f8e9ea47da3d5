package com.cyrovio.mail21cn.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.cyrovio.mail21cn.yxapi.YXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The share callbacks (jobs.md J44): WeChat and Yixin start the app's entry activity with the result
 * of a share (the SDK stand-ins read its code from the intent's extras); the activity shows the
 * result and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareCallbackTest {

	@Test
	public void aWeChatShareResultShowsItsMessage() {
		Intent result = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
				.putExtra("_wxapi_baseresp_errcode", 0);
		Activity entry = Robolectric.buildActivity(WXEntryActivity.class, result).create().get();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void aYixinShareResultShowsItsMessage() {
		Intent result = new Intent(RuntimeEnvironment.getApplication(), YXEntryActivity.class)
				.putExtra("_yxapi_baseresp_errcode", -2);
		Activity entry = Robolectric.buildActivity(YXEntryActivity.class, result).create().get();
		assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}
}
