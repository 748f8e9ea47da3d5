package com.cyrovio.mailapp;

/**
 * Same strings as com.cyrovio.mail21cn.Manifest; the two classes must stay identical for
 * permission checks to agree.
 */
public final class Manifest {
    public static final class permission {
        public static final String DELETE_MESSAGES = "com.cyrovio.mailapp.permission.DELETE_MESSAGES";
        public static final String READ_ATTACHMENT = "com.cyrovio.mailapp.permission.READ_ATTACHMENT";
        public static final String READ_MESSAGES = "com.cyrovio.mailapp.permission.READ_MESSAGES";
        public static final String REMOTE_CONTROL = "com.cyrovio.mailapp.permission.REMOTE_CONTROL";
    }
}
