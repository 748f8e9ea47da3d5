/*
 * Feeds hand-built SMS broadcasts straight into Mail189Receiver.onReceive and inspects the shadow
 * notification manager. pdu() encodes a minimal SMS-DELIVER message, and smsReceived() wraps it in
 * the extras the platform's SMS parser reads: a "pdus" array and the "3gpp" format. A message from
 * a number outside the notice range must raise no notification under the app-name id. A message
 * from a matching number must raise one with that title and text, whose content intent targets
 * MainFunctionActivity.
 */
package com.cyrovio.mailapp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.MainFunctionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Notices from the mail service's SMS numbers (jobs.md J41): an SMS from a number beginning
 * 10600000 becomes a "189邮箱提醒" notification that opens the main screen; others are ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class Mail189ReceiverTest {

	/** A GSM SMS-DELIVER PDU (no SMSC, UCS-2 text) from the given number. */
	static byte[] pdu(String from, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x00); // no SMSC
		out.write(0x04); // SMS-DELIVER
		// The address length counts digits, not bytes.
		out.write(from.length());
		out.write(0x81);
		// An odd digit count is padded with F so every byte holds two digits.
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			// Each byte swaps its pair: the first digit goes in the low nibble. "10086" becomes
			// "10086F", written as 0x01, 0x80, 0xF6.
			out.write((Character.digit(digits.charAt(i + 1), 16) << 4) | Character.digit(digits.charAt(i), 16));
		}
		out.write(0x00); // PID
		out.write(0x08); // UCS-2
		byte[] scts = { 0x62, 0x21, 0x51, 0x12, 0x00, 0x00, 0x23 };
		out.write(scts, 0, scts.length);
		byte[] ud = text.getBytes(StandardCharsets.UTF_16BE);
		// The user-data length is the UTF-16 byte count; write() keeps only the low 8 bits, so
		// texts must stay under 128 characters.
		out.write(ud.length);
		out.write(ud, 0, ud.length);
		return out.toByteArray();
	}

	private static Intent smsReceived(String from, String text) {
		Intent i = new Intent("android.provider.Telephony.SMS_RECEIVED");
		i.putExtra("pdus", new Object[] { pdu(from, text) });
		i.putExtra("format", "3gpp");
		return i;
	}

	@Test
	public void anSmsFrom10600000RaisesTheNotice() {
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		new Mail189Receiver().onReceive(app, smsReceived("10086", "您的话费余额为 50 元"));
		// Notifications are looked up by the id R.string.app_name, so null means the first message
		// raised nothing.
		assertNull(shadowOf(nm).getNotification(R.string.app_name));

		new Mail189Receiver().onReceive(app, smsReceived("106000001234", "您有一封新邮件：周报"));
		Notification n = shadowOf(nm).getNotification(R.string.app_name);
		assertNotNull(n);
		assertEquals("189邮箱提醒", String.valueOf(shadowOf(n).getContentTitle()));
		assertEquals("您有一封新邮件：周报", String.valueOf(shadowOf(n).getContentText()));
		// The pending intent's saved intent shows which screen a tap opens.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(MainFunctionActivity.class.getName(), open.getComponent().getClassName());
	}
}
