/*
 * Integer result codes that the SMS platform returns, kept as constants so callers can compare
 * them with SmsException.getErrorCode(). OK is the only zero and every failure code is negative.
 * SmsVerifyCodeException always carries NEED_SMS_VERIFY_CODE.
 */
package com.cn21.sms.telecom.exception;

/**
 * sms平台返回的错误码类
 */
public final class SmsErrorCode {
    public static final int OK = 0; // 正常
    public static final int NO_SENDER = -10000; // 无发送主体
    public static final int NO_SUCH_USER = -20001; // 没有查到用户业务相关信息
    public static final int NOT_ALLOW_TO_SEND_SMS = -20002; // 用户已设置拒绝接收彩像类业务
    public static final int ILLEGAL_SMS_CONTENT = -20003; // 短信内容违法
    public static final int FAIL_TO_SEND_SMS = -20005; // 短信发送失败
    public static final int TARGET_IN_BLACK_LIST = -20006; // 发送对象为黑名单
    public static final int ARREARS = -20007; // 欠费
    public static final int AUTHENTICATION_FAILED = -10008; // 身份验证失败
    public static final int REQUEST_NOT_PERMITED = -10009; // 请求不被允许
    public static final int TOKEN_EXPIRED = -10010; // token过期
    public static final int FLOW_QUOTA_EXEEDED = -10011; // 流量配额获取失败
    public static final int SMS_VERIFY_FAILED = -20011; // 短信验证失败
    public static final int TARGET_CHECK_FAILED = -20013; // 目标检查失败
    public static final int TOO_MANY_VERIFICATION_OF_SMS = -20012; // 短信验证次数过多
    /**
     * This is the value both SmsVerifyCodeException constructors pass up to SmsException.
     */
    public static final int NEED_SMS_VERIFY_CODE = -1000600; // 需要短信验证
    public static final int BALLENCE_NOT_ENOUGH = -30001; // 账户余额不足
}
