/*
 * Handles the create-or-rename name dialog of the attachment manager fragment. Cancel hides the
 * soft keyboard. Confirm rejects an empty name or an invalid file name with a toast and keeps the
 * dialog open; otherwise it closes the dialog and runs a CreateOrRenameTask on the application's
 * single executor.
 */
package com.cyrovio.mailapp.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.activity.DialogCallback;

class RenameDialogCallback implements DialogCallback {
    final ECloudAttachmentManageFragment fragment;
    /**
     * Passed unchanged to CreateOrRenameTask.
     */
    private final boolean flag;

    RenameDialogCallback(ECloudAttachmentManageFragment fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public void cancelClicked(TextView nameText) {
        this.fragment.hideSoftInput(nameText);
    }

    @Override
    public void yesClicked(TextView nameText, Dialog dialog) {
        String name = nameText.getText().toString();
        // Emptiness is tested on the raw text, so a name made only of spaces passes this check and
        // is judged by isValidFileName after trimming.
        if (TextUtils.isEmpty(name)) {
            MailUtils.showToast(this.fragment.activity, "名字不能为空", 0);
        } else if (MailUtils.isValidFileName(name.trim())) {
            this.fragment.hideSoftInput(nameText);
            dialog.dismiss();
            CreateOrRenameTask task = new CreateOrRenameTask(this.fragment, this.flag, name.trim());
            // The task is recorded as the fragment's current task, and the started instance is
            // registered with the task registry.
            this.fragment.setCurrentTask(task);
            this.fragment.getTaskRegistry().register(task.executeOnExecutor(((Mail189App) this.fragment.activity.getApplication()).getSingleExecutor(), new Void[0]));
        } else {
            // The toast lists the characters a file name may not contain.
            MailUtils.showToast(this.fragment.activity, "文件名不能包含字符：\\/:*?\"<>|", 0);
        }
    }
}
