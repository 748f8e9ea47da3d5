/*
 * Main-thread handler that turns AgencySaveTask's message codes into toasts on the agency settings
 * screen. Every message that arrives while the screen is open first dismisses the progress dialog,
 * sets isCreating back to true and unregisters the account check task. Codes 0 and 6 also clear
 * PopServerClient's cache and close the screen.
 */
package com.cyrovio.mailapp.activity;

import android.os.Handler;
import android.os.Message;

import com.cn21.android.utils.MailUtils;
import com.cn21.android.utils.PopServerClient;

class AgencySetHandler extends Handler {
		final MailSetAgencyActivity activity;

		AgencySetHandler(MailSetAgencyActivity activity) {
				this.activity = activity;
		}
		
		@Override
		public void handleMessage(Message msg) {	
    	// Messages that arrive once the screen is finishing are dropped, so no toast or dialog
    	// call reaches a closing activity.
    	if(activity.isFinishing()) return;
    	
    	if(null != activity.progressDialog && activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
    	
    	synchronized(this) { activity.isCreating = true; }
    	
    	if(null != activity.accountCheckTask) activity.getHelper().unregister(activity.accountCheckTask);
    	
			switch (msg.what) {
	    case 0:
	    	MailUtils.showLongToast(activity, "添加成功!");
	    	PopServerClient.clearCache();
    		activity.finish();
	    	break;
	    case 1:
				MailUtils.showShortToast(activity, "请确认邮箱帐号和密码正确!");
	    	break;
	    case 2:
	    	MailUtils.showShortToast(activity, "添加失败，请稍候再试...");
	    	break;
	    case 3:
	    	MailUtils.showShortToast(activity, "该代收邮箱已存在!");
	    	break;
	    case 4:
	    	MailUtils.showShortToast(activity, "删除成功!");
	    	break;
	    case 5:
	    	MailUtils.showShortToast(activity, "删除失败，请稍候再试!");
	    	break;
	    case 6:
	    	MailUtils.showShortToast(activity, "修改设置成功!");
	    	PopServerClient.clearCache();
    		activity.finish();
	    	break;
	    case 7:
	    	MailUtils.showShortToast(activity, "修改设置失败,请稍候再试...");
	    	break;
	    case 8:
	    	MailUtils.showShortToast(activity, "请确认服务器与端口设置正确！");
	    	break;
	    case 9:
	    	MailUtils.showShortToast(activity, "服务异常，请稍后再试...");
	    	break;
	    
	    case 106:
	    	// Code 106 shows the limit toast and marks isDuplicate on the activity.
	    	activity.runOnUiThread(new HandlerLimitRunnable(this));
	    	activity.isDuplicate = true;
	    	break;
	    default:
	    	// Any code not listed above falls through to a generic server-settings toast.
	    	MailUtils.showShortToast(activity, "请确认服务器设置正确或稍候再试..");
	    	break;
	    }
	  }
}
