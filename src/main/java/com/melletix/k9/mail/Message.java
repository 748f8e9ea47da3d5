package com.melletix.k9.mail;

import com.melletix.k9.activity.MessageReference;
import com.melletix.k9.mail.store.UnavailableStorageException;

import java.util.Date;
import java.util.EnumSet;
import java.util.Set;

/**
 * A message in a folder: its uid, flags and internal date, plus the envelope read from its headers.
 */
public abstract class Message implements Part {
    public enum RecipientType {
        TO, CC, BCC
    }

    protected String mUid;
    protected Folder mFolder;
    /** 服务器收到邮件的时间 */
    protected Date mInternalDate;
    private final Set<Flag> mFlags = EnumSet.noneOf(Flag.class);

    public String getUid() {
        return mUid;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public Folder getFolder() {
        return mFolder;
    }

    /**
     * Account uuid, folder name and uid of this message; it must be in a folder of an account.
     */
    public MessageReference makeMessageReference() {
        MessageReference ref = new MessageReference();
        ref.accountUuid = mFolder.getAccount().getUuid();
        ref.folderName = mFolder.getName();
        ref.uid = mUid;
        return ref;
    }

    public Date getInternalDate() {
        return mInternalDate;
    }

    public boolean isSet(Flag flag) {
        return mFlags.contains(flag);
    }

    public void setFlag(Flag flag, boolean set) throws MessagingException {
        if (set) {
            mFlags.add(flag);
        } else {
            mFlags.remove(flag);
        }
    }

    public abstract String getSubject();

    public abstract Date getSentDate();

    public abstract Address[] getFrom();

    public abstract Address[] getRecipients(RecipientType type) throws MessagingException;

    public abstract Set<String> getHeaderNames() throws UnavailableStorageException;

    public abstract void setHeader(String name, String value) throws MessagingException;
}
