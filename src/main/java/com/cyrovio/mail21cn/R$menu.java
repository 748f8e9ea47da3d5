package com.cyrovio.mail21cn;

/**
 * The menu type byte here is 0x0d. These IDs follow the same package and entry rules as layouts.
 */
public final class R$menu {
    public static final int aaa_message_list_context = 0x7f0d0000;
    public static final int contact_list_context = 0x7f0d0001;
    public static final int folder_context = 0x7f0d0002;
    public static final int manage_identities_context = 0x7f0d0003;
    public static final int manage_identities_option = 0x7f0d0004;
    public static final int message_list_context = 0x7f0d0005;
}
