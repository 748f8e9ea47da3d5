/*
 * Fetches one attachment's online preview URL in the background through MailApi2. It uses the
 * account's email and stored password together with the activity's internalDate, subject and
 * partId. Any exception is printed and the result becomes null.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.AccountUtils;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.mailapi.MailApi2;
import com.cyrovio.mailapp.mailapi.data.ApiResult;

/**
 * 在后台向邮件 API 取附件的在线预览地址（mailPreview.do），取到后在预览页的 WebView 中打开。
 */
class LoadPreviewTask extends RegisteredTask<Void, Void, String> {
	final AttachmentPreviewActivity activity;

	LoadPreviewTask(AttachmentPreviewActivity activity, TaskRegistry registry) {
		super(registry);
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgress("正在加载预览...");
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			MailApi2 api = MailApi2.create(activity.account.getEmail(), AccountUtils.getPassword(activity.account));
			ApiResult result = api.getMailPreview(activity.internalDate, activity.subject, activity.partId);
			return result.ret;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String url) {
		// dismissProgress closes the progress dialog.
		activity.dismissProgress();
		// If the activity is already finishing, the result is dropped so the WebView is never
		// touched. A null or empty URL shows a centered failure toast instead of loading anything.
		if (activity.isFinishing()) {
			return;
		}
		if (url == null || url.length() == 0) {
			MailUtils.showCenteredToastWithDuration(activity, "附件预览失败，请稍候再试", Toast.LENGTH_SHORT);
			return;
		}
		activity.webView.loadUrl(url);
	}
}
