/*
 * Routes upgrade framework events to the checker. Type 3 passes download progress, 2 passes
 * upgrade info for the update prompt, 4 passes the downloaded file to install, and 5 means no
 * upgrade is needed. notifyEvent types -1 and 1 pass an exception to the error path.
 */
package com.cn21.android.utils;

import java.io.File;

import com.cn21.android.frameworks.upgrade.UpgradeInfo2;
import com.cn21.android.frameworks.upgrade.UpgradeListener;
import com.cn21.android.frameworks.upgrade.UpgradeProgress;

class UpgradeCheckListener implements UpgradeListener {
	final UpgradeCheckThread checkThread;

	UpgradeCheckListener(UpgradeCheckThread checkThread) {
		this.checkThread = checkThread;
	}

	@Override
	public boolean handleEvent(int type, Object data) {
		// handleEvent reports true for every type except 2.
		boolean handled = true;
		switch (type) {
		case 3: {
			checkThread.owner.setDownloadInfo((UpgradeProgress) data);
			break;
		}

		case 2:
			// The checking dialog is closed before the update prompt or the up-to-date toast
			// appears.
			checkThread.owner.dismissProgressDialog();
			checkThread.owner.onUpgradeInfo((UpgradeInfo2) data);// 请求升级信息成功
			checkThread.owner.showUpdateDialog((UpgradeInfo2) data);
			handled = false;
			break;

		case 4: // 下载成功
			checkThread.owner.installApk((File) data); // 安装升级包
			break;

		case 5: {
			checkThread.owner.dismissProgressDialog();
			checkThread.owner.showNoUpgradeNeeded(); // 无需升级
			break;
		}

		default:
			break;
		}

		return handled;
	}

	@Override
	public void notifyEvent(int type, Object data) {
		switch (type) {
		case -1:
		case 1:{
			// Failure events also close the checking dialog before the error is handled.
			checkThread.owner.dismissProgressDialog();
			checkThread.owner.handleUpgradeError((Exception) data); // 请求升级失败
		}

			break;
		default:
			break;
		}
	}
}
