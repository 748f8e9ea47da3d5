package com.cyrovio.mailapp.activity.mailcontact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyrovio.mailapp.Mail189App;
import com.melletix.k9.K9;

/**
 * 接收联系人变更广播,重新加载联系人列表
 */
public class ContactModifyReceiver extends BroadcastReceiver {
	/**
	 * The activity whose list is reloaded. This receiver holds a strong reference to it.
	 */
	final MailContactActivity activity;

	public ContactModifyReceiver(MailContactActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// AddGroupTask, AddToGroupTask and DeleteContactTask all send this action. On it, the
		// activity leaves multi-select mode and reloads the group it currently shows,
		// currentGroupId.
		if(action.equals("com.contact.modify")) {
			activity.multiSelect = false;
			
			new LoadContactsTask(activity, activity.getTaskRegistry(), activity.currentGroupId)
			.executeOnExecutor(((Mail189App)K9.app).getSingleExecutor());
		}
	}
	
	
}
