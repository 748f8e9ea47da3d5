/*
 * Sends a contact to the server through the edit activity's ContactManager: addContact for a new
 * one, addRemoteContact for an edit. doInBackground returns nothing and leaves its outcome in
 * errorCode and errorMessage. onPostExecute reads them after unregistering the task and dismissing
 * the progress dialog. On success it finishes the activity and broadcasts com.contact.modify; on
 * failure it chooses a toast by matching text in the server message.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.cn21.android.util.AsyncFramework;
import com.cyrovio.mailapp.mailcontact.Contact;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

// Saves a newly created or a modified contact
class ContactSaveTask extends AsyncFramework<Contact, Void, Void> {
    final MailContactEditActivity activity;
    /**
     * Fixed at construction; it selects both the server call and the messages shown.
     */
    boolean isCreate = false;

    /**
     * -1 means success, 1 cancellation, and 2 a response or I/O error; only doInBackground changes
     * it.
     */
    int errorCode = -1;
    /**
     * This stays empty on success. It may become null when an exception has no message, which
     * TextUtils.isEmpty accepts.
     */
    private String errorMessage = "";

    public ContactSaveTask(MailContactEditActivity activity, boolean isCreate) {
        this.activity = activity;
        this.isCreate = isCreate;
    }

    @Override
    protected Void doInBackground(Contact... params) {
        Contact linkMan = params[0];
        try {
            if (activity.contactManager == null)
                activity.contactManager = new ContactManager(activity,
                        activity.account);
            // do cancel
            synchronized (this) {
                if (isCancelled())
                    throw new CancellationException();
            }
            if (isCreate)
                activity.contactManager.addContact(linkMan);
            else
                activity.contactManager.addRemoteContact(linkMan);
        } catch (CancellationException e) {
            errorMessage = e.getMessage();
            errorCode = 1;
        } catch (ContactResponseException e) {
            errorMessage = e.getMessage();
            errorCode = 2;
        } catch (IOException e) {
            errorMessage = e.getMessage();
            errorCode = 2;
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        if (isCreate) {
            activity.showProgress("即将完成联系人的添加，请稍候...", false);
        } else {
            activity.showProgress("正在同步通讯录联系人信息的修改，请稍候...", false);
        }

        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void v) {
        // A closing activity gets no toast, result or broadcast.
        if (activity.isFinishing()) {
            return;
        }
        activity.getHelper().unregister(this);

        super.onPostExecute(v);

        // dialog
        activity.dismissProgress();

        // This is set on either success path, so the broadcast is sent once, after finish has been
        // requested.
        boolean broadcastSync = false;
        if (isCreate) {
            if (errorCode == -1) {
                // succ
                activity.showToast("创建联系人成功!", Toast.LENGTH_LONG);
                ((Activity) activity.context).finish();
                broadcastSync = true;
            } else if (errorCode == 1) {
                // canceled
                return;
            } else {
                // failure
                if (!TextUtils.isEmpty(errorMessage)
                        && Pattern
                                .matches("(.*)(mail address exist)(.*)",
                                        errorMessage)) {
                    // This branch is reached when the message contains "mail address exist"
                    // anywhere. Pattern.matches must match the whole string, hence the (.*) groups
                    // on both sides.
                    activity.showToast("存在相同的邮件地址，创建联系人失败!",
                            Toast.LENGTH_LONG);
                } else {
                    activity.showToast("创建联系人失败，请重新操作!",
                            Toast.LENGTH_LONG);
                }
            }
        } else {
            // For edits, succ alone decides between the success path and the generic failure toast
            // below.
            boolean succ = false;
            if (errorCode == -1) {
                // succ
                succ = true;
            } else if (errorCode == 1) {
                // cancelled
                return;
            } else {
                // failure
                if (!TextUtils.isEmpty(errorMessage)
                        && Pattern.matches("(.*)(dose not exist)(.*)",
                                errorMessage)) {
                    // A message containing "dose not exist" is treated as a contact already
                    // deleted on the server. Returning here keeps the generic failure toast from
                    // also showing.
                    activity.showToast("不能修改已被删除的联系人，请返回刷新列表...",
                            Toast.LENGTH_LONG);
                    return;
                }
            }

            if (succ) {
                activity.showToast("修改成功!", Toast.LENGTH_SHORT);
                // Only the edit path sets RESULT_OK; the create path finishes without setting a
                // result.
                activity.setResult(Activity.RESULT_OK);
                ((Activity) activity.context).finish();
                broadcastSync = true;
            } else {
                activity.showToast("修改联系人信息失败，需要您的再次尝试!", Toast.LENGTH_LONG);
            }
        }

        // GroupModifyReceiver listens for this action and reloads groups when a save succeeds.
        if (broadcastSync) {
            Intent intent = new Intent();
            intent.setAction("com.contact.modify");
            activity.sendBroadcast(intent);
        }
    }
}
