/*
 * Shows a short, centered operation succeeded (操作成功) toast through the fragment's shared toast
 * object, under the same activity lock that NetworkBusyToast takes.
 */
package com.cyrovio.mailapp.fragment;

import android.widget.Toast;

import com.cn21.android.utils.MailUtils;

class OperationSuccessToast implements Runnable {

	final MessageListUpdater presenter;

	OperationSuccessToast(MessageListUpdater presenter) {
		this.presenter = presenter;
	}

	@Override
	public void run() {
		synchronized (this.presenter.fragment.activity) {
			MailUtils.showCenteredToast(this.presenter.fragment.toast,
					this.presenter.fragment.activity, "操作成功", Toast.LENGTH_SHORT);
		}
	}
}
