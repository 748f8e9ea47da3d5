package com.cyrovio.mail21cn;

/**
 * Entry order follows the resource declarations, not the names. That is why
 * settings_import_success is entry 1 and the password plurals are 2 and 3.
 */
public final class R$plurals {
    public static final int dialog_confirm_spam_message = 0x7f0b0000;
    public static final int settings_import_server_passwords = 0x7f0b0002;
    public static final int settings_import_setting_passwords = 0x7f0b0003;
    public static final int settings_import_success = 0x7f0b0001;
}
