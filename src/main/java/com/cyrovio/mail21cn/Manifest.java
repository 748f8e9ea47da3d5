package com.cyrovio.mail21cn;

public final class Manifest {
    /**
     * Every value uses the com.cyrovio.mailapp prefix, so these constants name the same
     * permissions as com.cyrovio.mailapp.Manifest.
     */
    public static final class permission {
        public static final String DELETE_MESSAGES = "com.cyrovio.mailapp.permission.DELETE_MESSAGES";
        public static final String READ_ATTACHMENT = "com.cyrovio.mailapp.permission.READ_ATTACHMENT";
        public static final String READ_MESSAGES = "com.cyrovio.mailapp.permission.READ_MESSAGES";
        public static final String REMOTE_CONTROL = "com.cyrovio.mailapp.permission.REMOTE_CONTROL";
    }
}
