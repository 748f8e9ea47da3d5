/*
 * Loads the SMS recent-contacts table for the current account in the background, then refreshes
 * the recent contacts screen. The task registers itself with the registry when built and
 * unregisters when it finishes. It can show a progress dialog while it runs. The activity's list
 * is replaced in place, so any adapter holding that same list object sees the new rows once
 * notified.
 */
package com.cyrovio.mailapp.activity;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.mailcontact.RecentContactInfo;
import com.cyrovio.mailapp.mailcontact.db.MailContactDao;

import java.util.List;

class LoadRecentContactsTask extends RegisteredTask<Void, Void, Void> {

	public LoadRecentContactsTask(RecentContactsActivity recentActivity, TaskRegistry registry, boolean needProgress) {
		super(registry);
		activity = recentActivity;
		taskManager = registry;
		showProgress = needProgress;
		taskManager.register(this);
	}

	@Override
	protected Void doInBackground(Void... params) {
		MailContactDao dao = new MailContactDao(activity.getApplicationContext(), activity.account.getEmail());
		List<RecentContactInfo> allInfo = dao.loadRecentContacts("Sms_RecentContacts_Table");
		activity.recentContacts.clear();
		activity.recentContacts.addAll(allInfo);
		return null;
	}

	@Override
	protected void onPreExecute() {
		if (showProgress) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("正在获取最近联系人数据,请稍候...");
			progressDialog.show();
		}
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.contactAdapter.notifyDataSetChanged();
		// The dialog exists only when showProgress was set in the constructor.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		TextView tips = (TextView)activity.findViewById(R.id.tips_for_null);
		// An empty or null list shows a tip that suggests sending a friend an SMS; otherwise the
		// tip is hidden.
		if (activity.recentContacts != null && !activity.recentContacts.isEmpty()) {
			tips.setVisibility(View.GONE);
		} else {
			tips.setVisibility(View.VISIBLE);
			tips.setText("您最近没联系过任何人喔，赶紧给朋友发条短信吧！");
		}
		taskManager.unregister(this);
		super.onPostExecute(result);
	}
	
	final RecentContactsActivity activity;
	
	private ProgressDialog progressDialog = null;
	private TaskRegistry taskManager = null;
	
	private boolean showProgress = false;
}
