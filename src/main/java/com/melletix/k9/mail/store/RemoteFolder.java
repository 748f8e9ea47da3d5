package com.melletix.k9.mail.store;

import android.util.Log;

import com.melletix.k9.controller.MessageRetrievalListener;
import com.melletix.k9.mail.FetchProfile;
import com.melletix.k9.mail.Flag;
import com.melletix.k9.mail.Folder;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.internet.MimeMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jakarta.mail.Flags;
import jakarta.mail.UIDFolder;

/**
 * A folder on a mail server, worked through jakarta mail. Messages are named by their server uid
 * (IMAP UID, POP3 UIDL); methods that take Message[] find them on the server by getUid(). Apart
 * from counts, exists, create and append the folder must be open.
 */
public abstract class RemoteFolder extends Folder {
    private static final String TAG = "k9";

    protected final RemoteStore mStore;
    protected final String mName;
    /** jakarta's folder while open */
    protected jakarta.mail.Folder mFolder;

    protected RemoteFolder(RemoteStore store, String name) {
        mStore = store;
        mName = name;
        mAccount = store.mAccount;
    }

    @Override
    public String getName() {
        return mName;
    }

    /**
     * The uid jakarta's message has on the server.
     */
    protected abstract String getUid(jakarta.mail.Message message) throws jakarta.mail.MessagingException;

    /**
     * The server messages with these uids, in the same order; null for a uid the folder does not
     * hold.
     */
    protected abstract jakarta.mail.Message[] getServerMessages(String[] uids) throws jakarta.mail.MessagingException;

    /** POP3 carries out deletions when the folder closes; IMAP keeps them for expunge() */
    protected boolean expungeOnClose() {
        return false;
    }

    /**
     * Opens the folder for reading and writing (logging in first if needed); a no-op when open.
     */
    @Override
    public synchronized void open(OpenMode mode) throws MessagingException {
        if (isOpen()) {
            return;
        }
        try {
            jakarta.mail.Folder folder = mStore.getConnectedStore().getFolder(mName);
            folder.open(jakarta.mail.Folder.READ_WRITE);
            mFolder = folder;
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.translate(e);
        }
    }

    public synchronized boolean isOpen() {
        return mFolder != null && mFolder.isOpen();
    }

    @Override
    public synchronized void close() {
        if (mFolder != null) {
            try {
                if (mFolder.isOpen()) {
                    mFolder.close(expungeOnClose());
                }
            } catch (jakarta.mail.MessagingException e) {
                Log.w(TAG, "Error closing folder " + mName, e);
            }
            mFolder = null;
        }
    }

    private void checkOpen() throws MessagingException {
        if (!isOpen()) {
            throw new MessagingException("Folder " + mName + " is not open");
        }
    }

    /** the open folder, or else a closed one (IMAP gives counts and takes appends without SELECT) */
    private jakarta.mail.Folder getServerFolder() throws jakarta.mail.MessagingException, MessagingException {
        jakarta.mail.Folder folder;
        synchronized (this) {
            folder = isOpen() ? mFolder : null;
        }
        return folder != null ? folder : mStore.getConnectedStore().getFolder(mName);
    }

    public boolean exists() throws MessagingException {
        try {
            return getServerFolder().exists();
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.translate(e);
        }
    }

    /**
     * Creates the folder on the server; false when the server refuses.
     */
    public boolean create() throws MessagingException {
        try {
            return mStore.getConnectedStore().getFolder(mName).create(jakarta.mail.Folder.HOLDS_MESSAGES);
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.translate(e);
        }
    }

    /**
     * Number of messages, -1 when the server cannot tell without opening the folder (POP3).
     */
    public int getMessageCount() throws MessagingException {
        try {
            return getServerFolder().getMessageCount();
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.translate(e);
        }
    }

    /**
     * Number of messages without the SEEN flag, -1 when the server cannot tell without opening.
     */
    public int getUnreadMessageCount() throws MessagingException {
        try {
            return getServerFolder().getUnreadMessageCount();
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.translate(e);
        }
    }

    /**
     * Every message of the folder with uid and flags.
     */
    @Override
    public synchronized Message[] getMessages(MessageRetrievalListener listener, boolean includeDeleted)
            throws MessagingException {
        checkOpen();
        try {
            return toMessages(mFolder.getMessages(), listener, includeDeleted);
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.translate(e);
        }
    }

