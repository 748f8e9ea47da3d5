package com.melletix.k9.mail;

import com.melletix.k9.Account;
import com.melletix.k9.mail.transport.SmtpTransport;

/**
 * Sends messages for an account.
 */
public abstract class Transport {
    /**
     * The account's transport by the scheme of its transport URI: smtp, smtp+ssl (SmtpTransport).
     */
    public static Transport getInstance(Account account) throws MessagingException {
        String uri = account.getTransportUri();
        if (uri != null && (uri.startsWith("smtp://") || uri.startsWith("smtp+ssl://"))) {
            return new SmtpTransport(account);
        }
        // 189 帐户的发信 (com.cyrovio.mailapp.transport.cloud.CloudMailTransport) 还没编进来，见 issue L
        throw new MessagingException("Unable to locate an applicable Transport for " + uri);
    }

    public abstract void open() throws MessagingException;

    public abstract void close();

    public abstract void sendMessage(Message message) throws MessagingException;
}
