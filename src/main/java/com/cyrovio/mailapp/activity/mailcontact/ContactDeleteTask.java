/*
 * Deletes one contact in the background for the edit activity. onPreExecute shows a progress
 * dialog, and doInBackground wraps the single id in a list for the activity's ContactManager.
 * onPostExecute unregisters the task from the activity helper and hides the dialog, then either
 * finishes the activity with a result and a broadcast or shows a failure toast. The ContactManager
 * is created lazily and stored on the activity, so later tasks reuse it.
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

class ContactDeleteTask extends AsyncFramework<Long, Void, Boolean> {
    final MailContactEditActivity activity;

    ContactDeleteTask(MailContactEditActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Long... arg) {
        boolean deleteSucc = false;
        // deleteContacts takes a list, but only arg[0] is used, so any further ids passed to
        // execute are ignored.
        List<Long> contactIds = new ArrayList<Long>(1);
        contactIds.add(arg[0].longValue());
        try {
            if (activity.contactManager == null)
                activity.contactManager = new ContactManager(activity,
                        activity.account);

            // do cancel
            synchronized (this) {
                // The task's lock is held while checking just before the network call; a cancelled
                // task leaves deleteSucc false.
                if (isCancelled())
                    throw new CancellationException();
            }
            deleteSucc = activity.contactManager.deleteContacts(contactIds);
        } catch (CancellationException e) {
        } catch (ContactResponseException e) {
        } catch (IOException e) {
        }

        // Any caught exception also returns false, which onPostExecute reports as a failed delete.
        return deleteSucc;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgress("正在删除该联系人，请稍候...", false);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean deleteSucc) {
        // If the activity is already closing, no dialog, toast or result is touched.
        if (activity.isFinishing()) {
            return;
        }
        activity.getHelper().unregister(this);
        // dialog
        activity.dismissProgress();
        if (deleteSucc.equals(true)) {
            activity.showToast("成功删除联系人!", Toast.LENGTH_SHORT);
            // This result intent marks the RESULT_OK returned to the caller as a deletion.
            Intent deleteIntent = new Intent();
            deleteIntent.setAction("com.contact.delete");
            ((Activity) activity.context).setResult(Activity.RESULT_OK,
                    deleteIntent);

            // A com.contact.modify broadcast is also sent on a successful save, and
            // GroupModifyReceiver reloads groups when it gets one.
            Intent intent = new Intent();
            intent.setAction("com.contact.modify");
            activity.sendBroadcast(intent);
            ((Activity) activity.context).finish();
        } else {
            activity.showToast("删除失败，请返回或稍后再试...", Toast.LENGTH_SHORT);
        }
        super.onPostExecute(deleteSucc);
    }
}
