package com.melletix.k9.mail;

import com.melletix.k9.Account;
import com.melletix.k9.mail.transport.SmtpTransport;
import com.cyrovio.mailapp.transport.cloud.CloudMailTransport;

import java.net.URI;

/**
 * Sends messages for an account.
 */
public abstract class Transport {
    /**
     * The account's transport by the scheme of its transport URI: smtp, smtp+ssl (SmtpTransport).
     * Any other transport URI (189 accounts: placeholder://…@mail.189.cn, imap+ssl://…) sends through
     * the 189 mail API (CloudMailTransport), which takes the password from the store URI's
     * "PLAIN:user:password" user info.
     */
    public static Transport getInstance(Account account) throws MessagingException {
        String uri = account.getTransportUri();
        if (uri != null && (uri.startsWith("smtp://") || uri.startsWith("smtp+ssl://"))) {
            return new SmtpTransport(account);
        }
        String storeUri = account.getStoreUri();
        String userInfo = storeUri == null ? null : URI.create(storeUri).getRawUserInfo();
        if (uri != null && userInfo != null && userInfo.startsWith("PLAIN:") && userInfo.split(":").length == 3) {
            return new CloudMailTransport(account);
        }
        throw new MessagingException("Unable to locate an applicable Transport for " + uri);
    }

    public abstract void open() throws MessagingException;

    public abstract void close();

    public abstract void sendMessage(Message message) throws MessagingException;
}
