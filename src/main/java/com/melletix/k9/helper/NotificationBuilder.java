/*
 * Wraps Notification.Builder so callers can set the icon, texts, intent, sound, vibration and
 * lights on one object and then call build or getNotification. On API 26 and later, the
 * constructor first makes sure the "mail" channel exists and ties the builder to it. Earlier
 * versions use the constructor that takes no channel.
 */
package com.melletix.k9.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

/**
 * 基于 android.app.Notification.Builder 的通知构造器；Android 8.0 起通知要挂在通道上，第一次用时建立。
 */
public class NotificationBuilder {

	private static final String CHANNEL_ID = "mail";
	private static final String CHANNEL_NAME = "邮件通知";

	private final Notification.Builder builder;

	private NotificationBuilder(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The channel is created only when it is missing. An existing channel is left
			// untouched, so a later change to CHANNEL_NAME or the importance here does not reach
			// it.
			if (manager.getNotificationChannel(CHANNEL_ID) == null) {
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
						NotificationManager.IMPORTANCE_DEFAULT));
			}
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			// Below API 26 notifications have no channel.
			builder = new Notification.Builder(context);
		}
	}

	public static NotificationBuilder create(Context context) {
		return new NotificationBuilder(context);
	}

	/**
	 * Same as create; each call makes a new wrapper with its own builder.
	 */
	public static NotificationBuilder createInstance(Context context) {
		return new NotificationBuilder(context);
	}

	public void setSmallIcon(int icon) {
		builder.setSmallIcon(icon);
	}

	public void setLargeIcon(Bitmap icon) {
		builder.setLargeIcon(icon);
	}

	public void setWhen(long when) {
		builder.setWhen(when);
	}

	public void setTicker(String ticker) {
		builder.setTicker(ticker);
	}

	public void setContentTitle(String title) {
		builder.setContentTitle(title);
	}

	public void setContentText(String text) {
		builder.setContentText(text);
	}

	public void setContentIntent(PendingIntent intent) {
		builder.setContentIntent(intent);
	}

	public void setAutoCancel(boolean autoCancel) {
		builder.setAutoCancel(autoCancel);
	}

	public void setOngoing(boolean ongoing) {
		builder.setOngoing(ongoing);
	}

	public void setNumber(int number) {
		builder.setNumber(number);
	}

	public void setSound(Uri sound) {
		builder.setSound(sound);
	}

	public void setVibrate(long[] pattern) {
		builder.setVibrate(pattern);
	}

	/**
	 * onMs and offMs are how long the light stays on and off in each blink, in milliseconds.
	 */
	public void setLights(Integer argb, int onMs, int offMs) {
		builder.setLights(argb, onMs, offMs);
	}

	public Notification build() {
		return builder.build();
	}

	/**
	 * Same as build: each call makes a new Notification from the current settings.
	 */
	public Notification getNotification() {
		return builder.build();
	}
}
