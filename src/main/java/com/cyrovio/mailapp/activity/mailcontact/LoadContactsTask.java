/*
 * Loads the contact list for one group id in the background through
 * ContactListAdapter.loadContacts, then installs it in the adapter on the UI thread. Exceptions
 * are caught and kept in lastError. After a load the task rebuilds the group popup and may start a
 * RefreshContactsTask that saves the displayed items. It also opens the prompt activity when the
 * activity is not yet marked as used. cancel calls cancel on the activity's shared ContactManager
 * and clears that field, so the next task creates a new one.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Intent;
import android.widget.Toast;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.activity.BaseActivity;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;
import com.melletix.k9.K9;

import java.io.IOException;
import java.util.concurrent.CancellationException;

public class LoadContactsTask extends RegisteredTask<Void, Void, ContactLoadResult>{
	final AbsMailContactActivity activity;
	private TaskRegistry taskManager;
	private long contactId;
	private Exception lastError = null;

	public LoadContactsTask(AbsMailContactActivity activity, TaskRegistry taskManager,
			long cid) {
		super(taskManager);
		this.activity = activity;
		this.taskManager = taskManager;
		this.contactId = cid;
		this.taskManager.register(this);
	}


	@Override
	protected ContactLoadResult doInBackground(Void... arg0) {
		// Set on the worker thread before loading; onPostExecute reads it to decide whether to
		// start the refresh.
		activity.currentGroupId = contactId;
		try{
			 return ((ContactListAdapter)activity.contactAdapter)
			 .loadContacts(this.contactId);
			 
		} catch(CancellationException e){
			e.printStackTrace();
			lastError = e;
		} catch(ContactResponseException e){
			e.printStackTrace();
			lastError = e;
		} catch(IOException ee){
			ee.printStackTrace();
			lastError = ee;
		}
		catch(Exception g){
			g.printStackTrace();
			lastError = g;
		}
		return null;
	}
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		if(!activity.destroyed){
			activity.showLoadingDialog("正在加载...");
		}
	}
	
	@Override
	protected void onPostExecute(ContactLoadResult result) {
		super.onPostExecute(result);
		taskManager.unregister(this);
		
		// doInBackground returns null only after catching an exception, so a null result always
		// stops here. The selection and load-more paths give a null group without an error, so
		// they continue.
		if((result == null || result.contactGroupResult == null) && lastError != null){
			activity.dismissLoadingDialog();
			Toast.makeText(activity.activity, "获取通讯录数据失败，请重试...", Toast.LENGTH_LONG)
			.show();
			return;
		}
		
		((ContactListAdapter)activity.contactAdapter).items.clear();
		if(result.contactListResult != null && !result.contactListResult.isEmpty()){
			((ContactListAdapter)activity.contactAdapter).items.addAll(result.contactListResult);
			// Dropped after copying, so only the adapter's list holds the items.
			result.contactListResult = null;
		}
		((ContactListAdapter)activity.contactAdapter).notifyDataSetChanged();
		activity.popupWindow = activity.createGroupPopup();
		activity.isContactVisible(result.contactGroupResult);
		if(activity.loadingDialog == null)
			activity.dismissLoadingDialog();
		else
			activity.loadingDialog.dismiss();
		
		// For group id -1 with showPhotos false, the displayed items are saved on the app's dual
		// executor. RefreshContactsTask copies the list in its constructor, so later changes to
		// items do not reach it.
		if(activity.currentGroupId == -1L && !activity.showPhotos){
			BaseActivity baseAct = (BaseActivity)activity.activity;
			new RefreshContactsTask(activity, baseAct.getHelper(), 
					((ContactListAdapter)activity.contactAdapter).items)
					.executeOnExecutor(((Mail189App) K9.app).getDualExecutor()
					, new Void[0]);
		}
		
		// The activity is marked before the prompt activity is launched.
		if(!activity.alreadyUsed && !activity.showSectionHeaders){
			activity.markAlreadyUsed();
			Intent fi = new Intent(activity.activity, MailContactPromptActivity.class);
			activity.activity.startActivity(fi);
		}

	}
	
	@Override
	public void cancel(){
		// registry is the field inherited from RegisteredTask.
		if(registry != null)
			registry.unregister(this);
		if(activity.contactSelector != null) {
			activity.contactSelector.cancel();
			activity.contactSelector = null;
		}
		super.cancel();
	}
}
