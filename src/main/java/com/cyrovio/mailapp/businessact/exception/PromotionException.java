/*
 * IOException that carries an int code from PromotionErrorCode. The code defaults to UNKNOWN, both
 * constructors overwrite it, and getErrorCode returns it.
 */
package com.cyrovio.mailapp.businessact.exception;

import java.io.IOException;

public class PromotionException extends IOException {

    private int mErrorCode = PromotionErrorCode.UNKNOWN;

    public PromotionException(int errorCode) {
        super();
        mErrorCode = errorCode;
    }

    public PromotionException(int errorCode, String detailMsg) {
        super(detailMsg);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
