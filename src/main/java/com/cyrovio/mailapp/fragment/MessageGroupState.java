/*
 * Holder for a group of message items that share a groupKey, represented by one current message
 * and a member count. selectLatest scans a list for the key, keeps the newest item as the
 * representative and takes the number of matches as the count. collectByKey gathers the members
 * from the stored list. Count and message change under the holder's lock, and lists and items are
 * locked while they are scanned.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.activity.MessageListItem;

import java.util.Iterator;
import java.util.List;

class MessageGroupState extends MessageStateHolder {
    /**
     * Number of group members. It is public and is also changed by setCurrentMessage, increment,
     * decrement and selectLatest.
     */
    public int count = 0;
    private List<MessageListItem> messages;

    public MessageGroupState(List<MessageListItem> messages) {
        this.messages = messages;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Adds every stored item whose groupKey equals the current message's key. Nothing is added
     * when the current message has no key.
     */
    public void collectByKey(List<MessageListItem> wMessages) {
        String key = getGroupKey();
        if (key != null) {
            synchronized (this.messages) {
                Iterator<MessageListItem> itr = this.messages.iterator();
                while (itr.hasNext()) {
                    MessageListItem message = itr.next();
                    synchronized (message) {
                        if (key.equals(message.groupKey)) {
                            wMessages.add(message);
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the representative and counts it as one more member. It always returns true.
     */
    public boolean setCurrentMessage(MessageListItem message) {
        synchronized (this) {
            this.message = message;
            this.count++;
        }
        return true;
    }

    /**
     * Example: three items with the key, dated 1, 3 and 2, leave the item dated 3 as the message
     * and set count to 3. Returns false when nothing matches.
     */
    public boolean selectLatest(String key, List<MessageListItem> wMessages) {
        MessageListItem latestMessage = null;
        boolean found = false;
        int keyCount = 0;
        synchronized (wMessages) {
            Iterator<MessageListItem> itr = wMessages.iterator();
            while (itr.hasNext()) {
                MessageListItem message = itr.next();
                synchronized (message) {
                    // An item with a null groupKey is skipped. Among equal dates, the first one
                    // found stays the latest.
                    if (message.groupKey != null && message.groupKey.equals(key)) {
                        if (latestMessage == null) {
                            keyCount = 1;
                            latestMessage = message;
                        } else {
                            if (latestMessage.date.before(message.date)) {
                                latestMessage = message;
                            }
                            keyCount++;
                        }
                    }
                }
            }
        }
        // The scanned list replaces the stored one even when nothing matched, but message and
        // count change only when a match was found.
        synchronized (this) {
            this.messages = wMessages;
            if (latestMessage != null) {
                this.message = latestMessage;
                this.count = keyCount;
                found = true;
            }
        }
        return found;
    }

    public void increment() {
        synchronized (this) {
            this.count++;
        }
    }

    public void decrement() {
        synchronized (this) {
            this.count--;
        }
    }
}
