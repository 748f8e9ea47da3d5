/*
 * Checks a mail account's server settings as a background task. It reports the outcome either to a
 * CheckCallback or through runnables run on the activity's UI thread. startCheck builds the
 * checker, registers it with the activity's helper, hands it to the app's task executor and
 * returns it so the caller can cancel. run goes through an optional main-account lookup for
 * addresses containing "@189", the incoming store check, an open and close of the outgoing
 * transport, and a folder list and inbox sync. cancel only sets a flag that run polls between
 * these steps, so a step already underway still finishes.
 */
package com.cyrovio.mailapp.activity.setup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.android.util.CancellableRunnable;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.BaseXmlParser;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.BaseActivity;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.melletix.k9.Account;
import com.melletix.k9.mail.AuthenticationFailedException;
import com.melletix.k9.mail.CertificateValidationException;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Transport;
import com.melletix.k9.mail.store.UnavailableStorageException;

public class AccountSetupCheckSettings implements CancellableRunnable {

	Account account;
	CheckCallback callback;

	/**
	 * Created with the object, so posts go to the looper of the thread that constructed the
	 * checker.
	 */
	private Handler handler = new Handler();

	Activity activity;
	boolean active = true;
	boolean ready = true;
	boolean cancelled = false;
	/**
	 * When true, a failure dialog first deletes the account's local store and its preferences
	 * entry.
	 */
	boolean deleteAccountOnFailure = false;
	/** 正在检查发信服务器（证书别名加 ".outgoing"） */
	boolean checkOutgoing = false;

	public AccountSetupCheckSettings(Activity activity, Account account,
			CheckCallback callback, boolean deleteAccountOnFailure) {

		this.account = account;
		this.callback = callback;
		this.activity = activity;
		this.deleteAccountOnFailure = deleteAccountOnFailure;
	}

	public static CancellableRunnable startCheck(Activity activity,
			Account account, CheckCallback callback,
			boolean deleteAccountOnFailure) {
		AccountSetupCheckSettings asc = new AccountSetupCheckSettings(activity,
				account, callback, deleteAccountOnFailure);
		((BaseActivity) activity).getHelper().register(asc);

		Mail189App app = (Mail189App) activity.getApplication();
		app.getTaskExecutor().execute(asc);
		return asc;
	}

	void showFailureDialog(int resStringId, Object... args) {
		// A cancelled check shows no dialog and deletes nothing.
		if (isCancelled()) {
			return;
		}

		if (deleteAccountOnFailure)
			deleteAccount(account);

		Dialog dialog = CloudDialogs.createConfirmDialog(activity, activity
				.getString(R.string.account_setup_failed_dlg_title), activity
				.getString(resStringId, args), activity
				.getString(R.string.account_setup_failed_dlg_edit_details_action),
				null, new CheckDialogConfirmListener(this));
		dialog.setOnCancelListener(new CheckCancelListener(this));
	}

	/**
	 * 证书无法验证时询问用户是否信任服务器的证书链
	 */
	void showCertificateDialog(int msgResId, CertificateValidationException exception) {
		// Runs CheckOwner synchronously on the calling thread; nothing is posted.
		new CheckOwner(this, msgResId, exception).run();
	}

	void deleteAccount(Account account) {
		if (deleteAccountOnFailure) {
			if (account != null) {
				try {
					// The nested finally removes the account from preferences even when deleting
					// the local store throws. Both storage exceptions are then swallowed, so the
					// caller gets no failure signal.
					try {
						account.getLocalStore().delete();
					} finally {
						com.melletix.k9.Preferences.getPreferences(activity).deleteAccount(account);
					}
				} catch (UnavailableStorageException use) {
				} catch (MessagingException me) {
				}
			}
		}
	}

	private void postResult(final int resStringId, final Object... args) {
		handler.post(new FailureDialogRunnable(this, args, resStringId));
	}

	public boolean isCancelled() {
		// cancelled is read and written only under this object's lock, so a cancel from another
		// thread is seen here.
		synchronized (this) {
			return cancelled;
		}
	}

	@Override
	public void cancel() {
		synchronized (this) {
			cancelled = true;
		}

	}

