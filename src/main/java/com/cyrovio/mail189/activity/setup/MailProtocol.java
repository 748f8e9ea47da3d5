/*
 * Two mail protocol constants, IMAP and POP3, with no further state.
 */
package com.cyrovio.mail189.activity.setup;

enum MailProtocol {
    IMAP, POP3
}
