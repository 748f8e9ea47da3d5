/*
 * Static helpers for the group screens: the create-group name dialog, a reflective toggle of a
 * dialog's showing flag, loading groups from a ContactManager, and a duplicate-name check.
 * loadGroups puts two fixed lookups first, appends all groups from the manager, then sorts so that
 * ID 2147483644 ends up last.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.cyrovio.mailapp.activity.CloudDialogs;
import com.cyrovio.mailapp.mailcontact.ContactGroup;
import com.cyrovio.mailapp.mailcontact.ContactManager;
import com.melletix.k9.Account;

import com.cyrovio.mailapp.mailcontact.exception.ContactResponseException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public class GroupUtils {

    public static void showStepDialog(final Activity activity, final String title, final Integer inputTitle, final List<ContactGroup> groups
            , final Account account) {
        // The confirm button is labelled "下一步" and handled by
        // MailcontactUtil.ConfirmatiobDialogCallback, which receives the group list, activity and
        // account.
        final Dialog createGroup = CloudDialogs.createEditDialog(activity, title
                , null
                , 16
                , "下一步"
                , null
                , new MailcontactUtil.ConfirmatiobDialogCallback(groups, activity, account));
        // Touches outside the dialog are ignored, but the back key can still cancel it.
        createGroup.setCanceledOnTouchOutside(false);
        createGroup.setCancelable(true);
    }

    public static void setDialogShowing(DialogInterface dialog, boolean showing) {
        try {
            // Reads the private mShowing field declared on the dialog's direct superclass. If that
            // field is not found or cannot be set, the exception is printed and the flag stays
            // unchanged.
            Field field = dialog.getClass().getSuperclass().getDeclaredField(
                    "mShowing");
            field.setAccessible(true);
            field.set(dialog, showing);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Empties the caller's list in place and refills it, so the caller keeps its own reference.
     * Groups -1 and 2147483644 are fetched one by one and placed first, and then the manager's
     * full list is appended. The stable sort keeps this order except that 2147483644 moves to the
     * end.
     */
    public static void loadGroups(List<ContactGroup> groups, ContactManager manager) throws ContactResponseException, IOException {
        if (groups != null) {
            groups.clear();
        }
        groups.add(manager.getGroup(-1L));
        groups.add(manager.getGroup(2147483644L));
        groups.addAll(manager.getGroups());
        Collections.sort(groups, new SpecialLastComparator());
    }
    
    /**
     * An exact, case-sensitive name match. A null list gives false.
     */
    static boolean containsGroupName(List<ContactGroup> groups, String groupName) {
        if (groups != null) {
            for (ContactGroup group : groups) {
                if (group.getLinkManGroupName().equals(groupName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
