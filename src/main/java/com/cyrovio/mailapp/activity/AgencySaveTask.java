/*
 * Background job that creates or modifies an agency mailbox on the POP settings service and
 * reports the outcome to the settings screen's handler as a numeric message code. It first stops
 * with a same-account toast when, for one domain, the main account queried for the address equals
 * the typed password. It then derives the login name from the account email and the password from
 * the store URI. When creating, it lists the existing agencies to enforce a limit of six. Between
 * network steps it checks the cancelled flag under its own lock and unregisters itself from the
 * activity's helper when cancelled.
 */
package com.cyrovio.mailapp.activity;

import android.os.Message;
import android.text.TextUtils;

import com.cn21.android.util.CancellableRunnable;
import com.cn21.android.utils.NetworkReporter;
import com.cn21.android.utils.PopRequest;
import com.cn21.android.utils.PopServerClient;
import com.cn21.android.utils.PopSettingSet;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.List;

class AgencySaveTask implements CancellableRunnable {
	final MailSetAgencyActivity activity;
	private final String address, password, option;
	private boolean cancelled;

	AgencySaveTask(MailSetAgencyActivity activity, String address, String password, String option) {
		this.activity = activity;
		this.address = address;
		this.password = password;
		this.option = option;
		cancelled = false;
	}
	
	public boolean isCancelled() { return cancelled; }
	
	/**
	 * Takes the task's own lock, the same lock the checkpoints in run use, so a cancel lands
	 * either before a check or after it.
	 */
	public void cancel() { synchronized(this) { cancelled = true; } }
	
