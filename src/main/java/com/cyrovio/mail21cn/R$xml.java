package com.cyrovio.mail21cn;

/**
 * XML resources use type byte 0x05, and there are twelve entries, 0x00 to 0x0b, with no gaps.
 * These are compile-time constants, so callers hold copies of the values.
 */
public final class R$xml {
    public static final int account_settings_189mail_getmailpreferences = 0x7f050000;
    public static final int account_settings_189mail_preferences = 0x7f050001;
    public static final int account_settings_189mail_preferences01 = 0x7f050002;
    public static final int account_settings_preferences = 0x7f050003;
    public static final int folder_settings_preferences = 0x7f050004;
    public static final int font_preferences = 0x7f050005;
    public static final int global_preferences = 0x7f050006;
    public static final int mail_receiving_options_preference = 0x7f050007;
    public static final int mailboxes = 0x7f050008;
    public static final int message_notice_preference = 0x7f050009;
    public static final int providers = 0x7f05000a;
    public static final int searchable = 0x7f05000b;
}
