/*
 * Sends the feedback form from FeedbackPageActivity as a URL-encoded POST on a background thread
 * and reports the outcome. onPreExecute shows a progress dialog. doInBackground reads the
 * activity's fields, builds the form body and parses the JSON reply. onPostExecute dismisses the
 * dialog, shows a toast, and finishes the activity only on success. Every failure collapses into
 * false: an exception, a status other than 200, or a missing or non-zero code.
 */
package com.cyrovio.mailapp.activity;

import android.widget.Toast;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mail21cn.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 把反馈（类型、内容、联系方式、帐户、版本）以表单 POST 到反馈服务器（地址在字符串 feedback_url），
 * 服务器答 {"code":0} 即提交成功。
 */
class FeedbackSubmitTask extends RegisteredTask<Void, Void, Boolean> {
	final FeedbackPageActivity activity;

	FeedbackSubmitTask(FeedbackPageActivity activity, TaskRegistry registry) {
		super(registry);
		this.activity = activity;
	}

	/** 所选的反馈类型 1..4 */
	private int feedbackType() {
		// The radio buttons are tested in the order 2, 3, 4, and the first checked one wins. When
		// none of them is checked, type 1 is returned, so the first radio button needs no test of
		// its own.
		if (activity.typeRadio2.isChecked()) {
			return 2;
		} else if (activity.typeRadio3.isChecked()) {
			return 3;
		} else if (activity.typeRadio4.isChecked()) {
			return 4;
		}
		return 1;
	}

	private static String field(String name, String value) throws Exception {
		// A null value is sent as an empty field, not as the text "null". Name and value are both
		// percent-encoded as UTF-8, so field("content", "a b&c") gives content=a+b%26c.
		return URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressDialog(activity.getString(R.string.feedback_title));
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HttpURLConnection conn = null;
		try {
			// The seven fields are joined with '&' in a fixed order: appKey, type, content,
			// contact, contactType, account, version.
			String form = field("appKey", activity.appKey) + "&" + field("type", String.valueOf(feedbackType()))
					+ "&" + field("content", activity.content) + "&" + field("contact", activity.contact)
					+ "&" + field("contactType", String.valueOf(activity.contactType))
					+ "&" + field("account", activity.mAccount.getEmail())
					+ "&" + field("version", activity.getVersionName());
			conn = (HttpURLConnection) new URL(activity.getString(R.string.feedback_url)).openConnection();
			// Connecting and reading each time out after 15 seconds. A timeout throws, and the
			// catch below reports it as a failure.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			// The body must be written and closed before getResponseCode, which sends the request
			// and waits for the status.
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			// optInt gives -1 when "code" is absent, so only an explicit 0 counts as success. A
			// body that is not JSON throws into the catch.
			return new JSONObject(body.toString("UTF-8")).optInt("code", -1) == 0;
		} catch (Exception e) {
			return false;
		} finally {
			// conn is still null if building the form or opening the URL threw, so it is checked
			// before disconnecting.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		activity.dismissProgressDialog();
		// ok is a boxed Boolean, so null is tested before unboxing. On failure the activity stays
		// open with what the user entered.
		if (ok != null && ok) {
			Toast.makeText(activity, R.string.feedback_submit_ok, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, R.string.feedback_submit_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