	public void run() {
		String userName = "";
		// Each checkpoint like this one unregisters the task before returning, so a cancelled task
		// leaves no registration behind and sends no handler message.
		synchronized(this) {
			if (isCancelled()) {
				activity.getHelper().unregister(this);
				return;
			}
		}
		
		// the agency mailbox must not be the account itself
	  if(address.contains("@189.cn")){
	  	try {
	  		userName = NetworkReporter.queryMainAccount(address);
	  	} catch (Exception e) {
	  		// A failed query is only printed and leaves userName as the empty string.
	  		e.printStackTrace();
	  	}
	  	
	  	if(password.equals(userName)){
	  		// The address-to-name mapping is cached only when the query returned a non-empty name.
	  		if (!TextUtils.isEmpty(userName)) {
	  			NetworkReporter.saveReportInfo(activity,address, userName);
	  		}
	  		
      	// The dismiss and the toast run on the UI thread, and the task returns without sending a
      	// handler message, so AgencySetHandler never sees this outcome.
      	activity.runOnUiThread(new ReceiveSameAccountDismissRunnable(this));
        return;
	  	}
	  }
	  
	  Message msg = Message.obtain();
    
	  URI uri = null;
		try {
			uri = new URI(activity.accountInfo.getStoreUri());
		} catch (URISyntaxException e) {
			
		}
		
		String userInfo = uri.getUserInfo();
        
    // The user info is split on ":" and element 2 is used as the login password after URL
    // decoding; for example, "a:b:c%21" yields "c!".
    String[] defaultUserInfo = userInfo.split(":");  
    
    // resolve the user name used to log in to the agency service
    String email = activity.accountInfo.getEmail();
    
    synchronized(this) {
			if (isCancelled()) {
				activity.getHelper().unregister(this);
				return;
			}
		}
    
		// The login name is looked up in order: the cached report info for the email, then a
		// remote query (cached when non-null), then the part of the email before the "@".
		userName = NetworkReporter.getReportInfo(activity,email);
		if(null==userName||userName.length()<=0){
			try {
				userName = NetworkReporter.queryMainAccount(email);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if (null!=userName) {
				NetworkReporter.saveReportInfo(activity,email, userName);
			}
		}
      
		if(null==userName||userName.length()<=0){
	    int lastAtPos = email.contains("@") ? email.indexOf("@") : email.length()-1;
		  userName = email.substring(0, lastAtPos);
		}
		
		String curName;
	  // Emails outside the checked domain family log in with the full address; emails inside it
	  // use the resolved main account name.
	  if(!email.contains("@189")){
	  	curName = email;
	  } else curName = userName;
	    
	  String uinfo = defaultUserInfo[2];
	  try {
  		uinfo = URLDecoder.decode(defaultUserInfo[2],"UTF-8");
  	} catch (UnsupportedEncodingException e) {
		}   
		
		// Cleared before the network calls; AgencySetHandler sets it back to true whenever it
		// handles a result message.
		synchronized (this) { activity.isCreating = false; }
	  
	  PopRequest request = new PopRequest();
	  // A null agencyMail means a new agency is being created; otherwise the existing one,
	  // identified by agencyId, is modified.
	  if(activity.agencyMail == null){
	  	request.requestType = 1;
	  	String actionList = "";
	  	PopRequest reqList = new PopRequest();
	  	reqList.requestType = 4;
	  	reqList.action = "list";
	  	reqList.userName = curName;
	  	reqList.password = uinfo;
	  	
	  	synchronized(this) {
				if (isCancelled()) {
					activity.getHelper().unregister(this);
					return;
				}
			}
	  	
	  	// The list request (type 4) uses the same login as the later request, and its reply is
	  	// parsed only to count the existing agencies.
	  	actionList = PopServerClient.fetchDecodedResponse(reqList);
	  	
	  	synchronized(this) {
				if (isCancelled()) {
					activity.getHelper().unregister(this);
					return;
				}
			}
	  	
	  	// An empty reply, or one without "result:", is reported as code 9, the generic service
	  	// error.
	  	if(TextUtils.isEmpty(actionList)){
	    	msg.what = 9;
	    	activity.handler.sendMessage(msg);
	    	return;
	  	}
	  	
	  	if(actionList.contains("result:")){
	    	String resStr = actionList.substring(actionList.indexOf("result:")+"result:".length());
	    	PopSettingSet settingSet = new PopSettingSet();
	    	StringBuffer buffer = new StringBuffer(resStr);
	    	settingSet.loadFromStringBuffer(buffer);
	    	List listPop = settingSet.getPopSettingContainer();
	    	
	    	// Six or more existing entries send code 106, which AgencySetHandler turns into the
	    	// limit toast and the isDuplicate flag.
	    	if(listPop.size()>=6){
	    		msg.what = 106;
		    	activity.handler.sendMessage(msg);
		    	return;
	    	}
	    } else{
	    	msg.what = 9;
	    	activity.handler.sendMessage(msg);
	    	return;
	    }
	  	
	  	 request.action = "create";
	    
	    
	  } else{
	    request.requestType = 2;
	    request.action = "modify";
	    request.agencyId = Integer.toString(activity.agencyId);
	  }
	  
	  request.userName = curName;
	  request.password = uinfo;
	  request.agencyEmail = activity.emailInput.getText().toString().trim();
	  request.agencyPassword = activity.passwordInput.getText().toString().trim();
	  request.enabled = "true";
	  request.keepMail = activity.keepMailCheck.isChecked() ? "true" : "false";
	  request.option = option;
	  request.port = activity.portInput.getText().toString().trim();
	  request.server = activity.serverInput.getText().toString().trim();
	  request.history = activity.historyCheck.isChecked() ? "histroy" : "nohistory";
	  synchronized(this) {
			if (isCancelled()) {
				activity.getHelper().unregister(this);
				return;
			}
		}
	  // Sends the create (type 1) or modify (type 2) request; a null reply becomes code 9.
	  String result = PopServerClient.fetchDecodedResponse(request);
	  
	  synchronized(this) {
			if (isCancelled()) {
				activity.getHelper().unregister(this);
				return;
			}
		}
	  
	  if(result == null){
	  	msg.what = 9;
	  	activity.handler.sendMessage(msg);
	  	return;
	  }
	  
  	// Server results map to handler codes in this order, and the first matching substring wins:
  	// 1009 to 0 (added), 1003 to 1 (bad credentials), 1008 to 2 (add failed), 1004 to 3 (already
  	// exists), 1011 and 1010 to 4 and 5 (delete outcomes), 1013 to 6 (modified), 1012 to 7 (modify
  	// failed), 1020 to 8 (bad server or port). Anything else becomes 9.
  	if(result.contains("result:1009")){
    	msg.what = 0;
    } else if(result.contains("result:1003")){
    	msg.what = 1;
    } else if(result.contains("result:1008")){
    	msg.what = 2;
    } else if(result.contains("result:1004")){
    	msg.what = 3;
    	} else if(result.contains("result:1011")){
    	msg.what = 4;
    } else if(result.contains("result:1010")){
    	msg.what = 5;
    } else if (result.contains("result:1013")) {
    	msg.what = 6;
    } else if (result.contains("result:1012")) {
    	msg.what = 7;
    } else if (result.contains("result:1020")) {
    	msg.what = 8;
    } else if (result.contains("result:1007")) {
    	msg.what = 9;
    } else {
    	msg.what = 9;
    }
  	
  	activity.handler.sendMessage(msg);
	}
}