    /**
     * The messages with message numbers start to end (1 is the oldest, getMessageCount() the
     * newest), with uid and flags; messages flagged DELETED are left out.
     */
    public synchronized Message[] getMessages(int start, int end, MessageRetrievalListener listener)
            throws MessagingException {
        checkOpen();
        try {
            return toMessages(mFolder.getMessages(start, end), listener, false);
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.translate(e);
        }
    }

    /**
     * The messages with these uids that the folder holds, with flags.
     */
    public synchronized Message[] getMessages(String[] uids, MessageRetrievalListener listener)
            throws MessagingException {
        checkOpen();
        try {
            return toMessages(nonNull(getServerMessages(uids)), listener, true);
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.translate(e);
        }
    }

    /**
     * The message with this uid (with flags), or null when the folder does not hold it.
     */
    public RemoteMessage getMessage(String uid) throws MessagingException {
        Message[] messages = getMessages(new String[] { uid }, null);
        return messages.length == 0 ? null : (RemoteMessage) messages[0];
    }

    private Message[] toMessages(jakarta.mail.Message[] serverMessages, MessageRetrievalListener listener,
            boolean includeDeleted) throws jakarta.mail.MessagingException, MessagingException {
        jakarta.mail.FetchProfile fp = new jakarta.mail.FetchProfile();
        fp.add(UIDFolder.FetchProfileItem.UID);
        fp.add(jakarta.mail.FetchProfile.Item.FLAGS);
        mFolder.fetch(serverMessages, fp);
        List<Message> messages = new ArrayList<Message>();
        for (jakarta.mail.Message serverMessage : serverMessages) {
            if (!includeDeleted && serverMessage.isSet(Flags.Flag.DELETED)) {
                continue;
            }
            RemoteMessage message = new RemoteMessage(getUid(serverMessage), this, serverMessage);
            setFlags(message, serverMessage.getFlags());
            messages.add(message);
        }
        for (int i = 0; i < messages.size(); i++) {
            if (listener != null) {
                listener.messageStarted(messages.get(i).getUid(), i + 1, messages.size());
                listener.messageFinished(messages.get(i), i + 1, messages.size());
            }
        }
        if (listener != null) {
            listener.messagesFinished(messages.size());
        }
        return messages.toArray(new Message[messages.size()]);
    }

    private static jakarta.mail.Message[] nonNull(jakarta.mail.Message[] messages) {
        List<jakarta.mail.Message> list = new ArrayList<jakarta.mail.Message>();
        for (jakarta.mail.Message message : messages) {
            if (message != null) {
                list.add(message);
            }
        }
        return list.toArray(new jakarta.mail.Message[list.size()]);
    }

    /**
     * The server messages for these messages (by uid), in order, null for those the folder does
     * not hold.
     */
    private jakarta.mail.Message[] toServerMessages(Message[] messages) throws jakarta.mail.MessagingException {
        String[] uids = new String[messages.length];
        for (int i = 0; i < messages.length; i++) {
            uids[i] = messages[i].getUid();
        }
        return getServerMessages(uids);
    }

    private static void setFlags(Message message, Flags serverFlags) throws MessagingException {
        message.setFlag(Flag.SEEN, serverFlags.contains(Flags.Flag.SEEN));
        message.setFlag(Flag.ANSWERED, serverFlags.contains(Flags.Flag.ANSWERED));
        message.setFlag(Flag.FLAGGED, serverFlags.contains(Flags.Flag.FLAGGED));
        message.setFlag(Flag.DELETED, serverFlags.contains(Flags.Flag.DELETED));
    }

