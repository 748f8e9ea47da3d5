package com.melletix.k9.mail.store;

import com.melletix.k9.Account;
import com.melletix.k9.mail.MessagingException;

import org.eclipse.angus.mail.pop3.POP3Folder;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import jakarta.mail.UIDFolder;

/**
 * The POP3 server of an account. Store URI: pop3://user:password@host:port/ or pop3+ssl://...,
 * user and password URL-encoded. POP3 has only INBOX; its messages can be read and deleted, not
 * flagged, appended, copied or moved.
 */
public class Pop3Store extends RemoteStore {
    public Pop3Store(Account account) throws MessagingException {
        this(account, parseUri(account.getStoreUri()));
    }

    private Pop3Store(Account account, URI uri) throws MessagingException {
        super(account, uri, decodeUserInfo(uri, 2), "pop3+ssl".equals(uri.getScheme()) ? "pop3s" : "pop3");
    }

    @Override
    public RemoteFolder getFolder(String name) {
        return new Pop3Folder(this, name);
    }

    @Override
    public boolean isPushCapable() {
        return false;
    }

    @Override
    public boolean isExpungeCapable() {
        return false;
    }

    @Override
    public boolean isMoveCapable() {
        return false;
    }

    /**
     * The POP3 inbox; uids are the UIDL values. Messages flagged DELETED are deleted on the server
     * when the folder closes or expunge() is called.
     */
    public static class Pop3Folder extends RemoteFolder {
        Pop3Folder(Pop3Store store, String name) {
            super(store, name);
        }

        @Override
        protected String getUid(jakarta.mail.Message message) throws jakarta.mail.MessagingException {
            return ((POP3Folder) message.getFolder()).getUID(message);
        }

        @Override
        protected jakarta.mail.Message[] getServerMessages(String[] uids) throws jakarta.mail.MessagingException {
            jakarta.mail.Message[] all = mFolder.getMessages();
            jakarta.mail.FetchProfile fp = new jakarta.mail.FetchProfile();
            fp.add(UIDFolder.FetchProfileItem.UID);
            mFolder.fetch(all, fp);
            Map<String, jakarta.mail.Message> byUid = new HashMap<String, jakarta.mail.Message>();
            for (jakarta.mail.Message message : all) {
                byUid.put(getUid(message), message);
            }
            jakarta.mail.Message[] messages = new jakarta.mail.Message[uids.length];
            for (int i = 0; i < uids.length; i++) {
                messages[i] = byUid.get(uids[i]);
            }
            return messages;
        }

        @Override
        protected boolean expungeOnClose() {
            return true;
        }

        /**
         * POP3 deletes at the end of the session: closes and opens again.
         */
        @Override
        public synchronized void expunge() throws MessagingException {
            close();
            open(OpenMode.READ_WRITE);
        }
    }
}
