/*
 * Checks off the UI thread whether a contact with the given address exists. Back on the UI thread,
 * it opens the contact editor prefilled with the screen's name and address when no such contact
 * exists, or shows a toast when one does.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.android.utils.MailUtils;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.mailcontact.MailContactEditActivity;

/** 存在联系人异步查询过程 */
class ContactExistsTask extends RegisteredTask<Void, Void, Boolean> {
    String email;
    final MessageViewContactActivity activity;

    public ContactExistsTask(MessageViewContactActivity activity, String email, TaskRegistry taskManager) {
        super(taskManager);
        this.activity = activity;
        this.email = email;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // The check uses the address passed in, while onPostExecute prefills the editor from the
        // activity's contactEmail field.
        return activity.queryContactExists(email);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if(!result)
            MailContactEditActivity.startWithAddress(activity.context, activity.account.getUuid(), activity.contactName, activity.contactEmail,false);
        else {
            MailUtils.showLongToast(activity.context, activity.context.getResources().getString(R.string.contact_already_exist));
        }

    }

    @Override
    public void cancel() {
        super.cancel();
    }

}
