/*
 * Fetches the group list for the edit activity and, unless groupOnly is set, also one contact.
 * doInBackground writes the groups and the contact's group ids straight onto the activity. It
 * returns the contact, or null on cancellation, on error, or in groupOnly mode. onPostExecute
 * replaces null groups or ids with empty lists, then either shows the contact or closes the
 * activity with a toast when it is missing. In groupOnly mode it reports only a recorded failure.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.widget.Toast;

import com.cn21.android.util.AsyncFramework;
import com.cyrovio.mailapp.mailcontact.Contact;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

class ContactFetchTask extends AsyncFramework<Long, Void, Contact> {
    final MailContactEditActivity activity;
    /**
     * When true, only groups are loaded and a null result is expected.
     */
    boolean groupOnly = false;
    /**
     * Only response or I/O errors set this, so a cancellation is never reported as a failure in
     * groupOnly mode.
     */
    private boolean failed = false;

    public ContactFetchTask(MailContactEditActivity activity, boolean groupOnly) {
        this.activity = activity;
        this.groupOnly = groupOnly;
    }

    @Override
    protected Contact doInBackground(Long... params) {
        Contact contact = null;
        long contactId = params[0];
        try {
            if (activity.contactManager == null)
                activity.contactManager = new ContactManager(activity,
                        activity.account);

            // do cancel
            synchronized (this) {
                if (isCancelled())
                    throw new CancellationException();
            }

            // Groups are assigned before the contact request, so they stay on the activity even if
            // that later request fails.
            activity.groups = activity.contactManager.getGroups();
            if (!groupOnly) {
                // do cancel
                synchronized (this) {
                    if (isCancelled())
                        throw new CancellationException();
                }
                contact = activity.contactManager.getContact(contactId);
                if (contact != null) {
                    ArrayList<Long> groupIds = contact.getLinkManGroupIdList();
                    // A null id list leaves any earlier activity.groupIds in place.
                    if (groupIds != null) {
                        activity.groupIds = groupIds;
                    }
                }
            }
        } catch (CancellationException e) {
            // Every early return yields null; onPostExecute tells the cases apart only through
            // failed and groupOnly.
            return null;
        } catch (ContactResponseException e) {
            failed = true;
            return null;
        } catch (IOException e) {
            failed = true;
            return null;
        }
        return contact;
    }

    @Override
    protected void onPreExecute() {
        if (groupOnly) {
            activity.showProgress("正在获取组信息...", true);
        } else {
            activity.showProgress("正在获取联系人详细信息，请稍候...", true);
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Contact contact) {
        if (activity.isFinishing()) {
            return;
        }
        activity.getHelper().unregister(this);
        // dialog
        activity.dismissProgress();
        // This guarantees non-null lists for GroupConfirmListener and EditClickListener, which
        // read these fields, even after a failed fetch.
        if (activity.groupIds == null) {
            activity.groupIds = new ArrayList<Long>();
        }
        if (activity.groups == null) {
            activity.groups = new ArrayList<ContactGroup>();
        }
        super.onPostExecute(contact);
        // In groupOnly mode a null result is normal, so there only a recorded failure is
        // reported.
        if (!groupOnly) {
            // Outside groupOnly mode, a null contact closes the activity with a toast, whether it
            // came from cancellation, an error or a missing contact.
            if (contact == null) {
                // failure
                activity.showToast("未能获取详细信息，请重新操作", Toast.LENGTH_LONG);
                activity.finish();
            } else {
                // succ
                activity.linkMan = contact;
                activity.showContact(contact);
            }
        } else if (failed) {
            activity.showToast("未能获取组信息，请重新操作", Toast.LENGTH_LONG);
        }
    }
}
