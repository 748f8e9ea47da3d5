/*
 * Wraps one message list item and reads or changes its selected, read and flagged state. Every
 * accessor except getMessage takes the holder's lock and then the item's lock, in that order, so
 * other threads see a consistent value. Setters report whether the value actually changed. The
 * message must be set before any of these accessors run, because each one dereferences it.
 */
package com.cyrovio.mailapp.fragment;

import com.cyrovio.mailapp.activity.MessageListItem;

import java.util.Date;

class MessageStateHolder {
    /**
     * Null until a subclass assigns it.
     */
    protected MessageListItem message;

    MessageStateHolder() {
    }

    /**
     * Returns true only when the selection flipped, for example checking an unchecked item.
     * Repeating the same value returns false.
     */
    public boolean setChecked(boolean checked) {
        boolean changed = false;
        synchronized (this) {
            synchronized (this.message) {
                if (this.message.selected != checked) {
                    this.message.selected = checked;
                    changed = true;
                }
            }
        }
        return changed;
    }

    /**
     * Same change detection as setChecked, applied to the read state.
     */
    public boolean setRead(boolean read) {
        boolean changed = false;
        synchronized (this) {
            synchronized (this.message) {
                if (this.message.read != read) {
                    this.message.read = read;
                    changed = true;
                }
            }
        }
        return changed;
    }

    public boolean isChecked() {
        boolean checked;
        synchronized (this) {
            synchronized (this.message) {
                checked = this.message.selected;
            }
        }
        return checked;
    }

    public boolean isRead() {
        boolean read;
        synchronized (this) {
            synchronized (this.message) {
                read = this.message.read;
            }
        }
        return read;
    }

    public boolean isFlagged() {
        boolean flagged;
        synchronized (this) {
            synchronized (this.message) {
                flagged = this.message.flagged;
            }
        }
        return flagged;
    }

    /**
     * Returns the item's id as text via String.valueOf.
     */
    public String getId() {
        String id;
        synchronized (this) {
            synchronized (this.message) {
                id = String.valueOf(this.message.id);
            }
        }
        return id;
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
     * Returns the item's uid.
     */
    public String getName() {
        String uid;
        synchronized (this) {
            synchronized (this.message) {
                uid = this.message.uid;
            }
        }
        return uid;
    }

    public String getFolder() {
        String folderName;
        synchronized (this) {
            synchronized (this.message) {
                folderName = this.message.folderName;
            }
        }
        return folderName;
    }

    public String getGroupKey() {
        String groupKey;
        synchronized (this) {
            synchronized (this.message) {
                groupKey = this.message.groupKey;
            }
        }
        return groupKey;
    }

    /**
     * Returns the item without taking either lock, unlike the other accessors.
     */
    public MessageListItem getMessage() {
        return this.message;
    }
}
