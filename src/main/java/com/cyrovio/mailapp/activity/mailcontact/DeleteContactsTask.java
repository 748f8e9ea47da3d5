/*
 * Deletes the given contact ids through a new ContactManager on a background thread while a
 * progress dialog shows. The constructor registers the task, and onPostExecute unregisters it. On
 * success a com.contact.modify broadcast lets listeners reload. On failure a short toast is shown
 * instead, and a caught exception counts as a failure.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Context;
import android.content.Intent;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.activity.LoadingDialog;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;
import com.melletix.k9.Account;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;

public class DeleteContactsTask extends RegisteredTask<Void, Void, Boolean> {

	private TaskRegistry taskManager = null;
	private LoadingDialog dialog = null;
	private Context context = null;
	private Long contactId = null;
	private List<Long> contactIds = null;
	private Account account = null;

	public DeleteContactsTask(TaskRegistry taskManager, 
			Context ctt, List<Long> ccid, Account acc) {
		super(taskManager);
		this.taskManager = taskManager;
		this.taskManager.register(this);

		this.context = ctt;
		this.contactIds = ccid;
		this.account = acc;
	}


	@Override
	protected Boolean doInBackground(Void... arg0) {
		try{
			ContactManager contactManager = new ContactManager(context, account);
			// The boolean from deleteContacts becomes the task result unchanged.
			return contactManager.deleteContacts(contactIds);

		}catch(CancellationException e){
			e.printStackTrace();
		} catch (ContactResponseException e) {
			e.printStackTrace();
		} catch (IOException ee) {
			ee.printStackTrace();
		}
		
		// Reached only after one of the caught exceptions, so each of them is reported as false.
		return false;
	}
	@Override
	protected void onPreExecute(){
		// Created before calling super and kept so onPostExecute can dismiss it.
		dialog = CloudDialogs.createProgressDialog(context, "请稍候...");
			
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(Boolean result){
		taskManager.unregister(this);
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		
		if(result){
			Intent intent = new Intent("com.contact.modify");
			context.sendBroadcast(intent);
		}
		else {
			MailUtils.showShortToast(context, "删除失败，请刷新列表...");
		}
		
		super.onPostExecute(result);
	}
}
