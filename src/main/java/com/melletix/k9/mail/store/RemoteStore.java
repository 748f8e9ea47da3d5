package com.melletix.k9.mail.store;

import com.melletix.k9.Account;
import com.melletix.k9.mail.AuthenticationFailedException;
import com.melletix.k9.mail.CertificateValidationException;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Store;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jakarta.mail.Session;

/**
 * A mail server store (IMAP or POP3) of an account. The protocol work is done by jakarta mail:
 * this class reads the account's store URI, keeps one jakarta store (connected on first use) and
 * turns jakarta's failures into the project's exceptions.
 */
public abstract class RemoteStore extends Store {
    private static final int TIMEOUT = 30000;

    protected final Account mAccount;
    protected final String mHost;
    protected final int mPort;
    protected final String mUsername;
    protected final String mPassword;
    /** jakarta mail protocol name: imap, imaps, pop3 or pop3s */
    protected final String mProtocol;
    private jakarta.mail.Store mStore;

    /**
     * @param userInfo the URI's user info fields, already URL-decoded: user name and password
     */
    protected RemoteStore(Account account, URI uri, String[] userInfo, String protocol) {
        mAccount = account;
        mHost = uri.getHost();
        mPort = uri.getPort();
        mUsername = userInfo[0];
        mPassword = userInfo[1];
        mProtocol = protocol;
    }

    /**
     * The user info of the URI split at ':' and URL-decoded (the callers URL-encode each field and
     * let URI quote the result); fewer than count fields is an error.
     */
    protected static String[] decodeUserInfo(URI uri, int count) throws MessagingException {
        String userInfo = uri.getUserInfo();
        String[] fields = userInfo == null ? new String[0] : userInfo.split(":");
        if (fields.length < count) {
            throw new MessagingException("Invalid user info in " + uri.getScheme() + " URI");
        }
        try {
            for (int i = 0; i < fields.length; i++) {
                fields[i] = URLDecoder.decode(fields[i], "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            throw new MessagingException("Invalid user info", e);
        }
        return fields;
    }

    protected static URI parseUri(String uri) throws MessagingException {
        try {
            return new URI(uri);
        } catch (URISyntaxException e) {
            throw new MessagingException("Invalid store URI", e);
        }
    }

    /**
     * The jakarta mail session for this protocol: time-outs, and for SSL the socket factory of
     * {@link TrustManagerFactory}. Subclasses add their own properties.
     */
    protected Properties getProperties() throws MessagingException {
        Properties props = new Properties();
        String prefix = "mail." + mProtocol + ".";
        props.put(prefix + "connectiontimeout", String.valueOf(TIMEOUT));
        props.put(prefix + "timeout", String.valueOf(TIMEOUT));
        if (mProtocol.endsWith("s")) {
            props.put(prefix + "ssl.enable", "true");
            try {
                props.put(prefix + "ssl.socketFactory", TrustManagerFactory.getSocketFactory());
            } catch (GeneralSecurityException e) {
                throw new MessagingException("Unable to set up SSL", e);
            } catch (IOException e) {
                throw new MessagingException("Unable to set up SSL", e);
            }
        }
        return props;
    }

    /**
     * A new, unconnected jakarta store for these settings.
     */
    private jakarta.mail.Store newStore() throws MessagingException {
        try {
            return Session.getInstance(getProperties()).getStore(mProtocol);
        } catch (jakarta.mail.MessagingException e) {
            throw translate(e);
        }
    }

    /**
     * The jakarta store, logged in; reconnects when the connection was lost.
     */
    protected synchronized jakarta.mail.Store getConnectedStore() throws MessagingException {
        if (mStore == null) {
            mStore = newStore();
        }
        try {
            if (!mStore.isConnected()) {
                mStore.connect(mHost, mPort, mUsername, mPassword);
            }
        } catch (jakarta.mail.MessagingException e) {
            throw translate(e);
        }
        return mStore;
    }

    /**
     * Logs in on a new connection and logs out again.
     */
    @Override
    public void checkSettings() throws MessagingException {
        jakarta.mail.Store store = newStore();
        try {
            store.connect(mHost, mPort, mUsername, mPassword);
            store.close();
        } catch (jakarta.mail.MessagingException e) {
            throw translate(e);
        }
    }

    /**
     * The folder by name (IMAP full name); it is not opened yet.
     */
    @Override
    public abstract RemoteFolder getFolder(String name) throws MessagingException;

    /**
     * Every folder of the account on the server that can hold messages. forceListAll: also folders
     * the user has not subscribed to (the stores here always list all).
     */
    public List<RemoteFolder> getPersonalNamespaces(boolean forceListAll) throws MessagingException {
        List<RemoteFolder> folders = new ArrayList<RemoteFolder>();
        try {
            for (jakarta.mail.Folder folder : getConnectedStore().getDefaultFolder().list("*")) {
                if ((folder.getType() & jakarta.mail.Folder.HOLDS_MESSAGES) != 0) {
                    folders.add(getFolder(folder.getFullName()));
                }
            }
        } catch (jakarta.mail.MessagingException e) {
            throw translate(e);
        }
        return folders;
    }

    /**
     * jakarta's exception as the project's: a refused login is an AuthenticationFailedException, a
     * certificate that could not be trusted a CertificateValidationException.
     */
    public static MessagingException translate(Exception e) {
        if (e instanceof jakarta.mail.AuthenticationFailedException) {
            AuthenticationFailedException afe = new AuthenticationFailedException(e.getMessage());
            afe.initCause(e);
            return afe;
        }
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof CertificateException) {
                CertificateValidationException cve = new CertificateValidationException(t.getMessage());
                cve.initCause(e);
                return cve;
            }
        }
        return new MessagingException(e.getMessage(), e);
    }
}