    /**
     * Loads into the messages (RemoteMessages of this folder) what the profile asks: ENVELOPE the
     * headers, flags, internal date and size; BODY the whole message. The listener hears of each.
     */
    public synchronized void fetch(Message[] messages, FetchProfile fp, MessageRetrievalListener listener)
            throws MessagingException {
        checkOpen();
        try {
            jakarta.mail.FetchProfile serverFp = new jakarta.mail.FetchProfile();
            if (fp.contains(FetchProfile.Item.ENVELOPE)) {
                serverFp.add(jakarta.mail.FetchProfile.Item.ENVELOPE);
                serverFp.add(jakarta.mail.FetchProfile.Item.FLAGS);
                serverFp.add(jakarta.mail.FetchProfile.Item.SIZE);
                addHeaderFetchItem(serverFp);
            }
            jakarta.mail.Message[] serverMessages = new jakarta.mail.Message[messages.length];
            for (int i = 0; i < messages.length; i++) {
                RemoteMessage message = (RemoteMessage) messages[i];
                if (message.mServerMessage == null || message.mServerMessage.getFolder() != mFolder) {
                    message.mServerMessage = getServerMessages(new String[] { message.getUid() })[0];
                }
                serverMessages[i] = message.mServerMessage;
            }
            mFolder.fetch(nonNull(serverMessages), serverFp);
            for (int i = 0; i < messages.length; i++) {
                RemoteMessage message = (RemoteMessage) messages[i];
                jakarta.mail.Message serverMessage = serverMessages[i];
                if (listener != null) {
                    listener.messageStarted(message.getUid(), i + 1, messages.length);
                }
                if (serverMessage == null) {
                    // 服务器上已经没有这封邮件
                    continue;
                }
                if (fp.contains(FetchProfile.Item.ENVELOPE)) {
                    setFlags(message, serverMessage.getFlags());
                    message.setInternalDate(serverMessage.getReceivedDate());
                    message.setSize(serverMessage.getSize());
                    if (!fp.contains(FetchProfile.Item.BODY)) {
                        message.parse(new ByteArrayInputStream(getHeaderBytes(serverMessage)), true);
                    }
                }
                if (fp.contains(FetchProfile.Item.BODY)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    serverMessage.writeTo(out);
                    message.parse(new ByteArrayInputStream(out.toByteArray()), false);
                }
                if (listener != null) {
                    listener.messageFinished(message, i + 1, messages.length);
                }
            }
            if (listener != null) {
                listener.messagesFinished(messages.length);
            }
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.translate(e);
        } catch (IOException e) {
            throw new MessagingException("Unable to fetch from " + mName, e);
        }
    }

    /** IMAP asks for all header lines in the same command */
    protected void addHeaderFetchItem(jakarta.mail.FetchProfile fp) {
    }

