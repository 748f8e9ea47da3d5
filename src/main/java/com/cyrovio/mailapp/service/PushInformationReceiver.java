/*
 * Unwraps an Intent carried in the "realIntent" extra of a broadcast and acts on it. The wrapped
 * intent's "account" uuid is looked up in Preferences and passed to Mail189App.setActiveAccount.
 * Its "folder" is then either synchronized at once through MessagingController when the app is in
 * the foreground, or the wrapped intent is started as an activity. Each missing piece ends
 * onReceive early, and a missing wrapped intent or uuid sets the active account to null.
 */
package com.cyrovio.mailapp.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.android.utils.AppUtils;
import com.cn21.android.utils.LogRecorder;
import com.cyrovio.mailapp.Mail189App;
import com.melletix.k9.Account;
import com.melletix.k9.K9;
import com.melletix.k9.controller.MessagingListener;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.Preferences;

public class PushInformationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Test", "PushInformationReceiver : onReceive");
		Intent realIntent = intent.getParcelableExtra("realIntent");

		if (realIntent == null) {
			Log.d("Test", "realIntent is null");
			LogRecorder.getInstance().record("onReceive : realIntent is null");
			((Mail189App) context.getApplicationContext()).setActiveAccount(null);
			return ;
		}

		final String uuidString = realIntent.getStringExtra("account");

		if (TextUtils.isEmpty(uuidString)) {
			Log.d("Test", "Account is null");
			LogRecorder.getInstance().record("onReceive : Account is null");
			((Mail189App) context.getApplicationContext()).setActiveAccount(null);
			return ;
		}

		// getAccount gives null for a uuid with no stored account, which is the case handled just
		// below.
		final Account targetAccount = Preferences.getPreferences(K9.app).getAccount(uuidString);

		if (targetAccount == null) {
			Log.d("Test", "Account was deleted");
			LogRecorder.getInstance().record("onReceive : Account was deleted");
			// setActiveAccount clears the active account for a uuid that no longer resolves.
			// Nothing further is done.
			((Mail189App) context.getApplicationContext()).setActiveAccount(uuidString);
			return ;
		} else {
			((Mail189App) context.getApplicationContext()).setActiveAccount(uuidString);
		}

		String folderName = realIntent.getStringExtra("folder");

		if (TextUtils.isEmpty(folderName)) {
			Log.d("Test", "folder is empty");
			LogRecorder.getInstance().record("onReceive : folder is empty");
			return ;
		}
		
		boolean isTopApplication = AppUtils.isAppOnForeground(context);

		// In the foreground the folder is synchronized with no listener and no folder object
		// passed, and the wrapped intent is not started.
		if (isTopApplication) {
			// The application is in foreground: refresh the folder directly.
			Log.d("Test", "前台运行");
			Log.d("Test", "刷新文件夹 : " + folderName);
			com.melletix.k9.controller.MessagingController.getInstance(K9.app).synchronizeMailbox(targetAccount, folderName, (MessagingListener) null, (Folder) null);
		} else {
			// Otherwise launch the wrapped intent.
			if (!isOwnActivity(context, realIntent)) {
				Log.d("Test", "realIntent does not target this application");
				LogRecorder.getInstance().record("onReceive : realIntent does not target this application");
				return ;
			}
			// Clearing both grant flags means starting the activity passes no read or write URI
			// permission along with the intent's data.
			realIntent.setFlags(realIntent.getFlags()
					& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
			context.startActivity(realIntent);
		}
	}

	/**
	 * Resolves the intent through the package manager and accepts it only when the chosen activity
	 * is in this app's package; a null result, meaning nothing can handle it, also fails.
	 */
	private static boolean isOwnActivity(Context context, Intent intent) {
		ComponentName target = intent.resolveActivity(context.getPackageManager());
		if (target == null || !context.getPackageName().equals(target.getPackageName())) {
			return false;
		}
		// Pinning the resolved component makes the intent explicit, so startActivity launches the
		// same activity that was just checked instead of resolving again.
		intent.setComponent(target);
		return true;
	}

}
