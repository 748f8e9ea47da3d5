/*
 * Shows a short, centered network busy (网络服务繁忙) toast through the fragment's shared toast object,
 * holding the activity's lock as OperationSuccessToast does.
 */
package com.cyrovio.mailapp.fragment;

import android.widget.Toast;

import com.cn21.android.utils.MailUtils;

class NetworkBusyToast implements Runnable {

	final MessageListUpdater presenter;

	NetworkBusyToast(MessageListUpdater presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		synchronized (this.presenter.fragment.activity) {
			MailUtils.showCenteredToast(this.presenter.fragment.toast,
					this.presenter.fragment.activity, "网络服务繁忙",
					Toast.LENGTH_SHORT);
			return;
		}
	}
}
