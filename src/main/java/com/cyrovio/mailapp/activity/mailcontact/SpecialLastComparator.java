/*
 * Puts the group with ID 2147483644 after all others and treats every other pair as equal. As a
 * result, Collections.sort in GroupUtils.loadGroups keeps the other groups in the order they were
 * fetched.
 */
package com.cyrovio.mailapp.activity.mailcontact;

import com.cyrovio.mailapp.mailcontact.ContactGroup;

import java.util.Comparator;

class SpecialLastComparator implements Comparator<ContactGroup> {
    @Override
    public int compare(ContactGroup group1, ContactGroup group2) {
        if (group1.getLinkManGroupID() == 2147483644L) {
            return 1;
        } else if (group2.getLinkManGroupID() == 2147483644L) {
            return -1;
        }
        return 0;
    }
}
