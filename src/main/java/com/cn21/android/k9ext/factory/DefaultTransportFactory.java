/*
 * Default TransportFactory installed by MailProviders; it passes the account to
 * Transport.getInstance and returns whatever transport that yields.
 */
package com.cn21.android.k9ext.factory;

import com.melletix.k9.Account;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Transport;

class DefaultTransportFactory implements TransportFactory {
    final MailProviders registry;

    DefaultTransportFactory(MailProviders registry) {
        this.registry = registry;
    }

    @Override
    public Transport createTransport(Account account) throws MessagingException {
        return Transport.getInstance(account);
    }
}