    /**
     * The header lines as the server sent them (jakarta keeps each byte as one char).
     */
    private static byte[] getHeaderBytes(jakarta.mail.Message serverMessage)
            throws jakarta.mail.MessagingException, IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Enumeration<String> lines = ((jakarta.mail.internet.MimeMessage) serverMessage).getAllHeaderLines();
        while (lines.hasMoreElements()) {
            out.write(lines.nextElement().getBytes("ISO-8859-1"));
            out.write('\r');
            out.write('\n');
        }
        out.write('\r');
        out.write('\n');
        return out.toByteArray();
    }

    /**
     * The decoded content of one part of the message, read from the server as the stream is read.
     * partId is the part's position in the multipart tree as IMAP numbers it: "2" the second part,
     * "1.2" the second part of the first; "1" is the body of a message that is not multipart.
     */
    public synchronized InputStream fetchPart(Message message, String partId) throws MessagingException {
        checkOpen();
        try {
            jakarta.mail.Part part = getServerMessages(new String[] { message.getUid() })[0];
            if (part == null) {
                throw new MessagingException("Message " + message.getUid() + " not in " + mName);
            }
            for (String index : partId.split("\\.")) {
                if (!part.isMimeType("multipart/*")) {
                    if ("1".equals(index)) {
                        break;
                    }
                    throw new MessagingException("No part " + partId + " in message " + message.getUid());
                }
                part = ((jakarta.mail.Multipart) part.getContent()).getBodyPart(Integer.parseInt(index) - 1);
            }
            return part.getInputStream();
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.translate(e);
        } catch (IOException e) {
            throw new MessagingException("Unable to fetch part " + partId, e);
        }
    }

    /**
     * Sets or clears the flags on the server; the local-state flags (X_...) are not sent.
     */
    public synchronized void setFlags(Message[] messages, Flag[] flags, boolean value) throws MessagingException {
        checkOpen();
        Flags serverFlags = new Flags();
        for (Flag flag : flags) {
            switch (flag) {
            case SEEN:
                serverFlags.add(Flags.Flag.SEEN);
                break;
            case ANSWERED:
                serverFlags.add(Flags.Flag.ANSWERED);
                break;
            case FLAGGED:
                serverFlags.add(Flags.Flag.FLAGGED);
                break;
            case DELETED:
                serverFlags.add(Flags.Flag.DELETED);
                break;
            default:
                break;
            }
        }
        if (serverFlags.getSystemFlags().length == 0) {
            return;
        }
        try {
            mFolder.setFlags(nonNull(toServerMessages(messages)), serverFlags, value);
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.translate(e);
        }
    }

    /**
     * Stores the messages (MimeMessages, e.g. drafts or sent mail) in this folder on the server,
     * with their SEEN, ANSWERED and FLAGGED flags. Returns the new uid of each message by its old
     * uid, for the servers that tell it.
     */
    public synchronized Map<String, String> appendMessages(Message[] messages) throws MessagingException {
        try {
            jakarta.mail.Message[] serverMessages = new jakarta.mail.Message[messages.length];
            for (int i = 0; i < messages.length; i++) {
                if (!(messages[i] instanceof MimeMessage)) {
                    throw new MessagingException("Only a MimeMessage can be appended");
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ((MimeMessage) messages[i]).writeTo(out);
                serverMessages[i] = new jakarta.mail.internet.MimeMessage(null, new ByteArrayInputStream(out.toByteArray()));
                serverMessages[i].setFlag(Flags.Flag.SEEN, messages[i].isSet(Flag.SEEN));
                serverMessages[i].setFlag(Flags.Flag.ANSWERED, messages[i].isSet(Flag.ANSWERED));
                serverMessages[i].setFlag(Flags.Flag.FLAGGED, messages[i].isSet(Flag.FLAGGED));
            }
            String[] newUids = append(getServerFolder(), serverMessages);
            return uidMap(messages, newUids);
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.translate(e);
        } catch (IOException e) {
            throw new MessagingException("Unable to append to " + mName, e);
        }
    }

    /**
     * Appends and returns the new uids in order, null where the server does not tell (POP3
     * refuses appends).
     */
    protected String[] append(jakarta.mail.Folder folder, jakarta.mail.Message[] messages)
            throws jakarta.mail.MessagingException {
        folder.appendMessages(messages);
        return new String[messages.length];
    }

    private static Map<String, String> uidMap(Message[] messages, String[] newUids) {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < messages.length; i++) {
            if (newUids[i] != null) {
                map.put(messages[i].getUid(), newUids[i]);
            }
        }
        return map;
    }

    /**
     * Copies the messages to the folder of that name on the server. Returns the uid of each copy
     * by the uid of its original, for the servers that tell it.
     */
    public synchronized Map<String, String> copyMessages(Message[] messages, String folderName)
            throws MessagingException {
        checkOpen();
        try {
            jakarta.mail.Message[] serverMessages = toServerMessages(messages);
            String[] newUids = copy(nonNull(serverMessages), mStore.getConnectedStore().getFolder(folderName), false);
            return uidMap(present(messages, serverMessages), newUids);
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.translate(e);
        }
    }

    /**
     * Moves the messages to the folder of that name on the server. Returns the new uids by the old
     * ones, for the servers that tell them.
     */
    public synchronized Map<String, String> moveMessages(Message[] messages, String folderName)
            throws MessagingException {
        checkOpen();
        try {
            jakarta.mail.Message[] serverMessages = toServerMessages(messages);
            String[] newUids = copy(nonNull(serverMessages), mStore.getConnectedStore().getFolder(folderName), true);
            return uidMap(present(messages, serverMessages), newUids);
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.translate(e);
        }
    }

    /** the messages that have a server message, in order */
    private static Message[] present(Message[] messages, jakarta.mail.Message[] serverMessages) {
        List<Message> list = new ArrayList<Message>();
        for (int i = 0; i < messages.length; i++) {
            if (serverMessages[i] != null) {
                list.add(messages[i]);
            }
        }
        return list.toArray(new Message[list.size()]);
    }

    /**
     * Copies (or moves) and returns the new uids in order, null where the server does not tell. A
     * move is a copy and DELETED flags here; POP3 refuses both.
     */
    protected String[] copy(jakarta.mail.Message[] messages, jakarta.mail.Folder destination, boolean move)
            throws jakarta.mail.MessagingException {
        mFolder.copyMessages(messages, destination);
        if (move) {
            mFolder.setFlags(messages, new Flags(Flags.Flag.DELETED), true);
        }
        return new String[messages.length];
    }

    /**
     * Removes the messages flagged DELETED from the server.
     */
    public synchronized void expunge() throws MessagingException {
        checkOpen();
        try {
            mFolder.expunge();
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.translate(e);
        }
    }
}
