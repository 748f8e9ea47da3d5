/*
 * Deletes one contact for MailContactDetailActivity in the background and reports the result on
 * the UI thread. A loading dialog is shown before the work starts. Afterwards, unless the activity
 * is finishing, the task unregisters from the helper and hides the dialog. It then either finishes
 * the activity and broadcasts "com.contact.modify", or shows a failure toast.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.cn21.android.util.AsyncFramework;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

class DeleteContactTask extends AsyncFramework<Long, Void, Boolean> {
	final MailContactDetailActivity activity;
    
	DeleteContactTask(MailContactDetailActivity activity) {
		this.activity = activity;
	}

    @Override
    protected Boolean doInBackground(Long... contactIds) {
    	List<Long> ids = new ArrayList<Long>(1);
    	// Only contactIds[0] is read; any further ids are ignored. It is wrapped in a one-element
    	// list for deleteContacts.
    	ids.add(Long.valueOf(contactIds[0].longValue()));

        try {
        	if (activity.contactHelper == null) {
        		activity.contactHelper = new ContactManager(activity, activity.account);
            }
        	
            // A cancel arriving before the request starts ends here as false, and no delete is
            // sent.
            synchronized (this) {
                if (isCancelled())
                    throw new CancellationException();
            }
            
            return activity.contactHelper.deleteContacts(ids);
            
        } catch (CancellationException e) {
            return false;
        } catch (ContactResponseException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }
    
    @Override
    protected void onPreExecute() {  	
    	activity.showLoading("正在删除该联系人，请稍候...", false);
        super.onPreExecute();
    }
    
    @Override
    protected void onPostExecute(Boolean result) {  	
    	// When the activity is finishing, nothing below runs, including unregister and
    	// super.onPostExecute.
    	if (!activity.isFinishing()) {
	    	activity.getHelper().unregister(this);
	    	activity.dismissLoading();
	    	if (result.equals(true)) {
	    		activity.showToast("成功删除联系人!", Toast.LENGTH_SHORT);
	    		((Activity) activity.context).finish();
	    		Intent intent = new Intent();
	            intent.setAction("com.contact.modify");
	            activity.sendBroadcast(intent);
	    	} else {
	    		activity.showToast("删除失败，请返回或稍后再试...", Toast.LENGTH_SHORT);
	    	}
			super.onPostExecute(result);
    	}
    }
}
