/*
 * An authentication failure that also carries an integer reason code. The reason defaults to
 * REASON_VERIFY_FAILED. It can be passed in directly, or derived from the message text.
 */
package com.cn21.android.k9ext.mail;

import com.melletix.k9.mail.AuthenticationFailedException;

public class AuthFailedWithDetailException extends AuthenticationFailedException {
    public static final int REASON_VERIFY_FAILED = 0;
    public static final int REASON_USERNOTEXIST = 1;
    public static final int REASON_PASSWORD_INVALID = 2;

    private int mReason = REASON_VERIFY_FAILED;

    public AuthFailedWithDetailException(int reason, String message) {
        super(message);

        mReason = reason;
    }

    /**
     * A message containing "User not exist" sets REASON_USERNOTEXIST. REASON_PASSWORD_INVALID
     * comes only from the two-argument constructor. A null message throws NullPointerException at
     * contains.
     */
    public AuthFailedWithDetailException(String message) {
        super(message);

        if (message.contains("User not exist"))
            mReason = REASON_USERNOTEXIST;
    }

    public int getReason() {
        return mReason;
    }
}
