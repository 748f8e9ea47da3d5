/*
 * Loads one contact and the full group list for the detail activity, off the UI thread.
 * doInBackground fetches the contact, reads its group ids, then fetches the groups, and returns a
 * status code: 0 for success, 1 for cancellation, 2 for a response or I/O error. onPostExecute
 * turns that code into one of two outcomes: a failure toast that closes the activity, or a group
 * label and a call to bindContact. The refreshing flag only changes the loading message.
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
import java.util.List;
import java.util.concurrent.CancellationException;

class ContactDetailLoadTask extends AsyncFramework<Long, Void, Integer> {
    Contact contact;
    ArrayList<Long> groupIds;
    List<ContactGroup> groups;
    final MailContactDetailActivity contactActivity;
    // 标记当前操作是否为刷新
    private boolean refreshing = false;

    ContactDetailLoadTask(MailContactDetailActivity contactActivity,
            boolean isOnRefreshing) {
        this.contactActivity = contactActivity;
        refreshing = isOnRefreshing;
    }

    @Override
    protected Integer doInBackground(Long... arg) {
        // onPostExecute reads this status code. It stays 0 when no exception occurs, even if the
        // contact is not found.
        int what = 0;
        long contactId = arg[0];
        try {
            if (contactActivity.contactHelper == null)
                contactActivity.contactHelper = new ContactManager(
                        contactActivity, contactActivity.account);

            // do cancel
            synchronized (this) {
                if (isCancelled())
                    throw new CancellationException();
            }

            // A null contact skips both group lookups, and onPostExecute then treats it as a
            // failure even though what is 0.
            contact = contactActivity.contactHelper.getContact(contactId);
            if (contact != null) {
                groupIds = contact.getLinkManGroupIdList();
                synchronized (this) {
                    if (isCancelled())
                        throw new CancellationException();
                }

                // do cancel
                synchronized (this) {
                    if (isCancelled())
                        throw new CancellationException();
                }
                groups = contactActivity.contactHelper.getGroups();
            }
        } catch (CancellationException e) {
            // Cancellation is reported as 1, so onPostExecute only hides the loading indicator,
            // with no toast and no finish.
            what = 1;
        } catch (ContactResponseException e) {
            what = 2;
        } catch (IOException e) {
            what = 2;
        }

        return what;
    }

    @Override
    protected void onPreExecute() {
        // dialog
        if (!refreshing)
            contactActivity.showLoading("正在获取联系人详细信息，请稍候...", true);
        else
            contactActivity.showLoading("正在刷新联系人详细信息，请稍候...", true);

        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Integer what) {
        if (contactActivity.isFinishing()) {
            return;
        }

        contactActivity.getHelper().unregister(this);

        contactActivity.dismissLoading();

        // Cancellation ends here, after unregistering and dismissing the loader, and leaves the
        // activity's fields unchanged.
        if (what == 1) {
            // canceled
            return;
        }

        // A missing contact gets the same toast and finish as a response or I/O error.
        if (what == 2 || contact == null) {
            // failure
            contactActivity.showToast("未能获取详细信息，请重新操作", Toast.LENGTH_LONG);
            contactActivity.finish();
        } else if (what == 0) {
            // succ
            contactActivity.contactInfo = contact;
            contactActivity.groupKey = "";
            // For example, ids [3, 7] become one label of those groups' names, joined by
            // joinGroupNames from the loaded groups. A null or empty id list gets the fixed
            // "ungrouped" label instead.
            if (groupIds != null && !groupIds.isEmpty()) {
                contactActivity.groupKey = ContactGroupAdapter
                        .joinGroupNames(groupIds, groups);
            } else {
                contactActivity.groupKey = "未分组";
            }

            // bind
            contactActivity.bindContact(contactActivity.contactInfo,
                    contactActivity.groupKey);
            // Groups and ids are stored only on success; after a failure the activity keeps its
            // previous values.
            contactActivity.groups = groups;
            contactActivity.groupIds = groupIds;
        }

        super.onPostExecute(what);
    }

}
