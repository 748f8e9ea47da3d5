package com.melletix.k9.mail;

import java.util.ArrayList;

/**
 * The list of items a folder's fetch should load into the messages it is given.
 */
public class FetchProfile extends ArrayList<FetchProfile.Item> {
    private static final long serialVersionUID = 1L;

    public enum Item {
        /** From, To, Cc, Subject, dates and flags */
        ENVELOPE,
        /** the whole body */
        BODY
    }
}
