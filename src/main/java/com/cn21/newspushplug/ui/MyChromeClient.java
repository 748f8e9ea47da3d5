/*
 * A WebChromeClient that grows a page's database quota on demand and sends JavaScript console
 * output to the Android log, choosing the log level from the message level. For error messages
 * that mention "undefined", and for every message through the older callback, it also starts a
 * short-lived background thread that sleeps three seconds.
 */
package com.cn21.newspushplug.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

@SuppressWarnings("deprecation")
public class MyChromeClient extends WebChromeClient {
	private static String TAG = "WebChromeClient";
	private Context context;

	public MyChromeClient(Context context) {
		this.context = context;
	}

	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifier,
			long quota, long estimatedDatabaseSize, long totalQuota,
			WebStorage.QuotaUpdater quotaUpdater) {
		// Grants twice the estimated size; a 5 MB estimate, for example, gets a 10 MB quota,
		// leaving room before the next request.
		quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
	}

	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		String toByForm = message + " -- line:" + lineNumber + " -- of "
				+ sourceID;
		Log.e(TAG, toByForm);
		new Thread() {
			public void run() {
				// Because quit is called before loop, loop returns at once and the thread goes
				// straight on to its sleep.
				Looper.prepare();
				Looper.myLooper().quit();
				Looper.loop();
				try {
					// Pauses this background thread for three seconds per message.
					Thread.sleep(3 * 1000);
				} catch (InterruptedException e) {
					Log.e(TAG, "error : " + e);
				}
			}
		}.start();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.FROYO)
	public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
		String toByForm = consoleMessage.message() + " -- line:"
				+ consoleMessage.lineNumber() + " -- of "
				+ consoleMessage.sourceId();
		// indexOf must be above zero, so an error whose text begins with "undefined" does not
		// match. Such errors, and any other error, fall through the remaining level checks and are
		// not logged.
		if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR
				&& toByForm.indexOf("undefined") > 0) {
			Log.e(TAG, toByForm);
			new Thread() {
				public void run() {
					Looper.prepare();
					Looper.myLooper().quit();
					Looper.loop();
					try {
						Thread.sleep(3 * 1000);
					} catch (InterruptedException e) {
						Log.e(TAG, "error : " + e);
					}
				}
			}.start();
		} else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.DEBUG) {
			Log.d(TAG, toByForm);
		} else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.TIP) {
			Log.i(TAG, toByForm);
		} else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.WARNING) {
			Log.w(TAG, toByForm);
		} else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.LOG) {
			Log.i(TAG, toByForm);
		}
		// Returning true marks every message as handled, so WebView does not add its own console
		// log entry.
		return true;
	}

}
