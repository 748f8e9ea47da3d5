/*
 * Abstraction for obtaining the Transport for an account, which may fail with MessagingException.
 */
package com.cn21.android.k9ext.factory;

import com.melletix.k9.Account;
import com.melletix.k9.mail.MessagingException;
import com.melletix.k9.mail.Transport;

public interface TransportFactory {
    public Transport createTransport(Account account) throws MessagingException;
}
