/*
 * Two server protocol constants; M189AccountEdit uses them to choose the form of the store URI.
 */
package com.cyrovio.mail189.activity.setup;

enum ServerProtocol {
    IMAP, POP3
}
