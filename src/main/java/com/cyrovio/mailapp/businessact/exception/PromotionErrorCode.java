package com.cyrovio.mailapp.businessact.exception;

/**
 * 运营服务异常代码。
 */
public final class PromotionErrorCode {

    /**
     * 无异常。
     */
    public static final int NO_ERROR = 0;

    /**
     * 未知错误。
     */
    public static final int UNKNOWN = -1;
}
