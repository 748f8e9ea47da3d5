/*
 * Sort order for the folder list; it looks up the account's inbox name on every comparison.
 */
package com.cyrovio.mailapp.activity;

import java.util.Comparator;

// Sorts "-NONE-" first, then the account's inbox folder, then the rest by name ignoring case.
class FolderNameComparator implements Comparator<String> {
    final MailboxListener holder;

    FolderNameComparator(MailboxListener chooseFolderHolder) {
        this.holder = chooseFolderHolder;
    }

    public int compare(String object1, String object2) {
        // Example: ("Drafts", "INBOX") with inbox name "INBOX" passes both "-NONE-" checks, then
        // object2 matches the inbox and 1 is returned, so INBOX sorts first.
        if ("-NONE-".equalsIgnoreCase(object1)) {
            return -1;
        }
        if ("-NONE-".equalsIgnoreCase(object2)) {
            return 1;
        }
        if (this.holder.activity.account.getInboxFolderName().equalsIgnoreCase(object1)) {
            return -1;
        }
        if (this.holder.activity.account.getInboxFolderName().equalsIgnoreCase(object2)) {
            return 1;
        }
        return object1.compareToIgnoreCase(object2);
    }
}
