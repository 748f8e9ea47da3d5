package com.cyrovio.mail21cn;

/**
 * Every field is a compile-time int constant, so the compiler copies the number into each class
 * that reads it. If a value here changes, any caller built against the old table keeps the old
 * number and resolves a different string. Rebuild callers together with this table. Because the
 * values are constants, they can also be used as switch case labels.
 */
public final class R$string {
    /**
     * By id, the four size abbreviations run from the largest unit down: gigabytes 0x76, megabytes
     * 0x77, kilobytes 0x78, bytes 0x79. Alphabetical order lists them differently.
     */
    public static final int abbrev_bytes=0x7f080079;
    public static final int abbrev_gigabytes=0x7f080076;
    public static final int abbrev_kilobytes=0x7f080078;
    public static final int abbrev_megabytes=0x7f080077;
    public static final int about_action=0x7f08006a;
    public static final int about_header=0x7f0803a5;
    public static final int about_title_fmt=0x7f08001b;
    public static final int about_version=0x7f0803a6;
    public static final int account_agency_mail_set=0x7f0803de;
    public static final int account_clear_dlg_instructions_fmt=0x7f08024f;
    public static final int account_clear_dlg_title=0x7f08024e;
    public static final int account_delete_dlg_instructions_fmt=0x7f08024b;
    public static final int account_delete_dlg_title=0x7f08024a;
    public static final int account_longpress_text=0x7f0803e6;
    public static final int account_quota=0x7f080404;
    public static final int account_recreate_dlg_instructions_fmt=0x7f08024d;
    public static final int account_recreate_dlg_title=0x7f08024c;
    public static final int account_setting_list_popmail=0x7f0803b0;
    public static final int account_setting_save_show=0x7f0803b1;
    public static final int account_settings_action=0x7f08004e;
    public static final int account_settings_add_account_label=0x7f0803c7;
    public static final int account_settings_always_bcc_label=0x7f08021e;
    public static final int account_settings_always_bcc_summary=0x7f0803ca;
    /**
     * By id, the autodownload size entries climb with the number in the name: _1 at 0x1bc, then 2,
     * 4, 8, 16, 32, 64, 128, 256, 512, 1024 and 2048 up to 0x1c7. After that come 5120 at 0x1c8,
     * 10240 at 0x1c9 and _any at 0x1ca. The _label entry sits just before the run at 0x1bb.
     */
    public static final int account_settings_autodownload_message_size_1=0x7f0801bc;
    public static final int account_settings_autodownload_message_size_1024=0x7f0801c6;
    public static final int account_settings_autodownload_message_size_10240=0x7f0801c9;
    public static final int account_settings_autodownload_message_size_128=0x7f0801c3;
    public static final int account_settings_autodownload_message_size_16=0x7f0801c0;
    public static final int account_settings_autodownload_message_size_2=0x7f0801bd;
    public static final int account_settings_autodownload_message_size_2048=0x7f0801c7;
    public static final int account_settings_autodownload_message_size_256=0x7f0801c4;
    public static final int account_settings_autodownload_message_size_32=0x7f0801c1;
    public static final int account_settings_autodownload_message_size_4=0x7f0801be;
    public static final int account_settings_autodownload_message_size_512=0x7f0801c5;
    public static final int account_settings_autodownload_message_size_5120=0x7f0801c8;
    public static final int account_settings_autodownload_message_size_64=0x7f0801c2;
    public static final int account_settings_autodownload_message_size_8=0x7f0801bf;
    public static final int account_settings_autodownload_message_size_any=0x7f0801ca;
    public static final int account_settings_autodownload_message_size_label=0x7f0801bb;
    public static final int account_settings_color_label=0x7f0801b6;
    public static final int account_settings_color_summary=0x7f0801b7;
    public static final int account_settings_composition=0x7f080195;
    public static final int account_settings_composition_label=0x7f080216;
    public static final int account_settings_composition_summary=0x7f080217;
    public static final int account_settings_composition_title=0x7f080215;
    public static final int account_settings_crypto=0x7f0801ac;
    public static final int account_settings_crypto_app=0x7f0801ad;
    public static final int account_settings_crypto_app_none=0x7f0801ae;
    public static final int account_settings_crypto_app_not_available=0x7f0801af;
    public static final int account_settings_crypto_auto_encrypt=0x7f0801b2;
    public static final int account_settings_crypto_auto_encrypt_summary=0x7f0801b3;
    public static final int account_settings_crypto_auto_signature=0x7f0801b0;
    public static final int account_settings_crypto_auto_signature_summary=0x7f0801b1;
    public static final int account_settings_default=0x7f0803b3;
    public static final int account_settings_default_label=0x7f080180;
    public static final int account_settings_default_quoted_text_shown_label=0x7f080196;
    public static final int account_settings_default_quoted_text_shown_summary=0x7f080197;
    public static final int account_settings_default_summary=0x7f080181;
    public static final int account_settings_description_label=0x7f080205;
    public static final int account_settings_display_prefs_title=0x7f0801a6;
    public static final int account_settings_email_label=0x7f080184;
    public static final int account_settings_enable_move_buttons_label=0x7f08018f;
    public static final int account_settings_enable_move_buttons_summary=0x7f080190;
    /**
     * The account display-mode run is all 0x1d9, first_class 0x1da, first_and_second_class 0x1db,
     * not_second_class 0x1dc. It has no _none entry, unlike the sync and push runs.
     */
    public static final int account_settings_folder_display_mode_all=0x7f0801d9;
    public static final int account_settings_folder_display_mode_first_and_second_class=0x7f0801db;
    public static final int account_settings_folder_display_mode_first_class=0x7f0801da;
    public static final int account_settings_folder_display_mode_label=0x7f0801d8;
    public static final int account_settings_folder_display_mode_not_second_class=0x7f0801dc;
    /**
     * The account push-mode run is all 0x1e4, first_class, first_and_second_class,
     * not_second_class, none 0x1e8. The order matches the sync-mode run, which sits 6 entries
     * lower at 0x1de to 0x1e2.
     */
    public static final int account_settings_folder_push_mode_all=0x7f0801e4;
    public static final int account_settings_folder_push_mode_first_and_second_class=0x7f0801e6;
    public static final int account_settings_folder_push_mode_first_class=0x7f0801e5;
    public static final int account_settings_folder_push_mode_label=0x7f0801e3;
    public static final int account_settings_folder_push_mode_none=0x7f0801e8;
    public static final int account_settings_folder_push_mode_not_second_class=0x7f0801e7;
    public static final int account_settings_folder_sync_mode_all=0x7f0801de;
    public static final int account_settings_folder_sync_mode_first_and_second_class=0x7f0801e0;
    public static final int account_settings_folder_sync_mode_first_class=0x7f0801df;
    public static final int account_settings_folder_sync_mode_label=0x7f0801dd;
    public static final int account_settings_folder_sync_mode_none=0x7f0801e2;
    public static final int account_settings_folder_sync_mode_not_second_class=0x7f0801e1;
    /**
     * The target-mode run is all 0x1ea, first_class, first_and_second_class, not_second_class
     * 0x1ed. Like display mode, it has no _none entry.
     */
    public static final int account_settings_folder_target_mode_all=0x7f0801ea;
    public static final int account_settings_folder_target_mode_first_and_second_class=0x7f0801ec;
    public static final int account_settings_folder_target_mode_first_class=0x7f0801eb;
    public static final int account_settings_folder_target_mode_label=0x7f0801e9;
    public static final int account_settings_folder_target_mode_not_second_class=0x7f0801ed;
    public static final int account_settings_folders=0x7f0801a8;
    public static final int account_settings_general_title=0x7f0801a5;
    /**
     * By id, the hide-buttons options run never 0x3b6, keyboard_avail 0x3b7, always 0x3b8, after
     * _label at 0x3b5.
     */
    public static final int account_settings_hide_buttons_always=0x7f0803b8;
    public static final int account_settings_hide_buttons_keyboard_avail=0x7f0803b7;
    public static final int account_settings_hide_buttons_label=0x7f0803b5;
    public static final int account_settings_hide_buttons_never=0x7f0803b6;
    public static final int account_settings_hide_move_buttons_label=0x7f0803b9;
    public static final int account_settings_identities_label=0x7f080218;
    public static final int account_settings_identities_summary=0x7f080219;
    public static final int account_settings_incoming_label=0x7f080201;
    public static final int account_settings_incoming_summary=0x7f080202;
    public static final int account_settings_led_color_label=0x7f0801b8;
    public static final int account_settings_led_color_summary=0x7f0801b9;
    public static final int account_settings_led_label=0x7f080213;
    public static final int account_settings_led_summary=0x7f080214;
    public static final int account_settings_mail_check_frequency_label=0x7f0801b4;
    public static final int account_settings_mail_display_count_label=0x7f0801ba;
    public static final int account_settings_mail_sync=0x7f0803dd;
    public static final int account_settings_mark_message_as_read_on_view_label=0x7f08018d;
    public static final int account_settings_mark_message_as_read_on_view_summary=0x7f08018e;
    /**
     * By id, the message-age run starts with _any at 0x1cc. It continues with 0, 1, 2, 7, 14 and
     * 21, then _1_month at 0x1d3, 2, 3 and 6 months, and ends with _1_year at 0x1d7. Alphabetical
     * order interleaves these names differently, for example placing _14 before _1_month.
     */
    public static final int account_settings_message_age_0=0x7f0801cd;
    public static final int account_settings_message_age_1=0x7f0801ce;
    public static final int account_settings_message_age_14=0x7f0801d1;
    public static final int account_settings_message_age_1_month=0x7f0801d3;
    public static final int account_settings_message_age_1_year=0x7f0801d7;
    public static final int account_settings_message_age_2=0x7f0801cf;
    public static final int account_settings_message_age_21=0x7f0801d2;
    public static final int account_settings_message_age_2_months=0x7f0801d4;
    public static final int account_settings_message_age_3_months=0x7f0801d5;
    public static final int account_settings_message_age_6_months=0x7f0801d6;
    public static final int account_settings_message_age_7=0x7f0801d0;
    public static final int account_settings_message_age_any=0x7f0801cc;
    public static final int account_settings_message_age_label=0x7f0801cb;
    /**
     * By id, the message-format options run text 0x19d, html 0x19e, auto 0x19f, after _label at
     * 0x19c.
     */
    public static final int account_settings_message_format_auto=0x7f08019f;
    public static final int account_settings_message_format_html=0x7f08019e;
    public static final int account_settings_message_format_label=0x7f08019c;
    public static final int account_settings_message_format_text=0x7f08019d;
    public static final int account_settings_message_lists=0x7f0801a9;
    public static final int account_settings_message_read_receipt_label=0x7f0801a0;
    public static final int account_settings_message_read_receipt_summary=0x7f0801a1;
    public static final int account_settings_message_view=0x7f0801aa;
    public static final int account_settings_name_label=0x7f080206;
    public static final int account_settings_notification_opens_unread_label=0x7f080189;
    public static final int account_settings_notification_opens_unread_summary=0x7f08018a;
    public static final int account_settings_notification_unread_count_label=0x7f08018b;
    public static final int account_settings_notification_unread_count_summary=0x7f08018c;
    public static final int account_settings_notify_label=0x7f080182;
    public static final int account_settings_notify_self_label=0x7f080187;
    public static final int account_settings_notify_self_summary=0x7f080188;
    public static final int account_settings_notify_summary=0x7f080185;
    public static final int account_settings_notify_sync_label=0x7f080183;
    public static final int account_settings_notify_sync_summary=0x7f080186;
    public static final int account_settings_notify_title=0x7f0803df;
    public static final int account_settings_outgoing_label=0x7f080203;
    public static final int account_settings_outgoing_summary=0x7f080204;
    public static final int account_settings_push_advanced_title=0x7f08017e;
    public static final int account_settings_quote_prefix_label=0x7f0801ab;
    public static final int account_settings_quote_style_header=0x7f0801a4;
    public static final int account_settings_quote_style_label=0x7f0801a2;
    public static final int account_settings_quote_style_prefix=0x7f0801a3;
    public static final int account_settings_reply_after_quote_label=0x7f080198;
    public static final int account_settings_reply_after_quote_summary=0x7f080199;
    public static final int account_settings_ring_summary=0x7f0803c8;
    public static final int account_settings_ringtone=0x7f080212;
    /**
     * By id, the searchable options run all 0x2b6, displayable 0x2b7, none 0x2b8, after _label at
     * 0x2b5.
     */
    public static final int account_settings_searchable_all=0x7f0802b6;
    public static final int account_settings_searchable_displayable=0x7f0802b7;
    public static final int account_settings_searchable_label=0x7f0802b5;
    public static final int account_settings_searchable_none=0x7f0802b8;
    public static final int account_settings_second_class_check_frequency_label=0x7f0803ba;
    public static final int account_settings_servers=0x7f0803c9;
    public static final int account_settings_setdefault_label=0x7f0803e0;
    public static final int account_settings_show_combined_label=0x7f0803b4;
    public static final int account_settings_show_frech_item_default=0x7f0803c6;
    public static final int account_settings_show_frech_item_smart=0x7f0803c5;
    /**
     * The show_frech_item run is t 0x3c2, tc 0x3c3, tca 0x3c4, smart 0x3c5, default 0x3c6. It
     * keeps the same order as the mail_fetch_model run at 0x3bd to 0x3c1, 5 entries lower.
     */
    public static final int account_settings_show_frech_item_t=0x7f0803c2;
    public static final int account_settings_show_frech_item_tc=0x7f0803c3;
    public static final int account_settings_show_frech_item_tca=0x7f0803c4;
    public static final int account_settings_show_frech_listtitle=0x7f0803bc;
    public static final int account_settings_show_frech_title=0x7f0803bb;
    /**
     * By id, the show-pictures options run never 0x192, only_from_contacts 0x193, always 0x194,
     * after _label at 0x191.
     */
    public static final int account_settings_show_pictures_always=0x7f080194;
    public static final int account_settings_show_pictures_label=0x7f080191;
    public static final int account_settings_show_pictures_never=0x7f080192;
    public static final int account_settings_show_pictures_only_from_contacts=0x7f080193;
    public static final int account_settings_signature=0x7f0803da;
    /**
     * By id, before_quoted_text (0x264) comes ahead of after_quoted_text (0x265), the reverse of
     * their listing here. _label is at 0x263.
     */
    public static final int account_settings_signature__location_after_quoted_text=0x7f080265;
    public static final int account_settings_signature__location_before_quoted_text=0x7f080264;
    public static final int account_settings_signature__location_label=0x7f080263;
    public static final int account_settings_signature_label=0x7f08022f;
    public static final int account_settings_signature_summary=0x7f0803cb;
    public static final int account_settings_signature_use_label=0x7f08022e;
    public static final int account_settings_storage_title=0x7f0801b5;
    public static final int account_settings_strip_signature_label=0x7f08019a;
    public static final int account_settings_strip_signature_summary=0x7f08019b;
    public static final int account_settings_sync=0x7f0801a7;
    public static final int account_settings_sync_remote_deletetions_label=0x7f0801ee;
    public static final int account_settings_sync_remote_deletetions_summary=0x7f0801ef;
    public static final int account_settings_title_fmt=0x7f08017f;
    public static final int account_settings_use_signature=0x7f0803db;
    public static final int account_settings_vibrate_enable=0x7f080208;
    /**
     * By id, _default is at 0x20b and _1 to _5 follow at 0x20c to 0x210. A pattern number n
     * therefore sits at 0x20b + n, but that holds only for the current numbering.
     */
    public static final int account_settings_vibrate_pattern_1=0x7f08020c;
    public static final int account_settings_vibrate_pattern_2=0x7f08020d;
    public static final int account_settings_vibrate_pattern_3=0x7f08020e;
    public static final int account_settings_vibrate_pattern_4=0x7f08020f;
    public static final int account_settings_vibrate_pattern_5=0x7f080210;
    public static final int account_settings_vibrate_pattern_default=0x7f08020b;
    public static final int account_settings_vibrate_pattern_label=0x7f08020a;
    public static final int account_settings_vibrate_summary=0x7f080209;
    public static final int account_settings_vibrate_times=0x7f080211;
    public static final int account_setup_account_type_imap_action=0x7f08010a;
    public static final int account_setup_account_type_instructions=0x7f080108;
    public static final int account_setup_account_type_pop_action=0x7f080109;
    public static final int account_setup_account_type_title=0x7f080107;
    public static final int account_setup_account_type_webdav_action=0x7f08010b;
    public static final int account_setup_auto_expand_folder=0x7f080134;
    public static final int account_setup_bad_uri=0x7f08014d;
    /**
     * A _bak field is a separate id with no numeric link to its base name. For example,
     * account_setup_bad_uri is 0x14d while account_setup_bad_uri_bak is 0x3ae.
     */
    public static final int account_setup_bad_uri_bak=0x7f0803ae;
    public static final int account_setup_basics_default_label=0x7f0800fa;
    public static final int account_setup_basics_email_error_duplicate_fmt=0x7f0803a9;
    public static final int account_setup_basics_email_error_invalid_fmt=0x7f0803a8;
    public static final int account_setup_basics_email_hint=0x7f0800f8;
    public static final int account_setup_basics_instructions=0x7f0800f7;
    public static final int account_setup_basics_instructions2_fmt=0x7f0803a7;
    public static final int account_setup_basics_manual_setup_action=0x7f0800fb;
    public static final int account_setup_basics_password_hint=0x7f0800f9;
    public static final int account_setup_basics_title=0x7f0800f6;
    public static final int account_setup_check_settings_authenticate=0x7f080100;
    public static final int account_setup_check_settings_canceling_msg=0x7f080102;
    public static final int account_setup_check_settings_check_incoming_msg=0x7f0800fe;
    public static final int account_setup_check_settings_check_outgoing_msg=0x7f0800ff;
    public static final int account_setup_check_settings_fetch=0x7f080101;
    public static final int account_setup_check_settings_finishing_msg=0x7f0803aa;
    public static final int account_setup_check_settings_retr_info_msg=0x7f0800fd;
    public static final int account_setup_check_settings_title=0x7f0800fc;
    /**
     * By id, the expunge policies run immediately 0x129, on_poll 0x12a, manual 0x12b, after _label
     * at 0x128.
     */
    public static final int account_setup_expunge_policy_immediately=0x7f080129;
    public static final int account_setup_expunge_policy_label=0x7f080128;
    public static final int account_setup_expunge_policy_manual=0x7f08012b;
    public static final int account_setup_expunge_policy_on_poll=0x7f08012a;
    public static final int account_setup_failed_dlg_auth_message_fmt=0x7f080179;
    public static final int account_setup_failed_dlg_certificate_message_fmt=0x7f08017a;
    public static final int account_setup_failed_dlg_continue_action=0x7f08017d;
    public static final int account_setup_failed_dlg_edit_details_action=0x7f08017c;
    public static final int account_setup_failed_dlg_invalid_certificate_accept=0x7f080258;
    public static final int account_setup_failed_dlg_invalid_certificate_reject=0x7f080259;
    public static final int account_setup_failed_dlg_invalid_certificate_title=0x7f080257;
    public static final int account_setup_failed_dlg_server_message_fmt=0x7f08017b;
    public static final int account_setup_failed_dlg_title=0x7f080178;
    public static final int account_setup_finished_toast=0x7f0803ab;
    public static final int account_setup_incoming_auth_type_label=0x7f080114;
    public static final int account_setup_incoming_autodetect_namespace_label=0x7f08012c;
    public static final int account_setup_incoming_compression_label=0x7f08011e;
    /**
     * The delete-policy run is never 0x11b, delete 0x11c, markread 0x11d. The _7days entry lies
     * far outside that run at 0x3ac.
     */
    public static final int account_setup_incoming_delete_policy_7days_label=0x7f0803ac;
    public static final int account_setup_incoming_delete_policy_delete_label=0x7f08011c;
    public static final int account_setup_incoming_delete_policy_label=0x7f08011a;
    public static final int account_setup_incoming_delete_policy_markread_label=0x7f08011d;
    public static final int account_setup_incoming_delete_policy_never_label=0x7f08011b;
    public static final int account_setup_incoming_imap_path_prefix_hint=0x7f0803ad;
    public static final int account_setup_incoming_imap_path_prefix_label=0x7f08012d;
    public static final int account_setup_incoming_imap_server_label=0x7f080110;
    public static final int account_setup_incoming_mobile_label=0x7f08011f;
    public static final int account_setup_incoming_other_label=0x7f080121;
    public static final int account_setup_incoming_password_label=0x7f08010e;
    public static final int account_setup_incoming_pop_server_label=0x7f08010f;
    public static final int account_setup_incoming_port_label=0x7f080112;
    public static final int account_setup_incoming_save_all_headers_label=0x7f080123;
    public static final int account_setup_incoming_save_all_headers_title=0x7f080122;
    public static final int account_setup_incoming_security_label=0x7f080113;
    /**
     * The incoming security run is none 0x115, ssl_optional, ssl, tls_optional, tls 0x119. The
     * outgoing run has no ssl_optional, so the two sets of ids cannot be matched one-to-one.
     */
    public static final int account_setup_incoming_security_none_label=0x7f080115;
    public static final int account_setup_incoming_security_ssl_label=0x7f080117;
    public static final int account_setup_incoming_security_ssl_optional_label=0x7f080116;
    public static final int account_setup_incoming_security_tls_label=0x7f080119;
    public static final int account_setup_incoming_security_tls_optional_label=0x7f080118;
    public static final int account_setup_incoming_subscribed_folders_only_label=0x7f080133;
    public static final int account_setup_incoming_title=0x7f08010c;
    public static final int account_setup_incoming_username_label=0x7f08010d;
    public static final int account_setup_incoming_webdav_auth_path_hint=0x7f080138;
    public static final int account_setup_incoming_webdav_auth_path_label=0x7f080137;
    public static final int account_setup_incoming_webdav_mailbox_path_hint=0x7f08013a;
    public static final int account_setup_incoming_webdav_mailbox_path_label=0x7f080139;
    public static final int account_setup_incoming_webdav_path_prefix_hint=0x7f080136;
    public static final int account_setup_incoming_webdav_path_prefix_label=0x7f080135;
    public static final int account_setup_incoming_webdav_server_label=0x7f080111;
    public static final int account_setup_incoming_wifi_label=0x7f080120;
    public static final int account_setup_names_account_name_label=0x7f080105;
    public static final int account_setup_names_instructions=0x7f080104;
    public static final int account_setup_names_title=0x7f080103;
    public static final int account_setup_names_user_name_label=0x7f080106;
    public static final int account_setup_options_default_label=0x7f0803af;
    public static final int account_setup_options_enable_push_label=0x7f080160;
    public static final int account_setup_options_enable_push_summary=0x7f080161;
    /**
     * By id, the check-frequency entries run from _never at 0x153 through 1, 5, 10, 15 and 30
     * minutes, then 1, 2, 3, 6, 12 and 24 hours, ending at 0x15e. The _label entry is just before
     * them at 0x152.
     */
    public static final int account_setup_options_mail_check_frequency_10min=0x7f080156;
    public static final int account_setup_options_mail_check_frequency_12hour=0x7f08015d;
    public static final int account_setup_options_mail_check_frequency_15min=0x7f080157;
    public static final int account_setup_options_mail_check_frequency_1hour=0x7f080159;
    public static final int account_setup_options_mail_check_frequency_1min=0x7f080154;
    public static final int account_setup_options_mail_check_frequency_24hour=0x7f08015e;
    public static final int account_setup_options_mail_check_frequency_2hour=0x7f08015a;
    public static final int account_setup_options_mail_check_frequency_30min=0x7f080158;
    public static final int account_setup_options_mail_check_frequency_3hour=0x7f08015b;
    public static final int account_setup_options_mail_check_frequency_5min=0x7f080155;
    public static final int account_setup_options_mail_check_frequency_6hour=0x7f08015c;
    public static final int account_setup_options_mail_check_frequency_label=0x7f080152;
    public static final int account_setup_options_mail_check_frequency_never=0x7f080153;
    /**
     * By id, the display-count entries run 10, 25, 50, 100, 250, 500 and 1000, then _all, covering
     * 0x16f to 0x176. _label comes first at 0x16e.
     */
    public static final int account_setup_options_mail_display_count_10=0x7f08016f;
    public static final int account_setup_options_mail_display_count_100=0x7f080172;
    public static final int account_setup_options_mail_display_count_1000=0x7f080175;
    public static final int account_setup_options_mail_display_count_25=0x7f080170;
    public static final int account_setup_options_mail_display_count_250=0x7f080173;
    public static final int account_setup_options_mail_display_count_50=0x7f080171;
    public static final int account_setup_options_mail_display_count_500=0x7f080174;
    public static final int account_setup_options_mail_display_count_all=0x7f080176;
    public static final int account_setup_options_mail_display_count_label=0x7f08016e;
    public static final int account_setup_options_notify_label=0x7f08016c;
    public static final int account_setup_options_notify_sync_label=0x7f08016d;
    public static final int account_setup_options_title=0x7f08014e;
    public static final int account_setup_outgoing_authentication_basic_label=0x7f080147;
    public static final int account_setup_outgoing_authentication_basic_password_label=0x7f080149;
    public static final int account_setup_outgoing_authentication_basic_username_label=0x7f080148;
    public static final int account_setup_outgoing_authentication_imap_before_smtp_label=0x7f08014b;
    public static final int account_setup_outgoing_authentication_label=0x7f080146;
    public static final int account_setup_outgoing_authentication_pop_before_smtp_label=0x7f08014a;
    public static final int account_setup_outgoing_authentication_webdav_before_smtp_label=0x7f08014c;
    public static final int account_setup_outgoing_password_label=0x7f080145;
    public static final int account_setup_outgoing_port_label=0x7f08013d;
    public static final int account_setup_outgoing_require_login_label=0x7f080143;
    public static final int account_setup_outgoing_security_label=0x7f08013e;
    /**
     * The outgoing security run is none 0x13f, ssl 0x140, tls_optional 0x141, tls 0x142.
     */
    public static final int account_setup_outgoing_security_none_label=0x7f08013f;
    public static final int account_setup_outgoing_security_ssl_label=0x7f080140;
    public static final int account_setup_outgoing_security_tls_label=0x7f080142;
    public static final int account_setup_outgoing_security_tls_optional_label=0x7f080141;
    public static final int account_setup_outgoing_smtp_server_label=0x7f08013c;
    public static final int account_setup_outgoing_title=0x7f08013b;
    public static final int account_setup_outgoing_username_label=0x7f080144;
    /**
     * By id, the push-limit entries run 10, 25, 50, 100, 250, 500 and 1000 from 0x290 to 0x296.
     * There is no _all entry, unlike the display-count run. _label is at 0x28f.
     */
    public static final int account_setup_push_limit_10=0x7f080290;
    public static final int account_setup_push_limit_100=0x7f080293;
    public static final int account_setup_push_limit_1000=0x7f080296;
    public static final int account_setup_push_limit_25=0x7f080291;
    public static final int account_setup_push_limit_250=0x7f080294;
    public static final int account_setup_push_limit_50=0x7f080292;
    public static final int account_setup_push_limit_500=0x7f080295;
    public static final int account_setup_push_limit_label=0x7f08028f;
    public static final int account_size_changed=0x7f08007a;
    public static final int account_unavailable=0x7f08031e;
    public static final int accountlist_preferences=0x7f08026e;
    public static final int accounts_action=0x7f080053;
    public static final int accounts_context_menu_title=0x7f08006c;
    public static final int accounts_list_header=0x7f080365;
    public static final int accounts_title=0x7f08001c;
    public static final int accounts_welcome=0x7f08000d;
    public static final int activate_account_action=0x7f08031c;
    public static final int activity_header_format=0x7f080022;
    public static final int activity_unread_count=0x7f080023;
    /**
     * Fields named _url hold an identifier like every other field here. The address text comes
     * only from the string resource at runtime.
     */
    public static final int ad_game_url=0x7f080359;
    public static final int ad_picture=0x7f080406;
    public static final int add_account_action=0x7f080048;
    public static final int add_attachment_action=0x7f080064;
    public static final int add_attachment_action_image=0x7f080065;
    public static final int add_attachment_action_video=0x7f080066;
    public static final int add_cc_bcc_action=0x7f080060;
    public static final int add_to_cloud_contact=0x7f0803fc;
    public static final int add_to_local_contact=0x7f0803fd;
    public static final int add_to_local_contact_fail=0x7f080401;
    public static final int add_to_local_contact_success=0x7f080400;
    public static final int add_to_local_loading_msg=0x7f0803fe;
    public static final int advanced=0x7f08001d;
    public static final int agree_agreement=0x7f080360;
    public static final int agreement_name=0x7f08035f;
    public static final int album=0x7f0803f9;
    public static final int alert_header=0x7f080388;
    public static final int animations_summary=0x7f080298;
    public static final int animations_title=0x7f080297;
    public static final int app_authors=0x7f08000a;
    public static final int app_authors_fmt=0x7f080011;
    public static final int app_check_upgrade_url=0x7f08034c;
    public static final int app_contactus=0x7f08035b;
    public static final int app_copyright_fmt=0x7f08000b;
    public static final int app_copyright_name=0x7f08035e;
    public static final int app_description_fmt=0x7f08035d;
    public static final int app_emoji_icons=0x7f080014;
    public static final int app_feedback_fmt=0x7f08035c;
    public static final int app_htmlcleaner_license=0x7f080003;
    public static final int app_libraries=0x7f080013;
    public static final int app_license=0x7f08000c;
    public static final int app_name=0x7f080004;
    public static final int app_name_head=0x7f08035a;
    public static final int app_network_unconnect=0x7f080363;
    public static final int app_operation_success=0x7f080364;
    public static final int app_revision_fmt=0x7f080012;
    /**
     * This field holds entry 0x000, the lowest index in the table.
     */
    public static final int app_revision_url=0x7f080000;
    public static final int app_share_content=0x7f080362;
    public static final int app_share_subject=0x7f080361;
    public static final int app_webpage_url=0x7f080001;
    public static final int archive_action=0x7f080036;
    public static final int archive_folder_label=0x7f080131;
    public static final int attachment_encryption_unsupported=0x7f0802ec;
    public static final int attachment_provider_auth=0x7f0803f3;
    public static final int attachment_save_desc=0x7f080321;
    public static final int attachment_save_title=0x7f080320;
    public static final int author=0x7f080403;
    public static final int back_action=0x7f08003c;
    public static final int back_to_accounts_action=0x7f080371;
    public static final int back_to_folder_list_action=0x7f080372;
    /**
     * By id, the background-ops options run never 0x279, always, enabled, auto_sync,
     * auto_sync_only 0x27d, after _label at 0x278.
     */
    public static final int background_ops_always=0x7f08027a;
    public static final int background_ops_auto_sync=0x7f08027c;
    public static final int background_ops_auto_sync_only=0x7f08027d;
    public static final int background_ops_enabled=0x7f08027b;
    public static final int background_ops_label=0x7f080278;
    public static final int background_ops_never=0x7f080279;
    public static final int batch_archive_op=0x7f080287;
    public static final int batch_copy_op=0x7f08028a;
    public static final int batch_delete_op=0x7f080282;
    public static final int batch_deselect_all=0x7f08028e;
    public static final int batch_event_activity=0x7f0803d4;
    public static final int batch_flag_mode=0x7f08028b;
    public static final int batch_flag_op=0x7f080285;
    public static final int batch_mark_read_op=0x7f080283;
    public static final int batch_mark_unread_op=0x7f080284;
    public static final int batch_move_op=0x7f080289;
    public static final int batch_ops=0x7f080281;
    public static final int batch_plain_mode=0x7f08028c;
    public static final int batch_select_all=0x7f08028d;
    public static final int batch_select_mode=0x7f0803d3;
    public static final int batch_spam_op=0x7f080288;
    public static final int batch_unflag_op=0x7f080286;
    public static final int beta_app_name=0x7f080005;
    public static final int btn_crypto_sign=0x7f0802e4;
    public static final int btn_decrypt=0x7f0802e6;
    public static final int btn_encrypt=0x7f0802e5;
    public static final int btn_verify=0x7f0802e7;
    public static final int call_credit_message=0x7f0803f5;
    public static final int camera=0x7f0803f8;
    public static final int cancel_action=0x7f08002e;
    public static final int channel_id=0x7f08033d;
    public static final int charset_not_found=0x7f0803d6;
    public static final int check_mail_action=0x7f080042;
    public static final int check_upgrade_url=0x7f08033e;
    public static final int check_upgrade_url_test=0x7f08033f;
    public static final int choose_account_title=0x7f080232;
    public static final int choose_color_title=0x7f080367;
    public static final int choose_folder_title=0x7f080021;
    public static final int choose_identity=0x7f0803cc;
    public static final int choose_identity_title=0x7f080231;
    public static final int clear_action=0x7f080150;
    public static final int clear_local_folder_action=0x7f080069;
    public static final int clear_pending_action=0x7f080052;
    public static final int clearing_account=0x7f08007c;
    public static final int client_start_report_url=0x7f08034a;
    public static final int close=0x7f080327;
    public static final int combined_inbox_label=0x7f08038b;
    public static final int combined_inbox_list_title=0x7f08038c;
    public static final int combined_inbox_title=0x7f08038a;
    public static final int compact_action=0x7f08014f;
    public static final int compact_layouts_summary=0x7f08029c;
    public static final int compact_layouts_title=0x7f08029b;
    public static final int compacting_account=0x7f08007b;
    public static final int compose_action=0x7f080049;
    public static final int compose_choose_file=0x7f0803b2;
    public static final int compose_title=0x7f080020;
    public static final int confirm_discard_draft_message=0x7f0802f1;
    public static final int confirm_discard_draft_message_title=0x7f0802f0;
    public static final int contact_already_exist=0x7f0803ff;
    public static final int contact_title=0x7f0803fb;
    public static final int continue_action=0x7f08003b;
    public static final int continue_without_public_key_dlg_title=0x7f0802f4;
    public static final int continue_without_public_key_instructions_fmt=0x7f0802f5;
    public static final int conversation_content=0x7f0803f2;
    public static final int conversation_file=0x7f0803f1;
    public static final int conversation_movie=0x7f0803ef;
    public static final int conversation_music=0x7f0803f0;
    public static final int conversation_photo=0x7f0803ed;
    public static final int conversation_record=0x7f0803ee;
    public static final int copy_action=0x7f08005b;
    public static final int count_search_summary=0x7f0802a8;
    public static final int count_search_title=0x7f0802a7;
    public static final int crypt_key=0x7f0803f6;
    public static final int date_format_common=0x7f080280;
    public static final int date_format_iso8601=0x7f0803d2;
    public static final int date_format_label=0x7f08027f;
    public static final int date_format_medium=0x7f0803d1;
    /**
     * By id, the date formats run short 0x3d0, medium 0x3d1, iso8601 0x3d2. date_format_label
     * (0x27f) and date_format_common (0x280) sit in a different region.
     */
    public static final int date_format_short=0x7f0803d0;
    public static final int debug_enable_debug_logging_summary=0x7f080095;
    public static final int debug_enable_debug_logging_title=0x7f080094;
    public static final int debug_enable_sensitive_logging_summary=0x7f080097;
    public static final int debug_enable_sensitive_logging_title=0x7f080096;
    public static final int debug_logging_enabled=0x7f0802ff;
    public static final int debug_preferences=0x7f08026a;
    public static final int debug_title=0x7f080366;
    public static final int debug_version_fmt=0x7f080093;
    public static final int default_identity_description=0x7f080230;
    public static final int default_signature=0x7f08000e;
    public static final int delete_action=0x7f080035;
    public static final int delete_all_action=0x7f080038;
    public static final int delete_messages_desc=0x7f08001a;
    public static final int delete_messages_label=0x7f080019;
    public static final int des=0x7f0803f7;
    public static final int deselect_action=0x7f080032;
    public static final int dialog_agency_delete_tips=0x7f0803eb;
    public static final int dialog_attachment_progress_title=0x7f0802fe;
    public static final int dialog_confirm_delete_cancel_button=0x7f0802fa;
    public static final int dialog_confirm_delete_confirm_button=0x7f0802f9;
    public static final int dialog_confirm_delete_message=0x7f0802f8;
    public static final int dialog_confirm_delete_title=0x7f0802f7;
    public static final int dialog_confirm_spam_cancel_button=0x7f0802fd;
    public static final int dialog_confirm_spam_confirm_button=0x7f0802fc;
    public static final int dialog_confirm_spam_title=0x7f0802fb;
    public static final int dialog_content=0x7f0803ea;
    public static final int dialog_tips=0x7f0803e9;
    public static final int discard_action=0x7f08003e;
    public static final int display_preferences=0x7f080268;
    public static final int done_action=0x7f08003d;
    public static final int drafts_folder_label=0x7f08012e;
    public static final int dump_settings_action=0x7f080378;
    public static final int edit_identity_description_hint=0x7f080225;
    public static final int edit_identity_description_label=0x7f080224;
    public static final int edit_identity_email_hint=0x7f080229;
    public static final int edit_identity_email_label=0x7f080228;
    public static final int edit_identity_name_hint=0x7f080227;
    public static final int edit_identity_name_label=0x7f080226;
    public static final int edit_identity_reply_to_hint=0x7f08022b;
    public static final int edit_identity_reply_to_label=0x7f08022a;
    public static final int edit_identity_signature_hint=0x7f08022d;
    public static final int edit_identity_signature_label=0x7f08022c;
    public static final int edit_identity_title=0x7f08021c;
    public static final int edit_subject_action=0x7f080377;
    public static final int empty_trash_action=0x7f080067;
    public static final int end_of_folder=0x7f080092;
    public static final int error_activity_not_found=0x7f0802e2;
    public static final int error_apg_version_not_supported=0x7f0802e3;
    public static final int error_contact_address_not_found=0x7f0800a8;
    public static final int error_unable_to_connect=0x7f080302;
    public static final int expunge_action=0x7f080068;
    public static final int filter_folders_action=0x7f080046;
    public static final int flag_action=0x7f080059;
    public static final int flagged_modifier=0x7f0802ac;
    public static final int folder_context_menu_title=0x7f08037b;
    /**
     * The folder-list display run mirrors the account display run in the same order: all 0x25f to
     * not_second_class 0x262, with _label at 0x25e.
     */
    public static final int folder_list_display_mode_all=0x7f08025f;
    public static final int folder_list_display_mode_first_and_second_class=0x7f080261;
    public static final int folder_list_display_mode_first_class=0x7f080260;
    public static final int folder_list_display_mode_label=0x7f08025e;
    public static final int folder_list_display_mode_not_second_class=0x7f080262;
    public static final int folder_list_filter_hint=0x7f08025d;
    public static final int folder_list_help_key=0x7f08025c;
    public static final int folder_list_title=0x7f08001e;
    public static final int folder_progress=0x7f080028;
    public static final int folder_push_active_symbol=0x7f0800c7;
    public static final int folder_settings_action=0x7f08004f;
    /**
     * The folder display-mode run is normal 0x1f4, first_class 0x1f5, second_class 0x1f6. Unlike
     * the folder sync and push runs, it has no _inherited entry.
     */
    public static final int folder_settings_folder_display_mode_first_class=0x7f0801f5;
    public static final int folder_settings_folder_display_mode_label=0x7f0801f3;
    public static final int folder_settings_folder_display_mode_normal=0x7f0801f4;
    public static final int folder_settings_folder_display_mode_second_class=0x7f0801f6;
    public static final int folder_settings_folder_push_mode_first_class=0x7f0801fe;
    /**
     * In the folder push-mode run, _inherited is last, at 0x200. The folder sync-mode run ends the
     * same way, with _inherited at 0x1fb.
     */
    public static final int folder_settings_folder_push_mode_inherited=0x7f080200;
    public static final int folder_settings_folder_push_mode_label=0x7f0801fc;
    public static final int folder_settings_folder_push_mode_normal=0x7f0801fd;
    public static final int folder_settings_folder_push_mode_second_class=0x7f0801ff;
    public static final int folder_settings_folder_sync_mode_first_class=0x7f0801f9;
    public static final int folder_settings_folder_sync_mode_inherited=0x7f0801fb;
    public static final int folder_settings_folder_sync_mode_label=0x7f0801f7;
    public static final int folder_settings_folder_sync_mode_normal=0x7f0801f8;
    public static final int folder_settings_folder_sync_mode_second_class=0x7f0801fa;
    public static final int folder_settings_in_top_group_label=0x7f0801f1;
    public static final int folder_settings_in_top_group_summary=0x7f0801f2;
    public static final int folder_settings_include_in_integrated_inbox_label=0x7f0802b3;
    public static final int folder_settings_include_in_integrated_inbox_summary=0x7f0802b4;
    public static final int folder_settings_title=0x7f0801f0;
    public static final int folders_action=0x7f080375;
    public static final int font_size_account_description=0x7f0802bd;
    public static final int font_size_account_list=0x7f0802bb;
    public static final int font_size_account_name=0x7f0802bc;
    public static final int font_size_folder_list=0x7f0802be;
    public static final int font_size_folder_name=0x7f0802bf;
    public static final int font_size_folder_status=0x7f0802c0;
    /**
     * By id, the general font sizes run tiniest 0x2d1, tiny, smaller, small, medium, large, larger
     * 0x2d7. The webview sizes continue straight after, from smaller 0x2d8 to larger 0x2dc, and
     * have no tiniest, tiny or medium entries.
     */
    public static final int font_size_large=0x7f0802d6;
    public static final int font_size_larger=0x7f0802d7;
    public static final int font_size_medium=0x7f0802d5;
    public static final int font_size_message_compose=0x7f0802cf;
    public static final int font_size_message_compose_input=0x7f0802d0;
    public static final int font_size_message_list=0x7f0802c1;
    public static final int font_size_message_list_date=0x7f0802c4;
    public static final int font_size_message_list_preview=0x7f0802c5;
    public static final int font_size_message_list_sender=0x7f0802c3;
    public static final int font_size_message_list_subject=0x7f0802c2;
    public static final int font_size_message_view=0x7f0802c6;
    public static final int font_size_message_view_additional_headers=0x7f0802ca;
    public static final int font_size_message_view_cc=0x7f0802c9;
    public static final int font_size_message_view_content=0x7f0802ce;
    public static final int font_size_message_view_date=0x7f0802cd;
    public static final int font_size_message_view_sender=0x7f0802c7;
    public static final int font_size_message_view_subject=0x7f0802cb;
    public static final int font_size_message_view_time=0x7f0802cc;
    public static final int font_size_message_view_to=0x7f0802c8;
    public static final int font_size_settings_description=0x7f0802ba;
    public static final int font_size_settings_title=0x7f0802b9;
    public static final int font_size_small=0x7f0802d4;
    public static final int font_size_smaller=0x7f0802d3;
    public static final int font_size_tiniest=0x7f0802d1;
    public static final int font_size_tiny=0x7f0802d2;
    public static final int font_size_title=0x7f0803dc;
    /**
     * The webview font run uses "normal" (0x2da) where the general run uses "medium". It has five
     * entries, against seven in the general run.
     */
    public static final int font_size_webview_large=0x7f0802db;
    public static final int font_size_webview_larger=0x7f0802dc;
    public static final int font_size_webview_normal=0x7f0802da;
    public static final int font_size_webview_small=0x7f0802d9;
    public static final int font_size_webview_smaller=0x7f0802d8;
    public static final int forward_action=0x7f080039;
    public static final int free_sms_tips=0x7f080405;
    public static final int from_same_sender=0x7f0800c8;
    public static final int general_no_date=0x7f08006e;
    public static final int general_no_sender=0x7f08006f;
    public static final int general_no_subject=0x7f08006d;
    public static final int gestures_summary=0x7f08029a;
    public static final int gestures_title=0x7f080299;
    public static final int global_preferences=0x7f080269;
    public static final int global_settings_action=0x7f080050;
    public static final int global_settings_archive=0x7f0800ed;
    public static final int global_settings_archive_disabled_reason=0x7f0800ee;
    public static final int global_settings_batch_buttons=0x7f0800e9;
    public static final int global_settings_batch_buttons_summary=0x7f0800ea;
    public static final int global_settings_checkbox_label=0x7f0800cd;
    public static final int global_settings_checkbox_summary=0x7f0800ce;
    public static final int global_settings_confirm_action_archive=0x7f0800e1;
    public static final int global_settings_confirm_action_delete=0x7f0800e2;
    public static final int global_settings_confirm_action_delete_starred=0x7f0800e3;
    public static final int global_settings_confirm_action_mark_all_as_read=0x7f0800e5;
    public static final int global_settings_confirm_action_send=0x7f0800e6;
    public static final int global_settings_confirm_action_spam=0x7f0800e4;
    public static final int global_settings_confirm_actions_summary=0x7f0800e0;
    public static final int global_settings_confirm_actions_title=0x7f0800df;
    public static final int global_settings_delete=0x7f0800ec;
    public static final int global_settings_flag=0x7f0800f0;
    public static final int global_settings_flag_label=0x7f0800cb;
    public static final int global_settings_flag_summary=0x7f0800cc;
    public static final int global_settings_mark_read=0x7f0800eb;
    public static final int global_settings_messageview_fixedwidth_label=0x7f0800d9;
    public static final int global_settings_messageview_fixedwidth_summary=0x7f0800da;
    public static final int global_settings_messageview_return_to_list_label=0x7f0800db;
    public static final int global_settings_messageview_return_to_list_summary=0x7f0800dc;
    public static final int global_settings_messageview_show_next_label=0x7f0800dd;
    public static final int global_settings_messageview_show_next_summary=0x7f0800de;
    public static final int global_settings_move=0x7f0800ef;
    public static final int global_settings_preview_lines_label=0x7f0800d1;
    public static final int global_settings_privacy_mode_summary=0x7f0800e8;
    public static final int global_settings_privacy_mode_title=0x7f0800e7;
    public static final int global_settings_registered_name_color_changed=0x7f0800d8;
    public static final int global_settings_registered_name_color_default=0x7f0800d7;
    public static final int global_settings_registered_name_color_label=0x7f0800d6;
    public static final int global_settings_show_contact_name_label=0x7f0800d4;
    public static final int global_settings_show_contact_name_summary=0x7f0800d5;
    public static final int global_settings_show_correspondent_names_label=0x7f0800d2;
    public static final int global_settings_show_correspondent_names_summary=0x7f0800d3;
    public static final int global_settings_touchable_label=0x7f0800cf;
    public static final int global_settings_touchable_summary=0x7f0800d0;
    public static final int global_settings_unselect=0x7f0800f1;
    public static final int gprs_flow_message=0x7f0803f4;
    public static final int greeting=0x7f080402;
    public static final int hide_full_header_action=0x7f08005d;
    public static final int hide_special_accounts_summary=0x7f0802aa;
    public static final int hide_special_accounts_title=0x7f0802a9;
    public static final int identity_has_no_email=0x7f080235;
    public static final int identity_will_not_be_saved=0x7f0803ce;
    /**
     * By id, the idle-refresh entries run 1, 2, 3, 6, 12, 24, 36, 48 and 60 minutes, covering
     * 0x163 to 0x16b. _label is at 0x162.
     */
    public static final int idle_refresh_period_12min=0x7f080167;
    public static final int idle_refresh_period_1min=0x7f080163;
    public static final int idle_refresh_period_24min=0x7f080168;
    public static final int idle_refresh_period_2min=0x7f080164;
    public static final int idle_refresh_period_36min=0x7f080169;
    public static final int idle_refresh_period_3min=0x7f080165;
    public static final int idle_refresh_period_48min=0x7f08016a;
    public static final int idle_refresh_period_60min=0x7f08016b;
    public static final int idle_refresh_period_6min=0x7f080166;
    public static final int idle_refresh_period_label=0x7f080162;
    public static final int image_saved_as=0x7f08033b;
    public static final int image_saving_failed=0x7f08033c;
    public static final int import_dialog_error_message=0x7f08000f;
    public static final int import_dialog_error_title=0x7f080326;
    public static final int import_export_action=0x7f080303;
    public static final int insufficient_apg_permissions=0x7f0802ea;
    public static final int integrated_inbox_detail=0x7f0802b1;
    public static final int integrated_inbox_title=0x7f0802b0;
    public static final int interaction_preferences=0x7f08026d;
    public static final int introduce_welcome=0x7f0803ec;
    public static final int key_id=0x7f0802e9;
    public static final int list_folders_action=0x7f080044;
    public static final int load_more_messages_fmt=0x7f080075;
    public static final int load_more_messages_fmt_bak=0x7f08037f;
    public static final int local_storage_provider_external_label=0x7f080124;
    public static final int local_storage_provider_internal_label=0x7f080125;
    public static final int local_storage_provider_label=0x7f080127;
    public static final int local_storage_provider_samsunggalaxy_label=0x7f080126;
    public static final int mail_account_count=0x7f0803e2;
    public static final int mail_account_label=0x7f0803d7;
    public static final int mail_address_invalid=0x7f0803e5;
    public static final int mail_check_upgrade=0x7f0803e3;
    public static final int mail_choose_account=0x7f0803e4;
    public static final int mail_fetch_model_default=0x7f0803c1;
    public static final int mail_fetch_model_smart=0x7f0803c0;
    /**
     * The mail_fetch_model run is t 0x3bd, tc, tca, smart, default 0x3c1, which differs from the
     * alphabetical order shown here.
     */
    public static final int mail_fetch_model_t=0x7f0803bd;
    public static final int mail_fetch_model_tc=0x7f0803be;
    public static final int mail_fetch_model_tca=0x7f0803bf;
    public static final int mail_password_change_label=0x7f0803e1;
    public static final int mail_password_label=0x7f0803d9;
    public static final int mail_tel_account_label=0x7f0803d8;
    public static final int mailbox_select_dlg_new_mailbox_action=0x7f08039d;
    public static final int mailbox_select_dlg_title=0x7f08039c;
    public static final int manage_accounts_move_down_action=0x7f080323;
    public static final int manage_accounts_move_up_action=0x7f080322;
    public static final int manage_accounts_moving_message=0x7f080324;
    public static final int manage_back_summary=0x7f0802a2;
    public static final int manage_back_title=0x7f0802a1;
    public static final int manage_identities_context_menu_title=0x7f08021b;
    public static final int manage_identities_edit_action=0x7f08021f;
    public static final int manage_identities_move_down_action=0x7f080221;
    public static final int manage_identities_move_top_action=0x7f080222;
    public static final int manage_identities_move_up_action=0x7f080220;
    public static final int manage_identities_remove_action=0x7f080223;
    public static final int manage_identities_title=0x7f08021a;
    public static final int mark_all_as_read_action=0x7f080047;
    public static final int mark_all_as_read_dlg_instructions_fmt=0x7f080058;
    public static final int mark_all_as_read_dlg_title=0x7f080057;
    public static final int mark_as_read_action=0x7f080054;
    public static final int mark_as_unread_action=0x7f08005f;
    public static final int measure_accounts_summary=0x7f0802a6;
    public static final int measure_accounts_title=0x7f0802a5;
    public static final int message_additional_headers_not_downloaded=0x7f0800c4;
    public static final int message_additional_headers_retrieval_failed=0x7f0800c6;
    public static final int message_compose_attachments_skipped_toast=0x7f0800a9;
    public static final int message_compose_bcc_hint=0x7f08009c;
    public static final int message_compose_buggy_gallery=0x7f0802dd;
    public static final int message_compose_cc_hint=0x7f08009b;
    public static final int message_compose_content_hint=0x7f08009e;
    public static final int message_compose_description_add_bcc=0x7f0800ad;
    public static final int message_compose_description_add_cc=0x7f0800ac;
    public static final int message_compose_description_add_to=0x7f0800ab;
    public static final int message_compose_description_delete_quoted_text=0x7f0800ae;
    public static final int message_compose_description_edit_quoted_text=0x7f0800af;
    public static final int message_compose_downloading_attachments_toast=0x7f080394;
    public static final int message_compose_error_no_recipients=0x7f0800a7;
    /**
     * By id, the quote-header parts run separator 0xa0, subject, send_date, from, to, cc 0xa5.
     */
    public static final int message_compose_quote_header_cc=0x7f0800a5;
    public static final int message_compose_quote_header_from=0x7f0800a3;
    public static final int message_compose_quote_header_send_date=0x7f0800a2;
    public static final int message_compose_quote_header_separator=0x7f0800a0;
    public static final int message_compose_quote_header_subject=0x7f0800a1;
    public static final int message_compose_quote_header_to=0x7f0800a4;
    public static final int message_compose_quoted_text_label=0x7f080393;
    public static final int message_compose_reply_header_fmt=0x7f0800a6;
    public static final int message_compose_show_quoted_text_action=0x7f0800aa;
    public static final int message_compose_signature_hint=0x7f08009f;
    public static final int message_compose_subject_hint=0x7f08009d;
    public static final int message_compose_to_hint=0x7f08009a;
    public static final int message_compose_use_workaround=0x7f0802de;
    public static final int message_copied_toast=0x7f08039f;
    public static final int message_delete_failed=0x7f0803a4;
    public static final int message_deleted_toast=0x7f0803a1;
    public static final int message_discarded_toast=0x7f0800c9;
    public static final int message_from_label=0x7f080397;
    public static final int message_header_mua=0x7f080002;
    public static final int message_help_key=0x7f08025a;
    public static final int message_list_delete_action=0x7f08038e;
    public static final int message_list_flag_action=0x7f080391;
    public static final int message_list_help_key=0x7f08025b;
    public static final int message_list_load_more_messages_action=0x7f080098;
    public static final int message_list_mark_read_action=0x7f08038f;
    public static final int message_list_mark_unread_action=0x7f080390;
    public static final int message_list_title=0x7f08001f;
    public static final int message_list_title_fmt=0x7f08038d;
    public static final int message_list_unflag_action=0x7f080392;
    public static final int message_moved_toast=0x7f0803a0;
    public static final int message_no_additional_headers_available=0x7f0800c5;
    public static final int message_saved_failed=0x7f0803a2;
    public static final int message_saved_loading=0x7f0803a3;
    public static final int message_saved_toast=0x7f0800ca;
    public static final int message_time_label=0x7f080398;
    public static final int message_to_fmt=0x7f080099;
    public static final int message_to_label=0x7f0800b1;
    public static final int message_view_archive_action=0x7f0800b7;
    public static final int message_view_attachment_download_action=0x7f0800b4;
    public static final int message_view_attachment_view_action=0x7f0800b3;
    public static final int message_view_bcc_label=0x7f080399;
    public static final int message_view_cc_label=0x7f0800b2;
    public static final int message_view_datetime_fmt=0x7f08039a;
    public static final int message_view_download_remainder=0x7f0800c2;
    public static final int message_view_downloading=0x7f0800c3;
    public static final int message_view_fetching_attachment_toast=0x7f0800c0;
    public static final int message_view_from_format=0x7f0800b0;
    public static final int message_view_move_action=0x7f0800b8;
    public static final int message_view_next_action=0x7f0800b6;
    public static final int message_view_no_viewer=0x7f0800c1;
    public static final int message_view_prev_action=0x7f0800b5;
    public static final int message_view_show_attachments_action=0x7f0800be;
    public static final int message_view_show_message_action=0x7f0800bd;
    public static final int message_view_show_more_attachments_action=0x7f0800bf;
    public static final int message_view_show_pictures_action=0x7f0800bc;
    public static final int message_view_show_pictures_instructions=0x7f08039b;
    public static final int message_view_spam_action=0x7f0800b9;
    public static final int message_view_status_attachment_not_saved=0x7f0800bb;
    public static final int message_view_status_attachment_saved=0x7f0800ba;
    public static final int message_web_view_error=0x7f0803cf;
    public static final int messagelist_preferences=0x7f08026f;
    public static final int messagelist_sent_cc_me_sigil=0x7f080301;
    public static final int messagelist_sent_to_me_sigil=0x7f080300;
    public static final int messageview_preferences=0x7f080270;
    public static final int misc_preferences_attachment_description=0x7f0802e1;
    public static final int misc_preferences_attachment_title=0x7f0802e0;
    public static final int miscellaneous_preferences=0x7f0802df;
    public static final int more_action=0x7f0803e7;
    public static final int move_action=0x7f08003a;
    public static final int move_copy_cannot_copy_unsynced_message=0x7f080177;
    public static final int move_to_action=0x7f080374;
    public static final int network_flow_addactivateuser_url=0x7f080348;
    public static final int network_flow_changecount_url=0x7f080349;
    public static final int network_flow_findMainAccount=0x7f080345;
    public static final int network_flow_findMainAccount_time=0x7f080346;
    public static final int network_flow_start_url=0x7f080347;
    public static final int network_flow_uploadflow_url=0x7f08034b;
    public static final int network_preferences=0x7f08026c;
    public static final int new_identity_action=0x7f08021d;
    public static final int new_mailbox_dlg_title=0x7f08039e;
    /**
     * The newspush_ fields are string ids like the rest. Any key, table name or parameter name has
     * to be read through getString, not taken from this number.
     */
    public static final int newspush_Client_Database_Name=0x7f080408;
    /**
     * This field holds entry 0x42b, the highest index in the table. The newspush_ fields take the
     * top run 0x407 to 0x42b, which is 37 consecutive entries for 37 fields.
     */
    public static final int newspush_Client_Database_Name_Version=0x7f08042b;
    public static final int newspush_SQLITE_TABLE_NAME_PUBLISH_LIST=0x7f08040a;
    public static final int newspush_allow_push_am_time=0x7f08041a;
    public static final int newspush_allow_push_pm_time=0x7f08041b;
    public static final int newspush_api_server_url_debug_new=0x7f080410;
    public static final int newspush_api_server_url_new=0x7f08040f;
    public static final int newspush_app_name=0x7f080407;
    public static final int newspush_editor_publish_article=0x7f08040e;
    public static final int newspush_editor_push_news_repeat_timezone=0x7f080412;
    public static final int newspush_history_publish_list=0x7f080428;
    public static final int newspush_json_name_errCode=0x7f08040c;
    public static final int newspush_json_name_rows=0x7f080414;
    public static final int newspush_json_name_timeInterval=0x7f080427;
    public static final int newspush_log_tag=0x7f080409;
    public static final int newspush_notity_title=0x7f080415;
    public static final int newspush_pref_defValue_allowNightPushNews=0x7f080417;
    public static final int newspush_pref_defValue_allowNightPushNewsEndTime=0x7f080419;
    public static final int newspush_pref_defValue_allowNightPushNewsStartTime=0x7f080418;
    public static final int newspush_pref_key_allowNightPushNews=0x7f080416;
    public static final int newspush_pref_key_isFrist=0x7f08041e;
    public static final int newspush_pref_key_push_news_time=0x7f08041c;
    public static final int newspush_pref_key_timeInterval=0x7f08041f;
    public static final int newspush_pref_key_timeInterval_startTime=0x7f080420;
    public static final int newspush_pref_key_user_account=0x7f08041d;
    public static final int newspush_publish_list=0x7f08040d;
    public static final int newspush_push_news_repeat_timezone=0x7f080411;
    public static final int newspush_url_param_name_account=0x7f080422;
    public static final int newspush_url_param_name_appMarket=0x7f080424;
    public static final int newspush_url_param_name_channelId=0x7f080423;
    public static final int newspush_url_param_name_channels=0x7f080413;
    public static final int newspush_url_param_name_days=0x7f08042a;
    public static final int newspush_url_param_name_isFirst=0x7f080426;
    public static final int newspush_url_param_name_mobileModel=0x7f080421;
    public static final int newspush_url_param_name_regionIds=0x7f080429;
    public static final int newspush_url_param_name_url_path=0x7f08040b;
    public static final int newspush_url_param_name_version=0x7f080425;
    public static final int next_action=0x7f08002b;
    public static final int no_connection_alert=0x7f080389;
    public static final int no_identities=0x7f0803cd;
    public static final int no_message_seletected_toast=0x7f08027e;
    public static final int no_removable_identity=0x7f080234;
    public static final int note_message=0x7f080396;
    public static final int note_send=0x7f08036f;
    public static final int note_target=0x7f080395;
    public static final int notification_bg_send_ticker=0x7f080082;
    public static final int notification_bg_send_ticker_bak=0x7f080385;
    public static final int notification_bg_send_title=0x7f080083;
    public static final int notification_bg_sync_ticker=0x7f080080;
    public static final int notification_bg_sync_ticker_bak=0x7f080384;
    public static final int notification_bg_sync_title=0x7f080081;
    public static final int notification_bg_title_separator=0x7f080084;
    public static final int notification_new_multi_account_fmt=0x7f080382;
    public static final int notification_new_one_account_fmt=0x7f08007f;
    public static final int notification_new_one_account_unknown_unread_count_fmt=0x7f080381;
    public static final int notification_new_scrolling=0x7f080380;
    public static final int notification_new_title=0x7f08007e;
    public static final int notification_unsent_title=0x7f080383;
    public static final int notifications_title=0x7f080207;
    public static final int official_hotline=0x7f080358;
    public static final int official_website_url=0x7f080357;
    public static final int okay_action=0x7f08002d;
    public static final int open_action=0x7f08004d;
    public static final int open_market=0x7f080010;
    public static final int pgp_mime_unsupported=0x7f0802eb;
    public static final int phone_call=0x7f080370;
    public static final int popserver_189url=0x7f08034d;
    public static final int popserver_corpurl=0x7f08034f;
    public static final int popserver_start_189url=0x7f08034e;
    public static final int popserver_start_corpurl=0x7f080350;
    public static final int preferences_action=0x7f08004c;
    public static final int prefs_title=0x7f08006b;
    public static final int previous_action=0x7f08002c;
    public static final int privacy_preferences=0x7f08026b;
    public static final int promotion_list_url_189_test=0x7f080352;
    public static final int promotion_url_189=0x7f080351;
    public static final int promotion_url_21cn=0x7f080353;
    public static final int promotion_webview_url=0x7f080354;
    public static final int promotion_webview_url_test=0x7f080355;
    public static final int provider_note_auonejp=0x7f080252;
    public static final int provider_note_hanmail=0x7f080254;
    public static final int provider_note_live=0x7f080250;
    public static final int provider_note_nate=0x7f080256;
    public static final int provider_note_naver=0x7f080253;
    public static final int provider_note_paran=0x7f080255;
    public static final int provider_note_yahoojp=0x7f080251;
    /**
     * By id, the pull-to-refresh labels run pull 0x340, release 0x341, refreshing 0x342, tap
     * 0x343.
     */
    public static final int pull_to_refresh_pull_label=0x7f080340;
    public static final int pull_to_refresh_refreshing_label=0x7f080342;
    public static final int pull_to_refresh_release_label=0x7f080341;
    public static final int pull_to_refresh_tap_label=0x7f080343;
    public static final int push_poll_on_connect_label=0x7f08015f;
    public static final int query_pnone_url=0x7f080344;
    public static final int quiet_time=0x7f0800f2;
    public static final int quiet_time_description=0x7f0800f3;
    public static final int quiet_time_ends=0x7f0800f5;
    public static final int quiet_time_starts=0x7f0800f4;
    public static final int read_action=0x7f080373;
    public static final int read_attachment_desc=0x7f080016;
    public static final int read_attachment_label=0x7f080015;
    public static final int read_messages_desc=0x7f080018;
    public static final int read_messages_label=0x7f080017;
    public static final int read_receipt=0x7f080061;
    public static final int read_receipt_disabled=0x7f080063;
    public static final int read_receipt_enabled=0x7f080062;
    public static final int recreate_action=0x7f080151;
    public static final int recreating_account=0x7f08007d;
    public static final int refresh_action=0x7f080041;
    public static final int refresh_folders_action=0x7f080045;
    public static final int refuse_to_save_draft_marked_encrypted_dlg_title=0x7f0802f2;
    public static final int refuse_to_save_draft_marked_encrypted_instructions_fmt=0x7f0802f3;
    public static final int remote_control_desc=0x7f080009;
    public static final int remote_control_label=0x7f080008;
    public static final int remove_account_action=0x7f080051;
    public static final int remove_action=0x7f08036c;
    public static final int reply_action=0x7f080033;
    public static final int reply_all_action=0x7f080034;
    public static final int reply_quick_aciton=0x7f08036a;
    public static final int report_spam_action=0x7f08036b;
    public static final int retry_action=0x7f080040;
    public static final int reverse_sort_action=0x7f08037a;
    public static final int save_draft=0x7f08036d;
    public static final int save_draft_action=0x7f08003f;
    public static final int save_or_discard_draft_message_dlg_title=0x7f0802ee;
    public static final int save_or_discard_draft_message_instructions_fmt=0x7f0802ef;
    public static final int search_action=0x7f08004a;
    public static final int search_all_for_account=0x7f0803d5;
    public static final int search_all_messages_detail=0x7f0802af;
    public static final int search_all_messages_title=0x7f0802ae;
    public static final int search_results=0x7f08004b;
    public static final int search_title=0x7f0802ab;
    public static final int select=0x7f0803fa;
    public static final int select_action=0x7f080031;
    public static final int select_text_action=0x7f08005e;
    public static final int select_text_now=0x7f0802f6;
    public static final int send_aborted=0x7f0802ed;
    public static final int send_action=0x7f08002f;
    public static final int send_again_action=0x7f080030;
    public static final int send_alternate_action=0x7f080055;
    public static final int send_alternate_chooser_title=0x7f080056;
    public static final int send_as=0x7f080233;
    public static final int send_failure_body_abbrev=0x7f080386;
    public static final int send_failure_body_fmt=0x7f080387;
    public static final int send_failure_subject=0x7f080091;
    public static final int send_messages_action=0x7f080043;
    public static final int send_to_share=0x7f08036e;
    public static final int sent_folder_label=0x7f08012f;
    public static final int set_sort_action=0x7f080379;
    public static final int setting_language_system=0x7f080277;
    public static final int setting_theme_dark=0x7f080266;
    public static final int setting_theme_light=0x7f080267;
    public static final int settings_attachment_default_path=0x7f08031f;
    public static final int settings_export_account=0x7f080304;
    public static final int settings_export_all=0x7f080305;
    public static final int settings_export_dialog_title=0x7f080307;
    public static final int settings_export_failed_header=0x7f080314;
    public static final int settings_export_failure=0x7f080311;
    public static final int settings_export_success=0x7f08030e;
    public static final int settings_export_success_header=0x7f080313;
    public static final int settings_exporting=0x7f08030b;
    public static final int settings_import=0x7f080308;
    public static final int settings_import_activate_account_header=0x7f080317;
    public static final int settings_import_activate_account_intro=0x7f080318;
    public static final int settings_import_dialog_title=0x7f080306;
    public static final int settings_import_failed_header=0x7f080316;
    public static final int settings_import_failure=0x7f080312;
    public static final int settings_import_global_settings=0x7f08030a;
    public static final int settings_import_global_settings_success=0x7f08030f;
    public static final int settings_import_incoming_server=0x7f080319;
    public static final int settings_import_outgoing_server=0x7f08031a;
    public static final int settings_import_scanning_file=0x7f08030d;
    public static final int settings_import_selection=0x7f080309;
    public static final int settings_import_success=0x7f080310;
    public static final int settings_import_success_header=0x7f080315;
    public static final int settings_import_use_incoming_server_password=0x7f08031b;
    public static final int settings_importing=0x7f08030c;
    public static final int settings_language_label=0x7f080272;
    public static final int settings_messageview_mobile_layout_label=0x7f080273;
    public static final int settings_messageview_mobile_layout_summary=0x7f080274;
    public static final int settings_messageview_zoom_controls_label=0x7f080275;
    public static final int settings_messageview_zoom_controls_summary=0x7f080276;
    public static final int settings_theme_label=0x7f080271;
    public static final int settings_unknown_version=0x7f08031d;
    public static final int shortcuts_title=0x7f080006;
    public static final int show_full_header_action=0x7f08005c;
    public static final int sort_attach_first=0x7f080240;
    /**
     * By id, sort_by is at 0x242 and is followed by date, arrival, sender, subject, flag, unread
     * and attach, ending at 0x249.
     */
    public static final int sort_by=0x7f080242;
    public static final int sort_by_arrival=0x7f080244;
    public static final int sort_by_attach=0x7f080249;
    public static final int sort_by_date=0x7f080243;
    public static final int sort_by_flag=0x7f080247;
    public static final int sort_by_sender=0x7f080245;
    public static final int sort_by_subject=0x7f080246;
    public static final int sort_by_unread=0x7f080248;
    /**
     * The sort-direction entries come in pairs from 0x236 to 0x241: earliest/latest, sender
     * alpha/re_alpha, subject alpha/re_alpha, flagged first/last, unread first/last,
     * attach/unattached first.
     */
    public static final int sort_earliest_first=0x7f080236;
    public static final int sort_flagged_first=0x7f08023c;
    public static final int sort_flagged_last=0x7f08023d;
    public static final int sort_latest_first=0x7f080237;
    public static final int sort_sender_alpha=0x7f080238;
    public static final int sort_sender_re_alpha=0x7f080239;
    public static final int sort_subject_alpha=0x7f08023a;
    public static final int sort_subject_re_alpha=0x7f08023b;
    public static final int sort_unattached_first=0x7f080241;
    public static final int sort_unread_first=0x7f08023e;
    public static final int sort_unread_last=0x7f08023f;
    public static final int spam_action=0x7f080037;
    public static final int spam_folder_label=0x7f080132;
    public static final int special_mailbox_name_archive=0x7f08008a;
    public static final int special_mailbox_name_archive_fmt=0x7f08008f;
    /**
     * Each _fmt mailbox name sits 5 entries above its plain counterpart. For example, drafts 0x87
     * becomes drafts_fmt 0x8c, and spam 0x8b becomes spam_fmt 0x90. Inbox 0x85 and outbox 0x86
     * have no _fmt entry.
     */
    public static final int special_mailbox_name_drafts=0x7f080087;
    public static final int special_mailbox_name_drafts_fmt=0x7f08008c;
    /**
     * The plain special-mailbox names run inbox 0x85, outbox, drafts, trash, sent, archive, spam
     * 0x8b.
     */
    public static final int special_mailbox_name_inbox=0x7f080085;
    public static final int special_mailbox_name_outbox=0x7f080086;
    public static final int special_mailbox_name_sent=0x7f080089;
    public static final int special_mailbox_name_sent_fmt=0x7f08008e;
    public static final int special_mailbox_name_spam=0x7f08008b;
    public static final int special_mailbox_name_spam_fmt=0x7f080090;
    public static final int special_mailbox_name_trash=0x7f080088;
    public static final int special_mailbox_name_trash_fmt=0x7f08008d;
    public static final int start_integrated_inbox_summary=0x7f0802a4;
    public static final int start_integrated_inbox_title=0x7f0802a3;
    public static final int status_error=0x7f08037d;
    public static final int status_invalid_id_error=0x7f080073;
    public static final int status_loading=0x7f080070;
    public static final int status_loading_account_folder=0x7f080024;
    public static final int status_loading_account_folder_bak=0x7f080369;
    public static final int status_loading_account_folder_bak_1=0x7f080368;
    public static final int status_loading_account_folder_headers=0x7f080025;
    public static final int status_loading_folder=0x7f08037c;
    public static final int status_loading_more=0x7f080071;
    public static final int status_loading_more_failed=0x7f080074;
    public static final int status_network_error=0x7f080072;
    public static final int status_next_poll=0x7f080029;
    public static final int status_processing_account=0x7f080027;
    public static final int status_sending=0x7f08037e;
    public static final int status_sending_account=0x7f080026;
    public static final int status_syncing_off=0x7f08002a;
    public static final int sync_action=0x7f0803e8;
    public static final int tap_hint=0x7f0802b2;
    public static final int tariff_package_url=0x7f080356;
    public static final int trash_folder_label=0x7f080130;
    public static final int unflag_action=0x7f08005a;
    public static final int unknown_crypto_signature_user_id=0x7f0802e8;
    public static final int unread_modifier=0x7f0802ad;
    public static final int unread_widget_label=0x7f080007;
    public static final int unread_widget_select_account=0x7f080325;
    public static final int view_hide_details_action=0x7f080376;
    public static final int volume_navigation_list=0x7f0802a0;
    public static final int volume_navigation_message=0x7f08029f;
    public static final int volume_navigation_summary=0x7f08029e;
    public static final int volume_navigation_title=0x7f08029d;
    public static final int webview_contextmenu_email_clipboard_label=0x7f08033a;
    public static final int webview_contextmenu_email_copy_action=0x7f080339;
    public static final int webview_contextmenu_email_save_action=0x7f080338;
    public static final int webview_contextmenu_email_send_action=0x7f080337;
    public static final int webview_contextmenu_image_clipboard_label=0x7f080332;
    public static final int webview_contextmenu_image_copy_action=0x7f080331;
    public static final int webview_contextmenu_image_download_action=0x7f080330;
    public static final int webview_contextmenu_image_save_action=0x7f08032f;
    public static final int webview_contextmenu_image_title=0x7f08032d;
    public static final int webview_contextmenu_image_view_action=0x7f08032e;
    public static final int webview_contextmenu_link_clipboard_label=0x7f08032c;
    public static final int webview_contextmenu_link_copy_action=0x7f08032b;
    public static final int webview_contextmenu_link_share_action=0x7f08032a;
    public static final int webview_contextmenu_link_view_action=0x7f080329;
    public static final int webview_contextmenu_phone_call_action=0x7f080333;
    public static final int webview_contextmenu_phone_clipboard_label=0x7f080336;
    public static final int webview_contextmenu_phone_copy_action=0x7f080335;
    public static final int webview_contextmenu_phone_save_action=0x7f080334;
    public static final int webview_empty_message=0x7f080328;
}
