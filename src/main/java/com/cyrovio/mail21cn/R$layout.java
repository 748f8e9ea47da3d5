package com.cyrovio.mail21cn;

/**
 * Each constant is an Android resource ID of the form 0xPPTTEEEE: package byte, type byte, then
 * entry index. Every layout here has type byte 0x03. The fields are compile-time constants, so
 * other classes copy the value in when they compile; change one here and those classes must be
 * rebuilt too, or they keep the old ID. IDs can move when resources are added or removed, so never
 * store them in preferences or databases. Store the name instead and resolve it at runtime.
 */
public final class R$layout {
    /**
     * Worked example: 0x7f030000 splits into package 0x7f, type 0x03 and entry 0x0000, the first
     * layout. Entries in this class run in name order, so the IDs climb with the alphabet.
     */
    public static final int about_page = 0x7f030000;
    public static final int accessible_email_content = 0x7f030001;
    public static final int account189_edit_password = 0x7f030002;
    public static final int account189_setup_wizard = 0x7f030003;
    public static final int account_choose_spinner = 0x7f030004;
    public static final int account_manage_item = 0x7f030005;
    public static final int account_manage_list = 0x7f030006;
    public static final int account_use_component = 0x7f030007;
    public static final int accounts_item = 0x7f030008;
    public static final int accounts_manager_actionbar = 0x7f030009;
    public static final int accounts_new = 0x7f03000a;
    public static final int accountusecom_list_item = 0x7f03000b;
    public static final int action_messagelist_bar = 0x7f03000c;
    public static final int action_messagelist_search_bar = 0x7f03000d;
    public static final int activity_main = 0x7f03000e;
    public static final int address_add_to_contact_layout = 0x7f03000f;
    public static final int agreement_dialog = 0x7f030010;
    public static final int attachment_grid_item = 0x7f030011;
    public static final int attachment_host = 0x7f030012;
    public static final int attachment_host_actionbar = 0x7f030013;
    /**
     * This is a different layout from attachment_list_bottom_buttons below, with its own ID. Both
     * names must stay exactly as spelled, because each field name is its layout file's name.
     */
    public static final int attachment_list_bottom_bottons2 = 0x7f030014;
    public static final int attachment_list_bottom_buttons = 0x7f030015;
    public static final int attachment_list_bottom_buttons_batch = 0x7f030016;
    public static final int attachment_management_list = 0x7f030017;
    public static final int attachment_management_list_item = 0x7f030018;
    public static final int attachment_pic_gallery_item = 0x7f030019;
    public static final int attachment_preview_layout = 0x7f03001a;
    /**
     * The field name is the layout file's name. Rename both together or neither, or inflating by
     * this ID and looking up by name will disagree.
     */
    public static final int bubble_buttom = 0x7f03001b;
    public static final int choose_account = 0x7f03001c;
    public static final int choose_account_item = 0x7f03001d;
    public static final int choose_folder_list = 0x7f03001e;
    public static final int choose_folder_list_item = 0x7f03001f;
    public static final int choose_identity_item = 0x7f030020;
    public static final int choose_item_dialog_layout = 0x7f030021;
    public static final int choose_item_dialog_list_item = 0x7f030022;
    public static final int client_introduce_page = 0x7f030023;
    public static final int cloud_batch_bottom = 0x7f030024;
    public static final int cloud_dialog_layout = 0x7f030025;
    public static final int cloud_dialog_multi_layout = 0x7f030026;
    public static final int cloud_download_bottom = 0x7f030027;
    public static final int cloud_more_bottom = 0x7f030028;
    public static final int cloud_save_bottom = 0x7f030029;
    public static final int cloud_upload_bottom = 0x7f03002a;
    public static final int cloud_uploadordown_bottom = 0x7f03002b;
    public static final int cloudtrans_manager_layout = 0x7f03002c;
    public static final int colorpicker_chooser = 0x7f03002d;
    public static final int colorpicker_dialog = 0x7f03002e;
    public static final int contact_bottom_action_bar = 0x7f03002f;
    public static final int contact_edit_choosegroup = 0x7f030030;
    public static final int contact_edit_listitem = 0x7f030031;
    public static final int contact_group_item = 0x7f030032;
    public static final int contact_group_layout = 0x7f030033;
    public static final int contact_list_bottom = 0x7f030034;
    public static final int contact_list_bottom_more = 0x7f030035;
    public static final int contact_multiautocomplete_textview = 0x7f030036;
    public static final int conversation_box_item = 0x7f030037;
    public static final int conversation_box_picture_item = 0x7f030038;
    public static final int conversation_box_record_item = 0x7f030039;
    public static final int conversation_mybox_item = 0x7f03003a;
    public static final int conversation_mybox_picture_item = 0x7f03003b;
    public static final int conversation_mybox_record_item = 0x7f03003c;
    /**
     * The field name has to match the layout file name character for character, so leave the
     * spelling alone unless the file is renamed too.
     */
    public static final int convrersaton_listview = 0x7f03003d;
    public static final int dialog_editor_layout = 0x7f03003e;
    public static final int dialog_progress_layout = 0x7f03003f;
    public static final int ecloud_base_fragment_listview = 0x7f030040;
    public static final int ecloud_fragment_item = 0x7f030041;
    public static final int ecloud_fragment_item_back = 0x7f030042;
    public static final int ecloud_fragment_layout = 0x7f030043;
    public static final int ecloud_fragment_listview = 0x7f030044;
    public static final int edit_identity = 0x7f030045;
    public static final int error_webview_page = 0x7f030046;
    public static final int etrans_activity = 0x7f030047;
    public static final int etrans_attachment_activity = 0x7f030048;
    public static final int etrans_attachment_fragment_activity = 0x7f030049;
    public static final int etrans_files_back = 0x7f03004a;
    public static final int etrans_files_item = 0x7f03004b;
    public static final int etrans_root_activity = 0x7f03004c;
    public static final int exit_confirm_dialog = 0x7f03004d;
    public static final int floating_pop_layout = 0x7f03004e;
    public static final int folder_list_189layout = 0x7f03004f;
    public static final int folder_list_item = 0x7f030050;
    public static final int folder_list_item_main = 0x7f030051;
    public static final int folder_list_layout = 0x7f030052;
    public static final int help_item = 0x7f030053;
    public static final int help_page = 0x7f030054;
    public static final int image_view = 0x7f030055;
    public static final int image_view_select = 0x7f030056;
    public static final int introduce_lay1 = 0x7f030057;
    public static final int introduce_lay2 = 0x7f030058;
    public static final int item_menu = 0x7f030059;
    public static final int launcher_shortcuts = 0x7f03005a;
    /**
     * A field may share the word layout with its class name, since it sits in a different
     * namespace from the type. It is still an ordinary entry, index 0x5b.
     */
    public static final int layout = 0x7f03005b;
    public static final int list_item_checked_layout = 0x7f03005c;
    public static final int list_item_checked_layout2 = 0x7f03005d;
    public static final int list_page_item = 0x7f03005e;
    public static final int localcontact_import_dialog = 0x7f03005f;
    public static final int localcontact_import_layout = 0x7f030060;
    public static final int mail189_choosefile_layout = 0x7f030061;
    public static final int mail189_setsavepath_layout = 0x7f030062;
    public static final int mail189_setsavepath_list_item = 0x7f030063;
    public static final int mail_agency_setup_layout = 0x7f030064;
    public static final int mail_contact_choose_layout = 0x7f030065;
    public static final int mail_event_item_layout = 0x7f030066;
    public static final int mail_event_layout = 0x7f030067;
    public static final int mail_event_list_layout = 0x7f030068;
    public static final int mail_fetch_list = 0x7f030069;
    public static final int mail_fetch_list_item = 0x7f03006a;
    public static final int mail_receiving_listpreference = 0x7f03006b;
    public static final int mail_receiving_listpreference_txt = 0x7f03006c;
    public static final int mail_receiving_options = 0x7f03006d;
    public static final int mail_set_custom = 0x7f03006e;
    public static final int mail_set_select = 0x7f03006f;
    public static final int mail_set_select_item = 0x7f030070;
    public static final int mailagencysetup_actionbar = 0x7f030071;
    public static final int mailcontact_char_list_item = 0x7f030072;
    public static final int mailcontact_choose_list = 0x7f030073;
    public static final int mailcontact_current_char = 0x7f030074;
    public static final int mailcontact_detail = 0x7f030075;
    public static final int mailcontact_detail_editable = 0x7f030076;
    public static final int mailcontact_group_popup = 0x7f030077;
    public static final int mailcontact_list = 0x7f030078;
    public static final int mailcontact_list_item = 0x7f030079;
    public static final int mailcontact_prompt = 0x7f03007a;
    public static final int mailsetcustom_actionbar = 0x7f03007b;
    public static final int main_layout = 0x7f03007c;
    public static final int main_more_menu = 0x7f03007d;
    public static final int main_upgrade_content = 0x7f03007e;
    public static final int main_welcome = 0x7f03007f;
    public static final int mainactivity_navigation_fragment = 0x7f030080;
    public static final int menu_set_getmail = 0x7f030081;
    public static final int menu_set_singlelist = 0x7f030082;
    public static final int message_compose = 0x7f030083;
    public static final int message_list = 0x7f030084;
    public static final int message_list_bottom_buttons = 0x7f030085;
    public static final int message_list_bottom_buttons_batch = 0x7f030086;
    public static final int message_list_fragment_bottom_buttons = 0x7f030087;
    public static final int message_list_fragment_item = 0x7f030088;
    public static final int message_list_fragment_layout = 0x7f030089;
    public static final int message_list_header = 0x7f03008a;
    public static final int message_list_item = 0x7f03008b;
    public static final int message_list_item_adv = 0x7f03008c;
    public static final int message_list_item_footer = 0x7f03008d;
    public static final int message_list_item_touchable = 0x7f03008e;
    public static final int message_single = 0x7f03008f;
    public static final int message_view = 0x7f030090;
    public static final int message_view_bottom = 0x7f030091;
    public static final int message_view_bottom_more = 0x7f030092;
    public static final int message_view_crypto_layout = 0x7f030093;
    public static final int message_view_quick_reply_layout = 0x7f030094;
    public static final int messagelist_fragment_navigation_bar = 0x7f030095;
    public static final int messagelist_item_advertisement = 0x7f030096;
    public static final int more_gridview = 0x7f030097;
    public static final int more_menu_actionbar = 0x7f030098;
    public static final int more_menu_actionbar_rightmost = 0x7f030099;
    public static final int more_null_actionbar = 0x7f03009a;
    /**
     * The spelling comes from the file name, and lookups by name depend on it staying identical.
     */
    public static final int more_viewflpper = 0x7f03009b;
    /**
     * The plain and _unclicked variants are separate layouts with separate IDs. Code picks one
     * explicitly, and neither falls back to the other.
     */
    public static final int mypreference_checkbox_widgetlayout = 0x7f03009c;
    public static final int mypreference_checkbox_widgetlayout_unclicked = 0x7f03009d;
    public static final int mypreference_checkboxlayout = 0x7f03009e;
    public static final int mypreference_checkboxlayout_unclicked = 0x7f03009f;
    public static final int navigation_action_bar = 0x7f0300a0;
    public static final int navigation_right_view_button = 0x7f0300a1;
    public static final int navigationfragment_folderlist_item = 0x7f0300a2;
    public static final int navigationfragment_gridview_item = 0x7f0300a3;
    public static final int navigationfragment_group_item = 0x7f0300a4;
    public static final int newpush_activity_main = 0x7f0300a5;
    public static final int newpush_article_header = 0x7f0300a6;
    public static final int newpush_publish_list = 0x7f0300a7;
    public static final int newpush_pull_refresh_header_2 = 0x7f0300a8;
    public static final int newpush_web_layout = 0x7f0300a9;
    public static final int newspush_header = 0x7f0300aa;
    public static final int newspush_keyword_textview = 0x7f0300ab;
    public static final int newspush_loadingfail = 0x7f0300ac;
    public static final int newspush_masterlayout = 0x7f0300ad;
    public static final int newspush_publish_list_item = 0x7f0300ae;
    public static final int newspush_publish_list_item_2 = 0x7f0300af;
    public static final int newspush_publish_list_item_3 = 0x7f0300b0;
    public static final int newspush_publish_list_item_4 = 0x7f0300b1;
    public static final int newspush_publish_list_item_5 = 0x7f0300b2;
    public static final int newspush_pull_to_refresh_footer = 0x7f0300b3;
    public static final int newspush_search_tv = 0x7f0300b4;
    public static final int newspush_settings = 0x7f0300b5;
    public static final int newspush_subed_hotwords_list_item = 0x7f0300b6;
    public static final int newspush_subed_item_layout = 0x7f0300b7;
    public static final int newspush_subed_list = 0x7f0300b8;
    public static final int personal_settings = 0x7f0300b9;
    public static final int pic_indext_layout = 0x7f0300ba;
    public static final int pop_item = 0x7f0300bb;
    public static final int pop_mail_list_layout = 0x7f0300bc;
    public static final int pop_mail_list_layout_item = 0x7f0300bd;
    public static final int preferencescreen_checkboxlayout = 0x7f0300be;
    public static final int preferencescreen_checkboxlayout_unclickable = 0x7f0300bf;
    public static final int preferencescreen_down_layout = 0x7f0300c0;
    public static final int preferencescreen_editor_widget_layout = 0x7f0300c1;
    public static final int preferencescreen_editorlayout = 0x7f0300c2;
    public static final int preferencescreen_item_widgetlayout = 0x7f0300c3;
    public static final int preferencescreen_itemlayout = 0x7f0300c4;
    public static final int preferencescreen_layout = 0x7f0300c5;
    public static final int preferencescreen_ring_layout = 0x7f0300c6;
    public static final int preferencescreen_ring_layout_unclickable = 0x7f0300c7;
    public static final int preferencescreen_ringtone_widgetlayout = 0x7f0300c8;
    public static final int preferencescreen_ringtone_widgetlayout_unclicked = 0x7f0300c9;
    public static final int preferencescreen_ringtonelayout = 0x7f0300ca;
    public static final int preferencescreen_ringtonelayout_unclicked = 0x7f0300cb;
    public static final int preferencescreen_title_layout = 0x7f0300cc;
    public static final int prefernce_countlayout = 0x7f0300cd;
    public static final int pull_to_refresh_header = 0x7f0300ce;
    public static final int recent_contacts_item = 0x7f0300cf;
    public static final int recent_contacts_layout = 0x7f0300d0;
    public static final int recipient_dropdown_item = 0x7f0300d1;
    public static final int record_layout = 0x7f0300d2;
    public static final int run_mode_preference = 0x7f0300d3;
    public static final int set_singlelist_item = 0x7f0300d4;
    public static final int set_singlelist_item_lines = 0x7f0300d5;
    public static final int setting_background = 0x7f0300d6;
    public static final int setting_help_answer = 0x7f0300d7;
    public static final int setting_run_background = 0x7f0300d8;
    public static final int setup_quickregister_view = 0x7f0300d9;
    public static final int share189_layout = 0x7f0300da;
    public static final int simple_list = 0x7f0300db;
    public static final int sms_alertdiglog = 0x7f0300dc;
    public static final int sms_contact_multiautocomplete_textview = 0x7f0300dd;
    public static final int sms_history_detail_item = 0x7f0300de;
    public static final int sms_history_layout = 0x7f0300df;
    public static final int sms_history_thread_item = 0x7f0300e0;
    public static final int sms_interface = 0x7f0300e1;
    public static final int start_confirm_dialog = 0x7f0300e2;
    public static final int tariff_package_view = 0x7f0300e3;
    public static final int upgrade_download_progress_dialog = 0x7f0300e4;
    public static final int verification_view = 0x7f0300e5;
    public static final int webview_page = 0x7f0300e6;
    public static final int webview_page_fragment = 0x7f0300e7;
    public static final int wizard_cancel = 0x7f0300e8;
    /**
     * This is the last entry: 0xe9 = 233, so there are 234 layouts with indices 0 to 233 and no
     * gaps. Adding a layout earlier in name order shifts every ID after it.
     */
    public static final int wizard_next = 0x7f0300e9;
}
