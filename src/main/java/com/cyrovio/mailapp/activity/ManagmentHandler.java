/*
 * Main-thread handler for the agency management screen, acting on codes such as 1, 101, 102 and
 * 1001 from LoadAgencyListTask and 0 for a failed delete. Each message first dismisses both
 * dialogs and unregisters the load and reload tasks, then updates the list, empty view, add button
 * and edit mode according to the code. Every message that reaches the switch ends by resetting
 * selectedIndex to -1.
 */
package com.cyrovio.mailapp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cn21.android.utils.MailUtils;

class ManagmentHandler extends Handler {
		final MailSetAgencyManagmentActivity activity;

		ManagmentHandler(MailSetAgencyManagmentActivity activity) {
			this.activity = activity;
		}
		
		public void handleMessage(Message msg) {
			// Dropped once the screen is finishing or destroyed, so no view is touched after
			// teardown.
			if (activity.isFinishing() || activity.destroyed) {
				return;
			}
			
	    int size;
	    String tempEmail = "";
	    if(null!=activity.progressDialog && activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
	    if(activity.loadingDialog!=null && activity.loadingDialog.isShowing()) {
	    	activity.loadingDialog.dismiss();
	    }
	    
	    if (activity.loadTask != null) activity.getHelper().unregister(activity.loadTask);
	    if (activity.reloadTask != null) activity.getHelper().unregister(activity.reloadTask);
	    
	    switch (msg.what) {
	    case 0:
	    	MailUtils.showLongToast(activity, "删除失败，请稍候再试...");
	    	break;
	    case 1:
	    	MailUtils.showLongToast(activity, "删除成功!");
	    	// The selected email is captured before selectedEmail is cleared, then passed to
	    	// deleteFolder.
	    	tempEmail = activity.selectedEmail;
	    	activity.deleteFolder(tempEmail);
	    	activity.selectedEmail = null;
	    	synchronized(activity.popSettings) {
	    		// When the last entry is gone, the empty view replaces the list, the edit button
	    		// is hidden and selection mode ends.
	    		if(activity.popSettings.size() <=0){
	    			activity.emptyView.setVisibility(View.VISIBLE);
	    			activity.listView.setVisibility(View.GONE);
	    			activity.navigationBar.hideRightButton();
	    			activity.exitSelectionMode();
	    		}
	    	}
	    	
	    	if(activity.listAdapter != null){
	    		activity.listAdapter.notifyDataSetChanged();
	    	}
	    	break;
	    case 101:
	    	
	      synchronized(activity.popSettings) {
	         // The size is read under the list's lock and then used outside it.
	         size = activity.popSettings.size();
	      }
	      if(size <=0){
	         activity.emptyView.setVisibility(View.VISIBLE);
	      	 activity.listView.setVisibility(View.GONE);
	      	 activity.navigationBar.hideRightButton();
	      	 activity.exitSelectionMode(); 
	    		
	      	 // With no entries, the list is also cleared and the existing adapter refreshed, if
	      	 // there is one.
	      	 if(activity.listAdapter != null){
	      		synchronized(activity.popSettings) {
	      			activity.popSettings.clear();
	      		}
	      		activity.listAdapter.notifyDataSetChanged();
	      	}
	    } else {
	    		activity.emptyView.setVisibility(View.GONE);
	    		activity.listView.setVisibility(View.VISIBLE);
		        
	        activity.showListAndEditButton();
	        // A new adapter is built each time a non-empty list arrives, rather than refreshing
	        // the old one.
	        activity.listAdapter = new PopSettingListAdapter(activity);
	        activity.listView.setAdapter(activity.listAdapter);
	    	}

	    	break;
		  case 1001:
		  	// The account cannot use agency mailboxes, so the list and add button are hidden and
		  	// the empty view shows the reason.
		  	activity.listView.setVisibility(View.GONE);
        activity.emptyView.setText("该账户不支持代收...");
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.addPopButton.setVisibility(View.GONE);
        activity.navigationBar.hideRightButton();
        activity.addPopButton.setVisibility(View.GONE);
        activity.exitSelectionMode();
		  	break;
		  case 102:
		  	activity.runOnUiThread(new ListErrorFinishRunnable(this));
		  	break;
		  default: 
		  	break;      
	    }
	    
	    // Reset for every message that passed the finishing check, whatever its code.
	    activity.selectedIndex = -1;
	  }
	};
