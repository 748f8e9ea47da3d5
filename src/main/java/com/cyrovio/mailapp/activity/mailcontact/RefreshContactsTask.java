/*
 * Saves a snapshot of contact list items and group names through the activity's shared
 * ContactManager in the background, then puts the same snapshot back into the adapter. The
 * constructor copies the passed list and registers the task, and onPostExecute unregisters it.
 * Only CancellationException is caught around the save.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mailapp.mailcontact.ContactManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

public class RefreshContactsTask extends RegisteredTask<Void, Void, Void> {
	final AbsMailContactActivity activity;
	private List<ContactListItem> contacts;
	private TaskRegistry taskManager;

	public RefreshContactsTask(AbsMailContactActivity activity, TaskRegistry taskManager,  
            List ccontacts) {
		super(taskManager);
		this.activity = activity;
		this.taskManager = taskManager;
						
		// The copy keeps the snapshot apart from the adapter's items list, which onPostExecute
		// clears before re-adding.
		contacts = new ArrayList<ContactListItem>();
		contacts.addAll(ccontacts);		
		
		this.taskManager.register(this);
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		try{	
			
			if(activity.contactSelector == null)
				activity.contactSelector = new ContactManager(activity.activity
						, activity.account);
			 activity.contactSelector.saveContacts(contacts, activity.groupNames);
				 

			
		}catch(CancellationException e){
			e.printStackTrace();
		}
		
		return null;
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
	}
	
	@Override
	protected void onPostExecute(Void result){
		taskManager.unregister(this);
			
		// An empty snapshot leaves the adapter untouched.
		if(contacts != null && !contacts.isEmpty()){
			((ContactListAdapter)activity.contactAdapter).items.clear();
			((ContactListAdapter)activity.contactAdapter).items.addAll(contacts);
			contacts = null;
			((ContactListAdapter)activity.contactAdapter).notifyDataSetChanged();
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
}
