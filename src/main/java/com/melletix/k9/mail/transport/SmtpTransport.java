/*
 * Sends messages through the account's SMTP server using jakarta mail. The constructor reads host,
 * port, protocol and credentials from the transport URI. `open()` builds a jakarta session,
 * connects and logs in. `sendMessage()` opens on demand, serializes the project's `MimeMessage`,
 * and has jakarta send it to all recipients. The connection is kept in `mTransport` between calls
 * until `close()`. Errors from jakarta pass through `RemoteStore.translate`, so login and
 * certificate failures surface as the project's own exception types.
 */
package com.melletix.k9.mail.transport;

import com.melletix.k9.Account;
import com.melletix.k9.mail.Address;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Transport;
import com.melletix.k9.mail.internet.MimeMessage;
import com.melletix.k9.mail.store.RemoteStore;
import com.melletix.k9.mail.store.TrustManagerFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jakarta.mail.Session;
import jakarta.mail.internet.AddressException;
import jakarta.mail.internet.InternetAddress;

/**
 * Sends through the account's SMTP server with jakarta mail. Transport URI:
 * smtp://user:password:AUTHTYPE@host:port or smtp+ssl://... (SSL from the start), fields
 * URL-encoded; without a user name no login is made. AUTHTYPE (AUTOMATIC in the callers) lets
 * jakarta mail pick the login method the server offers.
 */
public class SmtpTransport extends Transport {
    /**
     * Time-out in milliseconds, applied to both connecting and socket reads.
     */
    private static final int TIMEOUT = 30000;

    private final String mHost;
    private final int mPort;
    private final String mUsername;
    private final String mPassword;
    /** smtp or smtps */
    private final String mProtocol;
    /**
     * Null before a successful `open()` and after `close()`. `sendMessage` opens a connection when
     * this is null.
     */
    private jakarta.mail.Transport mTransport;

    public SmtpTransport(Account account) throws MessagingException {
        URI uri;
        try {
            uri = new URI(account.getTransportUri());
        } catch (URISyntaxException e) {
            throw new MessagingException("Invalid transport URI", e);
        }
        // `getPort()` is -1 when the URI has no port, and jakarta mail then connects to the
        // protocol's default port.
        mHost = uri.getHost();
        mPort = uri.getPort();
        // Any scheme other than exactly `smtp+ssl` gives plain `smtp`.
        mProtocol = "smtp+ssl".equals(uri.getScheme()) ? "smtps" : "smtp";
        String userInfo = uri.getUserInfo();
        // Each field is URL-encoded, so a ':' inside the user name or password cannot split it.
        // Example: `me%40x:p%3Aw:AUTOMATIC` splits into three fields, which decode to `me@x` and
        // `p:w`. The third field is not read.
        String[] fields = userInfo == null ? new String[0] : userInfo.split(":");
        try {
            // An empty or missing user name becomes null, which turns authentication off in
            // `open()`.
            mUsername = fields.length > 0 && fields[0].length() > 0 ? URLDecoder.decode(fields[0], "UTF-8") : null;
            mPassword = fields.length > 1 ? URLDecoder.decode(fields[1], "UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
            throw new MessagingException("Invalid transport URI", e);
        }
    }

    /**
     * Connects and logs in; AuthenticationFailedException or CertificateValidationException when
     * the server refuses.
     */
    @Override
    public void open() throws MessagingException {
        // Builds a new session on each open, with the same properties `RemoteStore` uses for its
        // stores.
        Properties props = new Properties();
        String prefix = "mail." + mProtocol + ".";
        props.put(prefix + "connectiontimeout", String.valueOf(TIMEOUT));
        props.put(prefix + "timeout", String.valueOf(TIMEOUT));
        // A login is asked for only when a user name is present.
        props.put(prefix + "auth", String.valueOf(mUsername != null));
        // With `smtps`, SSL starts from the first byte and uses the shared factory, so
        // certificates the user accepted apply to sending too.
        if ("smtps".equals(mProtocol)) {
            props.put(prefix + "ssl.enable", "true");
            try {
                props.put(prefix + "ssl.socketFactory", TrustManagerFactory.getSocketFactory());
            } catch (GeneralSecurityException e) {
                throw new MessagingException("Unable to set up SSL", e);
            } catch (IOException e) {
                throw new MessagingException("Unable to set up SSL", e);
            }
        }
        try {
            // The field is set only after `connect` succeeds. A failed open leaves it null, so the
            // next send tries again.
            jakarta.mail.Transport transport = Session.getInstance(props).getTransport(mProtocol);
            transport.connect(mHost, mPort, mUsername, mPassword);
            mTransport = transport;
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.translate(e);
        }
    }

    @Override
    public void close() {
        // Calling this more than once does nothing after the first call. Errors while closing are
        // swallowed.
        if (mTransport != null) {
            try {
                mTransport.close();
            } catch (jakarta.mail.MessagingException e) {
                // the connection is gone either way
            }
            mTransport = null;
        }
    }

    /**
     * Sends the message (a MimeMessage) as written by writeTo, without its Bcc header, to every To,
     * Cc and Bcc recipient. Opens the connection first when it is not open.
     */
    @Override
    public void sendMessage(Message message) throws MessagingException {
        // Only the project's `MimeMessage` has the `writeTo` used below.
        if (!(message instanceof MimeMessage)) {
            throw new MessagingException("Only a MimeMessage can be sent");
        }
        List<InternetAddress> recipients = new ArrayList<InternetAddress>();
        try {
            // Collects every recipient type into one list, so Bcc addresses receive the message as
            // well.
            for (Message.RecipientType type : Message.RecipientType.values()) {
                Address[] addresses = message.getRecipients(type);
                // A null address array for a type is skipped.
                for (int i = 0; addresses != null && i < addresses.length; i++) {
                    recipients.add(new InternetAddress(addresses[i].getAddress()));
                }
            }
        } catch (AddressException e) {
            // `getRef()` gives the address text that failed to parse.
            throw new MessagingException("Invalid recipient: " + e.getRef(), e);
        }
        // Checked before opening, so a message with no recipients never causes a connection.
        if (recipients.isEmpty()) {
            throw new MessagingException("Message has no recipients");
        }
        if (mTransport == null) {
            open();
        }
        try {
            // The whole message is buffered in memory and parsed again into a jakarta message with
            // no session.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ((MimeMessage) message).writeTo(out);
            jakarta.mail.internet.MimeMessage serverMessage = new jakarta.mail.internet.MimeMessage(null,
                    new ByteArrayInputStream(out.toByteArray()));
            // Only the header is removed. The Bcc addresses stay in the envelope list, so they
            // receive the message without being shown to others.
            serverMessage.removeHeader("Bcc");
            mTransport.sendMessage(serverMessage, recipients.toArray(new InternetAddress[recipients.size()]));
        } catch (jakarta.mail.MessagingException e) {
            throw RemoteStore.translate(e);
        } catch (IOException e) {
            throw new MessagingException("Unable to send message", e);
        }
    }
}
