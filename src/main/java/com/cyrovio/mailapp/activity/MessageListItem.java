/*
 * Holds one row of a message list: its identity (account uuid, folder, uid), addresses, date,
 * preview text and display flags. The identity fields drive toReference, equals and hashCode, so
 * items with the same account, folder and uid count as one in sets and maps. formatDate caches the
 * relative date string the first time it is called.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.utils.AppUtils;
import com.cyrovio.mailapp.backup.MessageInfoLoader;
import com.melletix.k9.activity.MessageReference;
import com.melletix.k9.mail.Address;

import java.util.Date;

public class MessageListItem {
    public String accountUuid;
    public String folderName;
    public String uid;
    public String serverId;
    public String messageId;
    public String sender;
    public String subject;
    public int position;
    
    public Address fromAddress;
    public Address toAddress;
    
    public Date date;
    public String dateText;
    
    public CharSequence preview;
    public long id;
    public boolean read;
    public boolean answered;
    public boolean flagged;
    public boolean hasAttachments;
    public boolean selected;
    public boolean isDraft;
    public String uniqueId;
    public String accountName;
    
    public CharSequence senderSpan;
    public CharSequence subjectSpan;
    
    public boolean expanded = false;

    /** 会话模式下分组用的对方地址 */
    public String groupKey;
    public String recipientsText;
    /** 重新载入时先标为过期，载入后仍过期的项被移除 */
    public boolean stale;

    /**
     * Builds a new reference from account uuid, folder name and uid only; serverId, id and the
     * other fields are left out.
     */
    public MessageReference toReference() {
        MessageReference ref = new MessageReference();
        ref.accountUuid = accountUuid;
        ref.folderName = folderName;
        ref.uid = uid;
        return ref;
    }

    // The formatted date is computed once and cached.
    public String formatDate(MessageInfoLoader holder) {
        // Changing date later does not refresh the cached text; set dateText back to null to force
        // a new format.
        if(dateText == null) {
            dateText = AppUtils.formatRelativeDate(date);
        }
        return dateText;
    }

    public boolean matchesReference(final MessageReference ref) {
        return toReference().equals(ref);
    }

    @Override
    public boolean equals(Object o) {
        // folderName, accountUuid and uid must be non-null on this item, or equals throws
        // NullPointerException.
        if (o instanceof MessageListItem) {
        	MessageListItem other = (MessageListItem)o;
            return (folderName.equals(other.folderName) &&
                    accountUuid.equals(other.accountUuid) &&
                    uid.equals(other.uid));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashing uid alone agrees with equals, because equal items share a uid.
        return uid.hashCode();
    }
}
