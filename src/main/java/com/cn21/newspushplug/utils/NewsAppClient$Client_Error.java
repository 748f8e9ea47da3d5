package com.cn21.newspushplug.utils;

/**
 * Codes are grouped by range: 0 is success, 4000s are parameter problems, 5000 is data, and 9000
 * and above are other, network, IO and response errors.
 */
public enum NewsAppClient$Client_Error {
    CLIENT_ERROR_SUCCESS(0),

    CLIENT_ERROR_LACKOFPARAMS(4000),
    CLIENT_ERROR_INVALIDPARAMS(4001),
    CLIENT_ERROR_PARAMSENCODE_ERROR(4002),

    CLIENT_ERROR_DATAOPERATION(5000),

    CLIENT_ERROR_OTHERS(9000),
    CLIENT_ERROR_NETWORK(10000),
    CLIENT_ERROR_FILEIO(10001),
    CLIENT_ERROR_RESPONSEDATA(11000);
    
    private final int code;

    private NewsAppClient$Client_Error(int code) {
        this.code = code;
    }
    
    public int code() {
        return code;
    }

    /**
     * Unknown codes fall back to CLIENT_ERROR_OTHERS, never null. For example, valueOfCode(4003)
     * returns OTHERS.
     */
    public static NewsAppClient$Client_Error valueOfCode(int code) {
        NewsAppClient$Client_Error[] values = NewsAppClient$Client_Error.values();
        for (NewsAppClient$Client_Error value : values) {
            if (value.code() == code) {
                return value;
            }
        }
        return NewsAppClient$Client_Error.CLIENT_ERROR_OTHERS;
    }
}
