/*
 * An IOException that also carries one of the integer error codes, read back through getErrorCode;
 * the one-argument constructor sets no message.
 */
package com.cyrovio.mailapp.ecloudstore.exception;

import java.io.IOException;

/**
 * 云存储转存异常类
 */
public class ECloudStoreException extends IOException {
    private int mErrCode;

    public ECloudStoreException(int errCode) {
        mErrCode = errCode;
    }

    public ECloudStoreException(int errCode, String message) {
        super(message);
        mErrCode = errCode;
    }

    public int getErrorCode() {
        return mErrCode;
    }
}
