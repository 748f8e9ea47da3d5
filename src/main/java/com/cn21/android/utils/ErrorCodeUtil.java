/*
 * Turns a numeric error code into user-facing Chinese text, shows that text as a short toast, and
 * returns the same text to the caller. The single static method first lets a switch overwrite the
 * caller's desc with a fixed message for each listed code. It leaves desc unchanged for any
 * unlisted code. It then picks one of two MailUtils toast helpers based on the nogravity flag. No
 * state is kept between calls.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 错误码工具类
 *
 */
public class ErrorCodeUtil {


    /**
     * error selects the message, desc is the fallback text used only when no case matches, and
     * nogravity chooses the toast placement. The returned string is exactly the text handed to the
     * toast, so a caller can log or reuse it. Because the switch has no default branch, an
     * unlisted code such as -99999 shows and returns desc as passed in.
     */
    public static String showErrorText(Context context, int error, String desc, boolean nogravity) {
        // Each case is a compile-time constant, so duplicate case values would not compile. That
        // means every code listed here maps to exactly one message.
        switch (error) {



            // Many codes share one generic pattern: a fixed network-connection-error prefix
            // followed by the code itself. For example, -10003 becomes the prefix followed by
            // "-10003". Codes using this pattern can only be told apart by the number at the end
            // of the text.
            case -10000: {
                desc = "网络连接错误：" + error;
                break;
            }
            case -10001: {
                desc = "网络连接错误：" + error;
                break;
            }
            case -10002: {
                desc = "网络连接错误：" + error;
                break;
            }


            case -10003: {
                desc = "网络连接错误：" + error;
                break;
            }

            case -10004: {
                desc = "网络连接错误：" + error;
                break;
            }

            case -10005: {
                desc = "网络连接错误：" + error;
                break;
            }

            case -10006: {
                desc = "网络连接错误：" + error;
                break;
            }

            case -10007: {
                desc = "网络连接错误：" + error;
                break;
            }

            case -10008: {
                // Appending an empty string leaves the result unchanged, so this case produces
                // text of the same form as the cases above it.
                desc = "网络连接错误：" + error + "";
                break;
            }

            case -10009: {
                desc = "网络连接错误：" + error + "";
                break;
            }
            case -10010: {
                desc = "网络连接错误：" + error + "";
                break;
            }

            case -10011: {
                // -10011 is the one code in the -100xx range with a fixed message instead of the
                // generic prefix-plus-code text, so its toast carries no number.
                desc = "业务系统短信发送请求超流量";
                break;
            }
            case -10099: {
                desc = "网络连接错误：" + error + "";
                break;
            }

            case -20001: {
                // The -200xx cases use fixed messages that contain no code. They cover a missing
                // user, captcha and SMS verification requirements, rate limits and error-count
                // limits. -20099 is the catch-all message for this range among the listed codes.
                desc = "用户不存在";
                break;
            }
            case -20002: {
                desc = "用户状态不允许发送短信";
                break;
            }
            case -20003: {
                // This text is identical to the one used for -1001000, so the toast alone cannot
                // show which of the two codes occurred.
                desc = "短信内容违规,发送失败!";
                break;
            }
            case -20004: {
                desc = "需要交叉认证图形验证码";
                break;
            }
            case -20005: {
                desc = "短信发送失败";
                break;
            }
            case -20006: {
                desc = "被叫黑名单";
                break;
            }
            case -20007: {
                desc = "主叫欠费，发送失败!";
                break;
            }
            case -20008: {
                desc = "图形验证码错误";
                break;
            }
            case -20009: {
                desc = "第一次使用计费短信";
                break;
            }
            case -20010: {
                desc = "需要输入短信验证码";
                break;
            }
            case -20011: {
                desc = "短信验证码验证错误,短信发送失败";
                break;
            }

            case -20012: {
                desc = "短信验证码颁发过于频繁";
                break;
            }
            case -20013: {
                desc = "被叫校验不合法";
                break;
            }

            case -20014: {
                desc = "周期内第一次使用计费包短信，需要输入短信验证码验证";
                break;
            }

            case -20015: {
                desc = "首次使用业务平台验证，需要输入短信验证码验";
                break;
            }

            case -20016: {
                desc = "周期内第一次使用计费包短信，需要输入图形验证码验证";
                break;
            }

            case -20017: {
                desc = "首次使用业务平台验证，需要输入图形验证码验证";
                break;
            }

            case -20018: {
                desc = "最大可设置短信额度用户账户数错误码";
                break;
            }


            case -20019: {
                desc = "最大可保存的永久短信条数错误码";
                break;
            }

            case -20020: {
                desc = "图形验证码颁发过于频繁错误码";
                break;
            }

            case -20021: {
                desc = "图形校验码图像大小超过最大值";
                break;
            }

            case -20022: {
                desc = "短信验证码校验连续出错次数超过最大值";
                break;
            }

            case -20023: {
                desc = "图形验证码校验连续出错次数超过最大值";
                break;
            }

            case -20099: {
                desc = "未知用户级错误";
                break;
            }



            case -30001: {
                // Only -30001 gets a specific message in the -300xx range. -30002 to -30004 and
                // -30099 all use the generic network text with the code appended.
                desc = "用户免费账户余额不足";
                break;
            }

            case -30002: {
                desc = "网络连接错误：" + error + "";
                break;
            }


            case -30003: {
                desc = "网络连接错误：" + error + "";
                break;
            }
            case -30004: {
                desc = "网络连接错误：" + error + "";
                break;
            }
            case -30099: {
                desc = "网络连接错误：" + error + "";
                break;
            }

            case -100601: {
                // -100601 and -100602 have fixed messages. -100603 to -100609 use the generic
                // text, but -100606 is not listed, so that code keeps the caller's desc instead.
                desc = "操作不能为空";
                break;
            }

            case -100602: {
                desc = "设置默认签名异常";
                break;
            }

            case -100603: {
                desc = "网络连接错误：" + error + "";
                break;
            }

            case -100604: {
                desc = "网络连接错误：" + error + "";
                break;
            }

            case -100605: {
                desc = "网络连接错误：" + error + "";
                break;
            }

            case -100607: {
                desc = "网络连接错误：" + error + "";
                break;
            }

            case -100608: {
                desc = "网络连接错误：" + error + "";
                break;
            }

            case -100609: {
                desc = "网络连接错误：" + error + "";
                break;
            }
            case -1000100: {
                desc = "网络连接错误：" + error + "";
                break;
            }
            case -1000101: {
                desc = "网络连接错误：" + error + "";
                break;
            }
            case -1000102: {
                // -1000102 to -1000105 and -1000107 report empty or malformed sender, content,
                // target or number-type input. -1000106, between them, falls back to the generic
                // text.
                desc = "发送号码不能为空!";
                break;
            }
            case -1000103: {
                desc = "短信内容不能为空!";
                break;
            }
            case -1000104: {
                desc = "目标号码不能为空!";
                break;
            }
            case -1000105: {
                desc = "用户号码类型错误!";
                break;
            }

            case -1000106: {
                desc = "网络连接错误：" + error + "";
                break;
            }
            case -1000107: {
                desc = "主叫号码长度不符合规范!";
                break;
            }



            //-1000200-1000203

            case -1000200: {
                desc = "网络连接错误：" + error + "";
                break;
            }

            case -1000201: {
                desc = "网络连接错误：" + error + "";
                break;
            }

            case -1000202: {
                desc = "网络连接错误：" + error + "";
                break;
            }

            case -1000203: {
                desc = "网络连接错误：" + error + "";
                break;
            }


            case -1000299: {
                // -1000299 has a fixed callee-number message, while -1000200 to -1000203 just
                // above it use the generic text.
                desc = "被叫号码错误，发送失败!";
                break;
            }
            //-1000300-1000303

            case -1000300: {
                // The -10003xx cases all describe callee-list problems: too many recipients, bad
                // length, an empty list or an invalid entry.
                desc = "被叫个数大于允许每次发送最大个数，发送失败!";
                break;
            }
            case -1000301: {
                desc = "被叫号码长度不合法，发送失败!";
                break;
            }
            case -1000302: {
                desc = "被叫号码不能为空!";
                break;
            }

            case -1000303: {
                desc = "被叫列表存在不合法号码，发送失败!";
                break;
            }

            case -1000401: {
                // -1000401 and -1000404 map to the same user-status message, so the shown text
                // does not tell them apart.
                desc = "用户状态异常，短信发送失败!";
                break;
            }

            case -1000402: {
                desc = "该用户不存在!";
                break;
            }

            case -1000403: {
                desc = "网络连接错误：" + error + "";
                break;
            }

            case -1000404: {
                desc = "用户状态异常，短信发送失败!";
                break;
            }

            case -1000407: {
                desc = "网络连接错误：" + error + "";
                break;
            }

            case -1000410: {
                desc = "非手机用户不能发送异网短信!";
                break;
            }

            case -1000420: {
                desc = "网络连接错误：" + error + "";
                break;
            }



            case -1000500: {
                desc = "该业务平台无权限发送通行证用户短信!";
                break;
            }

            case -1000501: {
                desc = "网络连接错误：" + error + "";
                break;
            }


            case -1000600: {
                // -1000600, -1000601 and -1002001 to -1002003 ask for SMS or captcha verification
                // on first use, mirroring the wording of the -200xx verification codes.
                desc = "业务首次使用自写消息平台，需要短信验证码验证";
                break;
            }

            case -1000601: {
                desc = "业务首次使用自写消息平台，需要图形验证码验证";
                break;
            }

            case -1000700: {
                desc = "该用户定时短信超过最大待发定时短信限制,发送失败!";
                break;
            }

            case -1000800: {
                desc = "业务平台接入配置错误, 发送失败!";
                break;
            }

            case -1000801: {
                desc = "短信内容长度超过允许发送最大字数限制, 发送失败!";
                break;
            }

            case -1000802: {
                desc = "短信内容编码错误!";
                break;
            }

            case -1001000: {
                desc = "短信内容违规,发送失败!";
                break;
            }

            case -1002000: {
                // -1002000 reports that only part of the send failed because of insufficient
                // quota.
                desc = "用户短信额度不够, 部分发送失败!";
                break;
            }

            case -1002001: {
                desc = "周期内第一次使用计费包短信，需要短信验证码验证!";
                break;
            }

            case -1002002: {
                desc = "周期内第一次使用计费包短信，需要图形验证码验证!";
                break;
            }

            case -1002003: {
                desc = "周期内第一次使用按次计费短信，需要短信验证码验证!";
                break;
            }

            case -404: {
                // -404 is the only code given a no-network hint asking the user to check network
                // settings, instead of the generic text with the code appended.
                desc="无法连接网络，请检查网络设置";
                break;
            }
        }

        // When nogravity is true, MailUtils.showToast shows the toast with no gravity argument.
        // When it is false, showToastWithGravity centres it with Gravity.CENTER. Both branches use
        // Toast.LENGTH_SHORT and the same desc.
        if (nogravity) {
            MailUtils.showToast(context, desc, Toast.LENGTH_SHORT);
        } else {
            MailUtils.showToastWithGravity(context, desc, Toast.LENGTH_SHORT, Gravity.CENTER);
        }
        // Returns desc after the toast is requested, whether the switch replaced it or it kept the
        // value the caller passed in.
        return desc;
    }

}
