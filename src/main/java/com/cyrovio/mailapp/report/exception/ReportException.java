/*
 * IOException that carries an int error code; the four constants name codes, but any int is
 * accepted. getErrorCode is package-private, so only classes in this package can read the code.
 */
package com.cyrovio.mailapp.report.exception;

import java.io.IOException;

@SuppressWarnings("serial")
public class ReportException extends IOException {
    
    public static final int REPORT_ERR_UNKNOWN = 0;
    public static final int REPORT_ERR_SERVER_RESPONSE = 1;
    public static final int REPORT_ERR_TIMEOUT = 2;
    public static final int REPORT_ERR_NETWORK = 3;
	private int mErrorCode;
	
    public ReportException(int code) {
        this.mErrorCode = code;
    }

    public ReportException(int code, String message) {
        super(message);
        this.mErrorCode = code;
    }
    
    int getErrorCode() {
        return mErrorCode;
    }
}
