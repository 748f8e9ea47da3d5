/*
 * Deletes a batch of contacts on a background task while a progress dialog is shown, then reports
 * the outcome on the UI thread. The constructor registers the task with the given controller, and
 * onPostExecute removes it again, so each instance stays registered from creation until its result
 * is delivered. Success is announced by a broadcast, and any failure, including a caught
 * exception, ends in a toast.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.content.Context;
import android.content.Intent;

import com.cn21.android.util.AutoCancelController;
import com.cn21.android.util.AutoCancelFramework;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.activity.CustomDialogHelper;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;
import com.melletix.k9.Account;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CancellationException;

/** 
 * 删除联系人
 * 
 */
public class DeleteContactFramework extends AutoCancelFramework<Void, Void, Boolean> {
	private AutoCancelController autoCancelController = null;
    private CustomDialogHelper.MyProgressDialog mDialog = null;
    private Context mContext = null;
    private Long mLinkMainID = null;
    private List<Long> mLinkMainIds = null;
    private Account mAccount = null;
    	
	/**
	 * The id list is stored by reference, so the caller should leave it unchanged until the
	 * deletion has run.
	 */
	public DeleteContactFramework(AutoCancelController autoCancelController, Context ctx, List<Long> linkMainID, Account account) {
		super(autoCancelController);
		this.autoCancelController = autoCancelController;
		this.autoCancelController.add(this);
        this.mContext = ctx;
        this.mLinkMainIds = linkMainID;
        this.mAccount = account;
    }
	
	@Override
    protected void onPreExecute() {
        // The dialog is kept in mDialog so that onPostExecute can close it once the result
        // arrives.
        mDialog = CustomDialogHelper.showProgressDialog(mContext, "请稍候...");
        super.onPreExecute();
    }

	@Override
    protected Boolean doInBackground(Void... params) {
        // Cancellation, contact-response and I/O failures are each printed and fall through to
        // return false, so the result handed to onPostExecute is never null.
        try 
        {
			ContactManager manager = new ContactManager(this.mContext, this.mAccount);
			boolean success = manager.deleteContacts(this.mLinkMainIds);
			return success;	
        } 
        catch (CancellationException e) 
        {
            e.printStackTrace();

        } 
        catch (ContactResponseException e) 
        {
			e.printStackTrace();
		} 
        catch (IOException e) 
        {
			e.printStackTrace();
		}
        return false;
    }

	@Override
    protected void onPostExecute(Boolean result) {
		this.autoCancelController.remove(this);
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (result) {
        	// The broadcast carries no extras, so receivers learn only from the action that the
        	// contact data changed.
        	Intent it = new Intent("com.contact.modify");
        	this.mContext.sendBroadcast(it);
        } else {
        	MailUtils.showLongToast(this.mContext, "删除失败，请刷新列表...");
        }

        super.onPostExecute(result);
    }
}
