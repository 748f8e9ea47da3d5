/*
 * Helpers for the contact-group screens: two ways to ask for a new group name, a reflective switch
 * on a dialog's showing state, and a routine that fills a group list from a ContactManager. Both
 * name prompts apply the same checks: the name must be non-empty after trimming and must not
 * already be the name of a listed group. When it passes, they hide the keyboard, close the dialog
 * and open MailContactChooseActivitySkip carrying the name and the account uuid. On a failed check
 * only a toast is shown and the dialog stays open.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.activity.CustomDialogHelper;
import com.cyrovio.mailapp.activity.DialogCallback;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;
import com.melletix.k9.Account;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CancellationException;

public class MailcontactUtil {

    public static void createGroupDialog(final Activity activity, String title, Integer id,
            final List<ContactGroup> beans,final Account account) {
        // The dialog is dismissed only on the success path, so a rejected name leaves it open for
        // another try.
        Dialog dialog = CustomDialogHelper.showEditTextDialog(activity, title, null,
                16, "下一步", null, new CustomDialogHelper.ButtonOnclickListener() {
                    @Override
                    public void yesClicked(TextView et, Dialog dialog) {
                        String name = et.getEditableText().toString().trim();
                        if (!TextUtils.isEmpty(name)) {
                            if (isContains(beans, name)) {
                                MailUtils.showToast(activity, "分组\"" + name + "\"已存在", 1);
                            } else {
                                InputMethodManager imm = (InputMethodManager)et.getContext()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                                dialog.dismiss();
                                Intent it = new Intent(activity,
                                        MailContactChooseActivitySkip.class);
                                it.putExtra("groupName", name);
                                // The account uuid goes with the name, which means account must be
                                // non-null when a name is accepted.
                                it.putExtra("contact_account_uuid", account.getUuid());
                                activity.startActivity(it);

                            }
                        } else {
                            MailUtils.showToast(activity, "输入内容不能为空", 1);
                        }
                    }

                    @Override
                    public void cancelClicked(TextView et) {
                        // Cancel hides the keyboard and does nothing else here.
                        InputMethodManager imm = (InputMethodManager)et.getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                    }
                });
        // Touches outside the dialog do not close it, but the back key still does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
    }

    /**
     * "下一步" of the new-group dialog (GroupUtils.showStepDialog): the same checks as
     * createGroupDialog, then the contact chooser opens with the group name and the account uuid.
     */
    static class ConfirmatiobDialogCallback implements DialogCallback {
        /**
         * Held only for the isContains check; the list is read when the button is pressed, so
         * names added to it after construction also count.
         */
        private final List<ContactGroup> groups;
        private final Activity activity;
        private final Account account;

        ConfirmatiobDialogCallback(List<ContactGroup> groups, Activity activity, Account account) {
            this.groups = groups;
            this.activity = activity;
            this.account = account;
        }

        @Override
        public void yesClicked(TextView et, Dialog dialog) {
            // The name is trimmed before both the empty check and the duplicate check, so "  A "
            // is treated the same as "A".
            String name = et.getEditableText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                MailUtils.showToast(activity, "输入内容不能为空", 1);
            } else if (isContains(groups, name)) {
                MailUtils.showToast(activity, "分组\"" + name + "\"已存在", 1);
            } else {
                InputMethodManager imm = (InputMethodManager) et.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                dialog.dismiss();
                Intent it = new Intent(activity, MailContactChooseActivitySkip.class);
                it.putExtra("groupName", name);
                it.putExtra("contact_account_uuid", account.getUuid());
                activity.startActivity(it);
            }
        }

        /**
         * Unlike in createGroupDialog, cancelling here leaves the keyboard as it is.
         */
        @Override
        public void cancelClicked(TextView et) {
        }
    }

    /**
     * 判断联系人分组名是否已存在
     */
    private static boolean isContains(List<ContactGroup> beans, String name) {
        // A match must be exact and case-sensitive against each group name. A null list counts as
        // no match.
        boolean flag = false;
        if (null != beans) {
            for (ContactGroup b : beans) {
                if (b.getLinkManGroupName().equals(name)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    public static void setDialogDismiss(DialogInterface dialog,boolean isDismiss) {
        try {
            // getDeclaredField looks only at the direct superclass, so the dialog must be an
            // immediate subclass of the class that declares mShowing. Otherwise the lookup throws,
            // and the error is only printed.
            Field field = dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            // 设置mShowing变量，为false时表示对话框已关闭
            field.set(dialog, isDismiss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //分组列表第一项“未分组”放到最后
    public static void setListGroupDefaultItem(List<ContactGroup> mListGroups,ContactManager cManager) throws CancellationException, ContactResponseException, IOException{
        // The list is cleared and filled in place, so callers keep their own reference. Exceptions
        // from the manager reach the caller and can leave the list partly filled.
        if(null != mListGroups){
            mListGroups.clear();
        }
        //添加未分组分组信息
        ContactGroup allGroup = cManager.getGroup(-1L);
        // Before sorting, the order is the group for -1, then the group for 2147483644, then all
        // groups from getGroups.
        mListGroups.add(allGroup);
        ContactGroup ungroupedGroup = cManager.getGroup(2147483644L);
        mListGroups.add(ungroupedGroup);
        mListGroups.addAll(cManager.getGroups());
        // The comparator treats every pair as equal unless one side has id 2147483644, which then
        // sorts last. Because Collections.sort is stable, the other groups keep their order, so
        // [-1, 2147483644, 7, 8] becomes [-1, 7, 8, 2147483644].
        Collections.sort(mListGroups,new Comparator<ContactGroup>() {
            @Override
            public int compare(ContactGroup object1, ContactGroup object2) {
                if(object1.getLinkManGroupID() == 2147483644L){
                    return 1;
                }else if(object2.getLinkManGroupID() == 2147483644L){
                    return -1;
                }else{
                    return 0;
                }
            }
        });
    }
}