	@Override
	public void run() {
		long startTime = System.currentTimeMillis();

		// 优先级：后台
		android.os.Process
				.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

		try {
			// Returning here reports nothing to the callback or the user.
			if (activity.isFinishing() || isCancelled())
				return;

			String email = account.getEmail();
			if (email.contains("@189")) { // 针对189邮箱
				String accountJID = NetworkReporter.getReportInfo(activity.getApplicationContext(), email);
				// The stored mapping is tried first, and the network is queried only when it is
				// empty. Any exception from the query shows a busy notice and stops the check.
				if(TextUtils.isEmpty(accountJID)){
					try {
						accountJID = NetworkReporter.queryMainAccount(email);
					} catch (Exception e) {
						activity.runOnUiThread(new ServiceBusyNotifier(this));
						return;
					}
				}
				// Still empty after the query means no main account was found for this address.
				if (TextUtils.isEmpty(accountJID)) {
					activity.runOnUiThread(new InvalidAccountRunnable(this));
					return;
				}

				// Saved before the duplicate scan below, so the mapping stays stored even when the
				// check stops there.
				NetworkReporter.saveReportInfo(activity.getApplicationContext(), email, accountJID);

				Account[] accounts = com.melletix.k9.Preferences.getPreferences(activity).getAccounts();

				boolean existAccount = false;
				if (accounts != null && accounts.length > 0) {
					// Another account counts as bound to the same main account when its address
					// equals the looked-up value, or its own stored mapping does. The account with
					// this same address is skipped.
					for (Account acc : accounts) {
						if (!email.equals(acc.getEmail())) {
							if (acc.getEmail().equals(accountJID)
									|| accountJID.equals(NetworkReporter
											.getReportInfo(activity, acc.getEmail()))) {
								existAccount = true;
								break;
							}
						}
					}
				}

				if (existAccount) {// 如果主账号已绑定过，则提示用户
					activity.runOnUiThread(new AccountExistsRunnable(this));
					return;
				}
			}

			Mail189App.reportStats.setAccountEmail(email);

			// Incoming server check. Authentication and certificate exceptions from here or from
			// the transport reach the matching catch below.
			account.getRemoteStore().checkSettings();
			if (isCancelled()) {
				return;
			}

			// Set before the transport work, so code reading checkOutgoing afterwards sees that
			// the outgoing server is being checked.
			checkOutgoing = true;
			Transport transport = Transport.getInstance(account);
			// Closed first, then opened and closed again, so the check opens its own connection
			// and leaves none open.
			transport.close();
			transport.open();
			transport.close();

			if (isCancelled())
				return;

			// After both servers pass, folders are listed and the inbox synchronized before the
			// callback is called.
			com.melletix.k9.controller.MessagingController.getInstance(activity.getApplication()).listFolders(account, true, null);
			com.melletix.k9.controller.MessagingController.getInstance(activity.getApplication()).synchronizeMailbox(account, account.getInboxFolderName(), null, null);
			// 为189邮箱增加一个我的账单数据表
			if (BaseXmlParser.isMyBillEnabled() && email.contains("@189")) {
				// A second folder, named by this escaped string, is synchronized only when
				// isMyBillEnabled is true and the address contains "@189".
				com.melletix.k9.controller.MessagingController.getInstance(activity.getApplication()).synchronizeMailbox(account, "\u6211\u7684\u8d26\u5355", null, null);
			}
			// Cancellation this late still reaches the callback (as a failure), unlike the earlier
			// returns, which report nothing.
			if (isCancelled()) {
				callback.onCheckFailed();
			} else {
				// Called from run itself, not posted through the handler or runOnUiThread.
				callback.onCheckCompleted();
			}
			System.out.println("createAccount : "
					+ (System.currentTimeMillis() - startTime));

		} catch (AuthenticationFailedException afe) {
			Log.e("k9", "Error while testing settings", afe);
			// Each failure kind goes to its own runnable on the UI thread. The catch order
			// matters, because Throwable last takes everything else, including errors.
			activity.runOnUiThread(new AuthFailedRunnable(this, afe));
		} catch (CertificateValidationException cve) {
			Log.e("k9", "Error while testing settings", cve);
			activity.runOnUiThread(new CertificateFailedRunnable(this, cve));
		} catch (Throwable t) {
			Log.e("k9", "Error while testing settings", t);
			activity.runOnUiThread(new ServerFailedRunnable(this, t));
		}
	}

}
