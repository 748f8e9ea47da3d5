/*
 * Background task that adds each given contact to the same list of group ids through the
 * activity's shared ContactManager, then tells listeners to reload. The constructor registers the
 * task with the registry, and onPostExecute unregisters it. A failure on one contact does not stop
 * the loop. A contact the server reports as missing is collected in failedContacts, and an
 * IOException sets networkFailed. Each of these kinds of failure later produces its own short
 * toast.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Intent;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.mailcontact.ContactSummary;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

public class AddContactsToGroupsTask extends RegisteredTask<Void, Void, Void> {

	private ContactSummary [] contacts;
	private ArrayList<Long> groupIds;
	private TaskRegistry taskManager;
	
	/**
	 * Filled on the background thread, then read and cleared in onPostExecute after doInBackground
	 * has finished.
	 */
	private ArrayList<ContactSummary> failedContacts;
	private boolean networkFailed;
	final AbsMailContactActivity activity;
	public AddContactsToGroupsTask(AbsMailContactActivity activity, 
			TaskRegistry taskManager, ContactSummary [] contacts,
			ArrayList groupIds) {
		super(taskManager);
		
		this.activity = activity;
		this.taskManager = taskManager;
		this.contacts = contacts;
		this.groupIds = groupIds;
		this.taskManager.register(this);
		failedContacts = new ArrayList<ContactSummary>();
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		
		try{
			// The ContactManager is created lazily and kept on the activity so other tasks reuse
			// it; LoadContactsTask.cancel may have set it back to null.
			if(activity.contactSelector == null){
				activity.contactSelector = new ContactManager(activity.activity, activity.account);
			}
			
			for(int j=0;j<contacts.length;j++){
				try{
					// The whole groupIds list is applied to each contact in turn.
					activity.contactSelector.updateGroupMembers(contacts[j].getLinkManID(), groupIds);
				} catch (CancellationException e1) {
					e1.printStackTrace();
				} catch (ContactResponseException e) {
					// contacts that were deleted on the server are reported afterwards
					if(Pattern.matches("(.*)(dose not exist)(.*)", e.getMessage())){
						failedContacts.add(contacts[j]);
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					networkFailed = true;
				}
			 }
			
		}catch(CancellationException e){
			e.printStackTrace();
		}
		

		
		return null;
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		if(!activity.destroyed) {
			activity.showLoadingDialog("正在处理，请稍候...");
		}
	}
	
	@Override
	protected void onPostExecute(Void result){
		taskManager.unregister(this);
		activity.dismissLoadingDialog();
		// Sent even after partial failure, so listeners refresh for the contacts that were
		// updated.
		Intent intent = new Intent("com.contact.modify");
		activity.activity.sendBroadcast(intent);
		
		if(failedContacts != null && !failedContacts.isEmpty())
			MailUtils.showShortToast(activity.activity, "部分已被删除的联系人添加到组失败，请刷新列表...");
		
		if(networkFailed)
			MailUtils.showShortToast(activity.activity, "网络异常，部分联系人添加到组失败，请稍后重试");
		
		failedContacts.clear();
		super.onPostExecute(result);
		
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

}
