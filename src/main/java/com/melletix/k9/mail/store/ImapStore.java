package com.melletix.k9.mail.store;

import com.melletix.k9.Account;
import com.melletix.k9.mail.MessagingException;

import org.eclipse.angus.mail.imap.AppendUID;
import org.eclipse.angus.mail.imap.IMAPFolder;
import org.eclipse.angus.mail.imap.IMAPStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jakarta.mail.Flags;

/**
 * The IMAP server of an account. Store URI: imap://AUTHTYPE:user:password@host:port/ or
 * imap+ssl://... (SSL from the start), user and password URL-encoded. AUTHTYPE (PLAIN in the
 * callers) stands for a password login, which jakarta mail makes with what the server offers.
 */
public class ImapStore extends RemoteStore {
    public ImapStore(Account account) throws MessagingException {
        this(account, parseUri(account.getStoreUri()));
    }

    private ImapStore(Account account, URI uri) throws MessagingException {
        super(account, uri, userAndPassword(decodeUserInfo(uri, 3)),
                "imap+ssl".equals(uri.getScheme()) ? "imaps" : "imap");
    }

    private static String[] userAndPassword(String[] fields) {
        return new String[] { fields[1], fields[2] };
    }

    /**
     * Bodies are read with BODY.PEEK, so that downloading does not mark a message read.
     */
    @Override
    protected Properties getProperties() throws MessagingException {
        Properties props = super.getProperties();
        props.put("mail." + mProtocol + ".peek", "true");
        return props;
    }

    @Override
    public RemoteFolder getFolder(String name) {
        return new ImapFolder(this, name);
    }

    /** no pusher (IDLE) is run for this store */
    @Override
    public boolean isPushCapable() {
        return false;
    }

    @Override
    public boolean isExpungeCapable() {
        return true;
    }

    @Override
    public boolean isMoveCapable() {
        return true;
    }

    /**
     * An IMAP folder; uids are the IMAP UIDs, and appends, copies and moves report the new UIDs
     * when the server has UIDPLUS.
     */
    public static class ImapFolder extends RemoteFolder {
        ImapFolder(ImapStore store, String name) {
            super(store, name);
        }

        @Override
        protected String getUid(jakarta.mail.Message message) throws jakarta.mail.MessagingException {
            return String.valueOf(((IMAPFolder) message.getFolder()).getUID(message));
        }

        /**
         * A uid that is not a number (a message that is only local) is not on the server.
         */
        @Override
        protected jakarta.mail.Message[] getServerMessages(String[] uids) throws jakarta.mail.MessagingException {
            List<Integer> positions = new ArrayList<Integer>();
            List<Long> numbers = new ArrayList<Long>();
            for (int i = 0; i < uids.length; i++) {
                try {
                    numbers.add(Long.valueOf(uids[i]));
                    positions.add(i);
                } catch (NumberFormatException e) {
                    // not on the server
                }
            }
            long[] query = new long[numbers.size()];
            for (int i = 0; i < query.length; i++) {
                query[i] = numbers.get(i);
            }
            jakarta.mail.Message[] found = query.length == 0 ? new jakarta.mail.Message[0]
                    : ((IMAPFolder) mFolder).getMessagesByUID(query);
            jakarta.mail.Message[] messages = new jakarta.mail.Message[uids.length];
            for (int i = 0; i < found.length; i++) {
                messages[positions.get(i)] = found[i];
            }
            return messages;
        }

        @Override
        protected void addHeaderFetchItem(jakarta.mail.FetchProfile fp) {
            fp.add(IMAPFolder.FetchProfileItem.HEADERS);
        }

        @Override
        protected String[] append(jakarta.mail.Folder folder, jakarta.mail.Message[] messages)
                throws jakarta.mail.MessagingException {
            return toUids(((IMAPFolder) folder).appendUIDMessages(messages), messages.length);
        }

        /**
         * Uses MOVE when the server has it; else copies, flags DELETED and (with UIDPLUS) expunges
         * just these messages.
         */
        @Override
        protected String[] copy(jakarta.mail.Message[] messages, jakarta.mail.Folder destination, boolean move)
                throws jakarta.mail.MessagingException {
            IMAPFolder folder = (IMAPFolder) mFolder;
            IMAPStore store = (IMAPStore) folder.getStore();
            if (move && store.hasCapability("MOVE")) {
                return toUids(folder.moveUIDMessages(messages, destination), messages.length);
            }
            String[] uids = toUids(folder.copyUIDMessages(messages, destination), messages.length);
            if (move) {
                folder.setFlags(messages, new Flags(Flags.Flag.DELETED), true);
                if (store.hasCapability("UIDPLUS")) {
                    folder.expunge(messages);
                }
            }
            return uids;
        }

        private static String[] toUids(AppendUID[] appendUids, int count) {
            String[] uids = new String[count];
            for (int i = 0; appendUids != null && i < count; i++) {
                if (appendUids[i] != null) {
                    uids[i] = String.valueOf(appendUids[i].uid);
                }
            }
            return uids;
        }
    }
}
