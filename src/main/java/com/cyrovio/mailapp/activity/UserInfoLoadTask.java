/*
 * Fetches the account's sender name from the mail API in the background, using the address and the
 * password held in the account's store URI. On the UI thread it stores that name, or the address's
 * local part when none came back, on the activity and the account. It then saves the account,
 * fills the name field and counts one load on the progress listener. Cancelling stops the API call
 * and, if the field is still empty, fills it with the same fallback name.
 */
package com.cyrovio.mailapp.activity;

import android.text.TextUtils;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mailapp.mailapi.MailApi2;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.concurrent.CancellationException;

class UserInfoLoadTask extends RegisteredTask<Void, Void, String> {
	private TaskRegistry taskManager = null;
    private ProgressListener listener = null;
    private MailApi2 mailApi = null;
    
    final PersonalSettingsActivity activity;

    public UserInfoLoadTask(PersonalSettingsActivity activity, TaskRegistry taskManager,ProgressListener progressListener) {
        super(taskManager);
        this.activity = activity;
        this.taskManager = taskManager;
		this.listener = progressListener;
        // The task registers itself here. Both onPostExecute and cancel unregister it and clear
        // the field, so unregistering happens at most once.
        this.taskManager.register(this);
    }

    @Override
	protected String doInBackground(Void... params) {
    	String senderName = null;
    	URI uri = null;
    	String password = "";
		try {
			uri = new URI(activity.account.getStoreUri());
		} catch (URISyntaxException e1) {
			e1.printStackTrace();
		}
    	
    	if (uri != null && uri.getUserInfo() != null) {
    		// The limit -1 keeps empty fields. The password is the third colon-separated part,
    		// URL-decoded: for a:b:c%21 it is c!. With fewer parts, or an unparsable URI, it keeps
    		// its initial value.
    		String userInfo[] = uri.getUserInfo().split(":", -1);
    		if (userInfo.length > 2) {
        	try {
        		password = URLDecoder.decode(userInfo[2], "UTF-8");
        	} catch (UnsupportedEncodingException enc) {
        		password = userInfo[2];
        	}
    		}
    	}   
    	
    	mailApi = MailApi2.create(activity.account.getEmail(), password);
    	
        // API and IO failures are printed and leave senderName null, which onPostExecute replaces
        // with the fallback. The finally block cancels the API object whether or not the call
        // succeeded.
        try {
        	senderName = mailApi.getSenderName();
        } catch (CancellationException ce) {
            ce.printStackTrace();
        } catch (MailAPIException me) {
            me.printStackTrace();
        } catch (IOException ie) {
        	ie.printStackTrace();
        } finally {
            mailApi.cancel();
        }

        return senderName;
    }

    @Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.showProgress();
		}
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String senderName) {
        if (!TextUtils.isEmpty(senderName)) {
            activity.senderName = senderName;
        } else{
        	activity.senderName = activity.account.getEmail();
        	activity.senderName = activity.senderName
					.substring(0, activity.senderName.indexOf("@") == -1 ? activity.senderName
							.length() : activity.senderName.indexOf("@"));
        }


        activity.account.setName(activity.senderName);
        // The save is serialized on the account manager.
        synchronized (activity.accountManager) {
        	if (activity.account != null) {
        		activity.account.save(activity.accountManager);
        	}
        }
        
        activity.nameEdit.setText(activity.senderName);
        activity.nameEdit.setSelection(activity.senderName.length());
        if (listener != null) {
			listener.hideProgress();
		}
        super.onPostExecute(senderName);
        if (taskManager != null) {
            synchronized (taskManager) {
                taskManager.unregister(this);
                taskManager = null;
            }
        }
    }

    @Override
	public void cancel() {
        if (mailApi != null) {
            mailApi.cancel();
        }
        if (taskManager != null) {
            synchronized (taskManager) {
                taskManager.unregister(this);
                taskManager = null;
            }
        }

        if (TextUtils.isEmpty(activity.nameEdit.getText().toString())) {
	        
        	activity.senderName = activity.account.getEmail();
        	activity.senderName = activity.senderName
					.substring(0, activity.senderName.indexOf("@") == -1 ? activity.senderName
							.length() : activity.senderName.indexOf("@"));
        	activity.account.setName(activity.senderName);
        	activity.nameEdit.setText(activity.senderName);
	        activity.nameEdit.setSelection(activity.senderName.length());
        }
        
        super.cancel();
    }
}
