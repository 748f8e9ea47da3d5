/*
 * Turns an SMS-sending return code into a user-facing message, shows it as a short toast and
 * returns it. A code that is listed overwrites the message the caller passed in. Many service and
 * transport codes share one generic network-connection text with the code appended, so the user
 * still sees the number. Codes that are not listed reach the empty default branch, and the
 * caller's own message is shown and returned unchanged. The center flag only decides which toast
 * helper is called.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class SmsErrorMessages {
    /**
     * resultMessage is the fallback text and is replaced only when a case matches. Example:
     * retCode -1000501 produces the network-connection text followed by "-1000501", while retCode
     * 12345 shows and returns resultMessage as given.
     */
    public static String showErrorMessage(Context context, int retCode, String resultMessage, boolean center) {
        switch (retCode) {
                // Codes -1002003 to -1002002 and -1002001 cover the first billed use in a period
                // and ask for an SMS or image verification code; -1002000 reports an insufficient
                // quota with a partial send.
                case -1002003: {
                    resultMessage = "周期内第一次使用按次计费短信，需要短信验证码验证!";
                    break;
                }
                case -1002002: {
                    resultMessage = "周期内第一次使用计费包短信，需要图形验证码验证!";
                    break;
                }
                case -1002001: {
                    resultMessage = "周期内第一次使用计费包短信，需要短信验证码验证!";
                    break;
                }
                case -1002000: {
                    resultMessage = "用户短信额度不够, 部分发送失败!";
                    break;
                }
                // Two labels share one body by falling through, so -1001000 and -20003 both give
                // the content-violation text. A code may appear only once in a switch, since Java
                // rejects duplicate labels.
                case -1001000:
                case -20003: {
                    resultMessage = "短信内容违规,发送失败!";
                    break;
                }
                // Codes -1000802 to -1000800 report a content encoding error, content over the
                // length limit, and a wrong platform access configuration.
                case -1000802: {
                    resultMessage = "短信内容编码错误!";
                    break;
                }
                case -1000801: {
                    resultMessage = "短信内容长度超过允许发送最大字数限制, 发送失败!";
                    break;
                }
                case -1000800: {
                    resultMessage = "业务平台接入配置错误, 发送失败!";
                    break;
                }
                case -1000700: {
                    resultMessage = "该用户定时短信超过最大待发定时短信限制,发送失败!";
                    break;
                }
                case -1000601: {
                    resultMessage = "业务首次使用自写消息平台，需要图形验证码验证";
                    break;
                }
                case -1000600: {
                    resultMessage = "业务首次使用自写消息平台，需要短信验证码验证";
                    break;
                }
                // In the -1000xxx range some codes have specific texts, while -1000501, -1000420,
                // -1000407 and -1000403 fall back to the generic network text. To give one of them
                // its own wording, change only that case's body.
                case -1000501: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -1000500: {
                    resultMessage = "该业务平台无权限发送通行证用户短信!";
                    break;
                }
                case -1000420: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -1000410: {
                    resultMessage = "非手机用户不能发送异网短信!";
                    break;
                }
                case -1000407: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                // -1000404 and -1000401 share the abnormal-user-status text, while -1000402, which
                // lies numerically between them, has its own user-not-found case.
                case -1000404:
                case -1000401: {
                    resultMessage = "用户状态异常，短信发送失败!";
                    break;
                }
                case -1000403: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -1000402: {
                    resultMessage = "该用户不存在!";
                    break;
                }
                // Codes -1000303 to -1000299 all concern the called numbers: an illegal entry, an
                // empty list, a bad length, too many recipients, or a wrong number.
                case -1000303: {
                    resultMessage = "被叫列表存在不合法号码，发送失败!";
                    break;
                }
                case -1000302: {
                    resultMessage = "被叫号码不能为空!";
                    break;
                }
                case -1000301: {
                    resultMessage = "被叫号码长度不合法，发送失败!";
                    break;
                }
                case -1000300: {
                    resultMessage = "被叫个数大于允许每次发送最大个数，发送失败!";
                    break;
                }
                case -1000299: {
                    resultMessage = "被叫号码错误，发送失败!";
                    break;
                }
                // All four codes from -1000203 to -1000200 use the generic network text.
                case -1000203: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -1000202: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -1000201: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -1000200: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                // Codes -1000107 to -1000102 check the calling number's length and type and
                // whether the target, content or sender is empty. -1000106, -1000101 and -1000100
                // use the generic network text.
                case -1000107: {
                    resultMessage = "主叫号码长度不符合规范!";
                    break;
                }
                case -1000106: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -1000105: {
                    resultMessage = "用户号码类型错误!";
                    break;
                }
                case -1000104: {
                    resultMessage = "目标号码不能为空!";
                    break;
                }
                case -1000103: {
                    resultMessage = "短信内容不能为空!";
                    break;
                }
                case -1000102: {
                    resultMessage = "发送号码不能为空!";
                    break;
                }
                case -1000101: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -1000100: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                // Codes -100609, -100608, -100607 and -100605 to -100603 get the generic network
                // text. -100606 has no case, so it reaches default and keeps the caller's message.
                case -100609: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -100608: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -100607: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -100605: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -100604: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -100603: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                // -100602 and -100601 return messages about setting a default signature and about
                // an empty operation, not about sending itself.
                case -100602: {
                    resultMessage = "设置默认签名异常";
                    break;
                }
                case -100601: {
                    resultMessage = "操作不能为空";
                    break;
                }
                // -30099 and -30004 to -30002 get the generic network text, whereas -30001 reports
                // that the free account balance is too low.
                case -30099: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -30004: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -30003: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -30002: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -30001: {
                    resultMessage = "用户免费账户余额不足";
                    break;
                }
                // The -20xxx codes are user-level errors such as verification-code retry and
                // frequency limits, a blacklisted recipient, the caller being in arrears, or a
                // missing user. -20003 is absent here because it is handled together with -1001000
                // above.
                case -20099: {
                    resultMessage = "未知用户级错误";
                    break;
                }
                case -20023: {
                    resultMessage = "图形验证码校验连续出错次数超过最大值";
                    break;
                }
                case -20022: {
                    resultMessage = "短信验证码校验连续出错次数超过最大值";
                    break;
                }
                case -20021: {
                    resultMessage = "图形校验码图像大小超过最大值";
                    break;
                }
                case -20020: {
                    resultMessage = "图形验证码颁发过于频繁错误码";
                    break;
                }
                case -20019: {
                    resultMessage = "最大可保存的永久短信条数错误码";
                    break;
                }
                case -20018: {
                    resultMessage = "最大可设置短信额度用户账户数错误码";
                    break;
                }
                case -20017: {
                    resultMessage = "首次使用业务平台验证，需要输入图形验证码验证";
                    break;
                }
                case -20016: {
                    resultMessage = "周期内第一次使用计费包短信，需要输入图形验证码验证";
                    break;
                }
                case -20015: {
                    resultMessage = "首次使用业务平台验证，需要输入短信验证码验";
                    break;
                }
                case -20014: {
                    resultMessage = "周期内第一次使用计费包短信，需要输入短信验证码验证";
                    break;
                }
                case -20013: {
                    resultMessage = "被叫校验不合法";
                    break;
                }
                case -20012: {
                    resultMessage = "短信验证码颁发过于频繁";
                    break;
                }
                case -20011: {
                    resultMessage = "短信验证码验证错误,短信发送失败";
                    break;
                }
                case -20010: {
                    resultMessage = "需要输入短信验证码";
                    break;
                }
                case -20009: {
                    resultMessage = "第一次使用计费短信";
                    break;
                }
                case -20008: {
                    resultMessage = "图形验证码错误";
                    break;
                }
                case -20007: {
                    resultMessage = "主叫欠费，发送失败!";
                    break;
                }
                case -20006: {
                    resultMessage = "被叫黑名单";
                    break;
                }
                case -20005: {
                    resultMessage = "短信发送失败";
                    break;
                }
                case -20004: {
                    resultMessage = "需要交叉认证图形验证码";
                    break;
                }
                case -20002: {
                    resultMessage = "用户状态不允许发送短信";
                    break;
                }
                case -20001: {
                    resultMessage = "用户不存在";
                    break;
                }
                // -10099 and every code from -10010 to -10000 use the generic network text. The
                // exception is -10011, which reports that the requests exceeded the traffic limit.
                case -10099: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -10011: {
                    resultMessage = "业务系统短信发送请求超流量";
                    break;
                }
                case -10010: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -10009: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -10008: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -10007: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -10006: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -10005: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -10004: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -10003: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -10002: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -10001: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                case -10000: {
                    resultMessage = "网络连接错误：" + retCode;
                    break;
                }
                // -404 has no code appended and instead tells the user to check the network
                // settings.
                case -404: {
                    resultMessage = "无法连接网络，请检查网络设置";
                    break;
                }
            // Every unlisted code, including zero and any positive value, leaves resultMessage
            // exactly as the caller passed it.
            default:{
                break;
            }
        }
        // Both branches show a toast of LENGTH_SHORT. The flag only chooses which MailUtils helper
        // receives the text, and the second one is given Gravity.CENTER explicitly.
        if(center) {
            MailUtils.showCenteredToastWithDuration(context, resultMessage, Toast.LENGTH_SHORT);
        } else {
            MailUtils.showToastWithGravity(context, resultMessage, Toast.LENGTH_SHORT, Gravity.CENTER);
        }
        // The returned string is the same text that was displayed, so a caller can log it or reuse
        // it without looking up the code again.
        return resultMessage;
    }
}
