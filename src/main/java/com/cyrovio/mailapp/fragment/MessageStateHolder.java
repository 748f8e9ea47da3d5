package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.activity.MessageListItem;

import java.util.Date;

/**
 * Guards access to a MessageListItem. Each accessor locks this holder first, then the item, and
 * that order must be kept.
 */
class MessageStateHolder {
    protected MessageListItem message;

    MessageStateHolder() {
    }

    /**
     * Returns true only when the checked state actually changed.
     */
    public boolean setChecked(boolean c) {
        boolean z = false;
        synchronized (this) {
            // message must be set before any accessor runs, or it throws.
            synchronized (this.message) {
                if (this.message.selected != c) {
                    this.message.selected = c;
                    z = true;
                }
            }
        }
        return z;
    }

    /**
     * Returns true only when the read state actually changed.
     */
    public boolean setRead(boolean read) {
        boolean z = false;
        synchronized (this) {
            synchronized (this.message) {
                if (this.message.read != read) {
                    this.message.read = read;
                    z = true;
                }
            }
        }
        return z;
    }

    public boolean isChecked() {
        boolean z;
        synchronized (this) {
            synchronized (this.message) {
                z = this.message.selected;
            }
        }
        return z;
    }

    public boolean isRead() {
        boolean z;
        synchronized (this) {
            synchronized (this.message) {
                z = this.message.read;
            }
        }
        return z;
    }

    public boolean isFlagged() {
        boolean z;
        synchronized (this) {
            synchronized (this.message) {
                z = this.message.flagged;
            }
        }
        return z;
    }

    public String getId() {
        String str;
        synchronized (this) {
            synchronized (this.message) {
                str = String.valueOf(this.message.id);
            }
        }
        return str;
    }

    public Date getDate() {
        Date date;
        synchronized (this) {
            synchronized (this.message) {
                date = this.message.date;
            }
        }
        return date;
    }

    /**
     * Returns the item's uid, not a display name.
     */
    public String getName() {
        String str;
        synchronized (this) {
            synchronized (this.message) {
                str = this.message.uid;
            }
        }
        return str;
    }

    public String getFolder() {
        String str;
        synchronized (this) {
            synchronized (this.message) {
                str = this.message.folderName;
            }
        }
        return str;
    }

    public String getGroupKey() {
        String str;
        synchronized (this) {
            synchronized (this.message) {
                str = this.message.groupKey;
            }
        }
        return str;
    }

    /**
     * Returns the item without locking. Its fields are read elsewhere only under the item's own
     * lock.
     */
    public MessageListItem getMessage() {
        return this.message;
    }
}
