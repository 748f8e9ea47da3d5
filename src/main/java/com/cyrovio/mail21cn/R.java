package com.cyrovio.mail21cn;

public final class R {

    public static final class anim {
        public static final int activity_slide_in_right = 2130968576;
        public static final int activity_slide_out_left = 2130968577;
        public static final int attachment_footer_appear = 2130968578;
        public static final int attachment_footer_disappear = 2130968579;
        public static final int footer_appear = 2130968580;
        public static final int footer_disappear = 2130968581;
        public static final int menu_in = 2130968582;
        public static final int menu_out = 2130968583;
        public static final int navigationview_appear = 2130968584;
        public static final int navigationview_disappear = 2130968585;
        public static final int recoding_playing = 2130968586;
        public static final int recording_animation = 2130968587;
        public static final int searchview_appear = 2130968588;
        public static final int searchview_disappear = 2130968589;
        public static final int searchview_scale_appear = 2130968590;
        public static final int searchview_scale_disappear = 2130968591;
        public static final int sms_sending_icon = 2130968592;
        public static final int zoom_enter = 2130968593;
    }

    public static final class array {
        public static final int account_settings_autodownload_message_size_entries = 2131099654;
        public static final int account_settings_autodownload_message_size_values = 2131099655;
        public static final int account_settings_check_frequency_entries = 2131099648;
        public static final int account_settings_check_frequency_values = 2131099649;
        public static final int account_settings_crypto_app_entries = 2131099697;
        public static final int account_settings_crypto_app_values = 2131099698;
        public static final int account_settings_display_count_entries = 2131099650;
        public static final int account_settings_display_count_values = 2131099651;
        public static final int account_settings_folder_display_mode_entries = 2131099656;
        public static final int account_settings_folder_display_mode_values = 2131099657;
        public static final int account_settings_folder_push_mode_entries = 2131099664;
        public static final int account_settings_folder_push_mode_values = 2131099665;
        public static final int account_settings_folder_sync_mode_entries = 2131099662;
        public static final int account_settings_folder_sync_mode_values = 2131099663;
        public static final int account_settings_folder_target_mode_entries = 2131099668;
        public static final int account_settings_folder_target_mode_values = 2131099669;
        public static final int account_settings_message_age_entries = 2131099652;
        public static final int account_settings_message_age_values = 2131099653;
        public static final int account_settings_message_format_entries = 2131099703;
        public static final int account_settings_message_format_values = 2131099704;
        public static final int account_settings_push_limit_entries = 2131099666;
        public static final int account_settings_push_limit_values = 2131099667;
        public static final int account_settings_quote_style_entries = 2131099701;
        public static final int account_settings_quote_style_values = 2131099702;
        public static final int account_settings_searchable_entries = 2131099660;
        public static final int account_settings_searchable_values = 2131099661;
        public static final int account_settings_show_frech_item = 2131099705;
        public static final int account_settings_show_frech_item_title = 2131099707;
        public static final int account_settings_show_frech_item_values = 2131099706;
        public static final int account_settings_show_pictures_entries = 2131099658;
        public static final int account_settings_show_pictures_values = 2131099659;
        public static final int account_settings_vibrate_pattern_entries = 2131099694;
        public static final int account_settings_vibrate_pattern_values = 2131099695;
        public static final int account_settings_vibrate_times_label = 2131099696;
        public static final int account_setup_delete_policy_entries = 2131099676;
        public static final int account_setup_delete_policy_values = 2131099677;
        public static final int account_setup_expunge_policy_entries = 2131099678;
        public static final int account_setup_expunge_policy_values = 2131099679;
        public static final int background_ops_entries = 2131099685;
        public static final int background_ops_values = 2131099686;
        public static final int date_formats = 2131099687;
        public static final int folder_settings_folder_display_mode_entries = 2131099670;
        public static final int folder_settings_folder_display_mode_values = 2131099671;
        public static final int folder_settings_folder_push_mode_entries = 2131099674;
        public static final int folder_settings_folder_push_mode_values = 2131099675;
        public static final int folder_settings_folder_sync_mode_entries = 2131099672;
        public static final int folder_settings_folder_sync_mode_values = 2131099673;
        public static final int font_entries = 2131099688;
        public static final int font_entries_webview = 2131099690;
        public static final int font_values = 2131099689;
        public static final int font_values_webview = 2131099691;
        public static final int group_items = 2131099708;
        public static final int help_answers = 2131099711;
        public static final int help_titles = 2131099710;
        public static final int idle_refresh_period_entries = 2131099692;
        public static final int idle_refresh_period_values = 2131099693;
        public static final int select = 2131099709;
        public static final int settings_language_entries = 2131099680;
        public static final int settings_language_values = 2131099681;
        public static final int settings_preview_lines_entries = 2131099700;
        public static final int settings_preview_lines_values = 2131099699;
        public static final int settings_theme_entries = 2131099683;
        public static final int settings_theme_values = 2131099684;
        public static final int supported_languages = 2131099682;
        /** S3（其他版本的界面）的资源，entry 0x780 起 */
        public static final int general_txt_size_entries = 0x7f060780;
        public static final int general_txt_size_values = 0x7f060781;
    }

    public static final class attr {
        public static final int animationDuration = 2130771968;
        public static final int closedHandle = 2130771975;
        public static final int content = 2130771971;
        public static final int decreaseButton = 2130771981;
        public static final int handle = 2130771970;
        public static final int idleTimeout = 2130771980;
        public static final int increaseButton = 2130771982;
        public static final int linearFlying = 2130771972;
        public static final int newspush_notifyPushNewsIndex = 2130771984;
        public static final int notifyAppUpgradeIndex = 2130771983;
        public static final int openedHandle = 2130771974;
        public static final int position = 2130771969;
        public static final int transitionDrawable = 2130771976;
        public static final int transitionDrawableLength = 2130771977;
        public static final int transitionTextColorDown = 2130771979;
        public static final int transitionTextColorUp = 2130771978;
        public static final int weight = 2130771973;
        public static final int diameter = 2130771985;
        public static final int progressColor = 2130771986;
        public static final int ringColor = 2130771987;
        public static final int fillColor = 2130771988;
        public static final int strokeWidth = 2130771989;
        public static final int percent = 2130771990;
    }

    public static final class color {
        public static final int actionbar_background = 2131165190;
        public static final int actionbar_background_end = 2131165189;
        public static final int actionbar_background_p = 2131165191;
        public static final int actionbar_background_start = 2131165188;
        public static final int actionbar_separator = 2131165186;
        public static final int actionbar_title = 2131165187;
        public static final int attachment_download_progress_text = 2131165219;
        public static final int attachment_download_progress_view_bg = 2131165218;
        public static final int background_color = 2131165209;
        public static final int black_text_color = 2131165253;
        public static final int bottom_bg_nomal = 2131165242;
        public static final int bottom_bg_pressed = 2131165243;
        public static final int bottom_button_background_normal = 2131165217;
        public static final int bottom_button_view_press_bg = 2131165222;
        public static final int button_selected = 2131165198;
        public static final int button_text_color = 2131165206;
        public static final int button_text_colors = 2131165254;
        public static final int button_unselected = 2131165197;
        public static final int chat_title_name = 2131165200;
        public static final int checkbox_front_color = 2131165210;
        public static final int cloudatt_cancel_text_color = 2131165255;
        public static final int contact_edit_activity_edittext = 2131165227;
        public static final int contact_edit_activity_textview = 2131165226;
        public static final int contact_select_enable = 2131165241;
        public static final int contact_select_not_enable = 2131165240;
        public static final int contains_button = 2131165215;
        public static final int conversatioin_item_content = 2131165228;
        public static final int conversatioin_item_subject = 2131165229;
        public static final int dark_state_white = 2131165238;
        public static final int dialog_btn_color = 2131165245;
        public static final int divider_line_color = 2131165208;
        public static final int etrans_item_nomal = 2131165214;
        public static final int etrans_item_prase = 2131165213;
        public static final int etrans_nomal = 2131165212;
        public static final int etrans_select = 2131165211;
        public static final int gray_text_color = 2131165256;
        public static final int info_panel_bg = 2131165199;
        public static final int list_item_press_bg = 2131165220;
        public static final int list_item_unpress_bg = 2131165221;
        public static final int login_text_color = 2131165244;
        public static final int longpress_state_blue = 2131165235;
        public static final int mailcontact_prompt_background = 2131165216;
        public static final int menu_more_default = 2131165204;
        public static final int menu_more_pressed = 2131165205;
        public static final int message_list_item_background = 2131165192;
        public static final int message_list_item_footer_background = 2131165184;
        public static final int message_view_edittext = 2131165225;
        public static final int message_view_header_background = 2131165185;
        public static final int message_view_textview = 2131165224;
        public static final int navigation_button_view_press_bg = 2131165223;
        public static final int newspush_divider_bg = 2131165252;
        public static final int newspush_header_title_color = 2131165249;
        public static final int newspush_item_title = 2131165247;
        public static final int newspush_list_pressed_bg = 2131165248;
        public static final int newspush_setting_item_title = 2131165251;
        public static final int newspush_subed_list_bg = 2131165250;
        public static final int newspush_white = 2131165246;
        public static final int nomal_state_blue = 2131165233;
        public static final int normal_state_white = 2131165236;
        public static final int popup_window_item_press_bg = 2131165230;
        public static final int popup_window_item_text = 2131165232;
        public static final int popup_window_item_unpress_bg = 2131165231;
        public static final int pressed_state_blue = 2131165234;
        public static final int pressed_state_white = 2131165237;
        public static final int setting_window_bg = 2131165195;
        public static final int text_anhui_color = 2131165207;
        public static final int text_color = 2131165239;
        public static final int title_bg = 2131165196;
        public static final int traffic_bg = 2131165201;
        public static final int traffic_data = 2131165203;
        public static final int traffic_txt = 2131165202;
        public static final int transparent = 2131165193;
        public static final int white_text_color = 2131165257;
        public static final int window_bg = 2131165194;
        public static final int bg_draw_text_tab = 2131165258;
        public static final int bg_draw_text_tab_selected = 2131165259;
        public static final int color_1 = 2131165260;
        public static final int color_2 = 2131165261;
        public static final int color_3 = 2131165262;
        public static final int color_4 = 2131165263;
        public static final int color_5 = 2131165264;
        public static final int color_6 = 2131165265;
        public static final int om_f2_text_low_left = 2131165266;
        public static final int orange = 2131165267;
        /** S2（其他版本的界面）的资源，entry 0x740 起 */
        public static final int gesture_preview_cell = 0x7f070740;
        public static final int feedback_type_text = 0x7f070741;
        public static final int feedback_type_text_checked = 0x7f070742;
        public static final int feedback_type_checked_bg = 0x7f070743;
    }

    public static final class dimen {
        public static final int actionbar_height = 2131296267;
        public static final int actionbar_icon_height = 2131296271;
        public static final int actionbar_icon_width = 2131296270;
        public static final int actionbar_item_height = 2131296268;
        public static final int actionbar_item_width = 2131296269;
        public static final int alpha_offset_height = 2131296291;
        public static final int bottom_height = 2131296272;
        public static final int bottom_tab_font_size = 2131296263;
        public static final int bottom_tab_padding_drawable = 2131296266;
        public static final int bottom_tab_padding_up = 2131296264;
        public static final int bubble_bottom_size = 2131296285;
        public static final int button_height = 2131296265;
        public static final int button_minWidth = 2131296256;
        public static final int cloud_bottom_height = 2131296282;
        public static final int colorpicker_onedp = 2131296257;
        public static final int complex_edittext_height = 2131296276;
        public static final int floating_button_to_bottom = 2131296286;
        public static final int floating_button_to_right = 2131296287;
        public static final int mail_collection_item_height = 2131296283;
        public static final int mailcontact_first_char = 2131296274;
        public static final int mailcontact_table_width = 2131296273;
        public static final int message_list_item_height = 2131296280;
        public static final int navigation_bar_button_height = 2131296279;
        public static final int navigation_bar_button_width = 2131296278;
        public static final int navigation_bar_height = 2131296277;
        public static final int navigationbar_switch_width = 2131296281;
        public static final int newspush_item_s_img_hight = 2131296259;
        public static final int newspush_keywords_size = 2131296262;
        public static final int newspush_settings_img_w = 2131296260;
        public static final int newspush_settings_item_h = 2131296261;
        public static final int newspush_title_size = 2131296258;
        public static final int pull_to_refresh_view_defalut_height = 2131296288;
        public static final int pull_to_refresh_view_max_height = 2131296289;
        public static final int pull_to_refreshing_view_height = 2131296290;
        public static final int rotate_pop_radio = 2131296292;
        public static final int setting_item_height = 2131296284;
        public static final int singlemessage_empty_content = 2131296275;
        public static final int hand_draw_pen_width = 2131296293;
        public static final int hand_writing_height = 2131296294;
        public static final int hand_writing_width = 2131296295;
        public static final int pen_size1 = 2131296296;
        public static final int pen_size2 = 2131296297;
        public static final int pen_size3 = 2131296298;
        public static final int pen_size4 = 2131296299;
        public static final int pen_size5 = 2131296300;
    }

    /**
     * Holds one int per drawable resource. The Android resource system finds drawables by these
     * numbers, so each value must equal the ID of the same-named entry in the resource table packaged
     * with the app. Every field is a static final int set from a literal, which makes it a
     * compile-time constant. javac copies the number into each class that reads it rather than reading
     * this field at run time. A changed value here therefore does nothing for callers until they are
     * rebuilt too. A mismatch shows up only at run time, as a wrong image or a
     * Resources.NotFoundException, never as a compile error. Because the values are constant
     * expressions they can be switch case labels, and no two fields here share a value, so such a
     * switch has no duplicate labels.
     */
    public static final class drawable {
        /**
         * Each value has the form 0x7fTTEEEE. The high byte 0x7f is the application's own package,
         * which keeps these IDs apart from the platform's android.R values. The next byte, 0x02, is
         * the type slot shared by every field in this class. The low 16 bits are the entry index.
         * about_logo is index 0, and the indices run without gaps to 0x352 = 850, so the class holds
         * 851 entries. The 16-bit field allows at most 65536 entries per type. Because renaming or
         * adding any drawable can renumber later entries, these values belong in memory only. A value
         * stored in preferences, a database or a saved instance state can point to a different image
         * after a rebuild.
         */
        public static final int about_logo = 0x7f020000;
        /**
         * acc_loading1 to acc_loading8 hold the consecutive values 0x7f020001 to 0x7f020008 only
         * because their names sort next to each other. Computing frame i as acc_loading1 + i works for
         * i from 0 to 7. A later name such as acc_loading10 would sort between acc_loading1 and
         * acc_loading2, take 0x7f020002, and push every later value in this class up by one. Reading
         * each field by name, or calling Resources.getIdentifier("acc_loading" + n, "drawable",
         * packageName), keeps working across that change. getIdentifier returns 0 for a name that does
         * not exist.
         */
        public static final int acc_loading1 = 0x7f020001;
        public static final int acc_loading2 = 0x7f020002;
        public static final int acc_loading3 = 0x7f020003;
        public static final int acc_loading4 = 0x7f020004;
        public static final int acc_loading5 = 0x7f020005;
        public static final int acc_loading6 = 0x7f020006;
        public static final int acc_loading7 = 0x7f020007;
        public static final int acc_loading8 = 0x7f020008;
        public static final int account_agency_plus_button = 0x7f020009;
        public static final int account_list_current = 0x7f02000a;
        public static final int account_list_head = 0x7f02000b;
        public static final int account_list_item_delete = 0x7f02000c;
        public static final int account_list_item_delete_background = 0x7f02000d;
        public static final int account_list_item_delete_p = 0x7f02000e;
        public static final int account_list_item_edit = 0x7f02000f;
        public static final int account_list_item_edit_background = 0x7f020010;
        public static final int account_list_item_edit_p = 0x7f020011;
        public static final int account_list_promptbox_bg = 0x7f020012;
        public static final int account_managing_editor_bg = 0x7f020013;
        public static final int account_new_btn = 0x7f020014;
        public static final int account_setup_head = 0x7f020015;
        public static final int account_setup_pwd = 0x7f020016;
        public static final int account_setup_user = 0x7f020017;
        public static final int accounts_delete = 0x7f020018;
        public static final int accounts_new = 0x7f020019;
        public static final int actionbar_back_background = 0x7f02001a;
        public static final int actionbar_bg = 0x7f02001b;
        /**
         * In the actionbar_but_ block, most base names and their _p partners sit at consecutive
         * values, for example 0x7f02001c and 0x7f02001d. The pairing breaks at actionbar_but_write, so
         * only the named fields give the partner reliably.
         */
        public static final int actionbar_but_addcontact = 0x7f02001c;
        public static final int actionbar_but_addcontact_p = 0x7f02001d;
        public static final int actionbar_but_addgroup = 0x7f02001e;
        public static final int actionbar_but_addgroup_p = 0x7f02001f;
        public static final int actionbar_but_annex = 0x7f020020;
        public static final int actionbar_but_annex_p = 0x7f020021;
        public static final int actionbar_but_backup = 0x7f020022;
        public static final int actionbar_but_backup_p = 0x7f020023;
        public static final int actionbar_but_before = 0x7f020024;
        public static final int actionbar_but_before_p = 0x7f020025;
        public static final int actionbar_but_cloud = 0x7f020026;
        public static final int actionbar_but_cloud_p = 0x7f020027;
        public static final int actionbar_but_contact = 0x7f020028;
        public static final int actionbar_but_contact_p = 0x7f020029;
        public static final int actionbar_but_contactimport = 0x7f02002a;
        public static final int actionbar_but_contactimport_p = 0x7f02002b;
        public static final int actionbar_but_contents = 0x7f02002c;
        public static final int actionbar_but_contents_p = 0x7f02002d;
        public static final int actionbar_but_del = 0x7f02002e;
        public static final int actionbar_but_del_p = 0x7f02002f;
        public static final int actionbar_but_down = 0x7f020030;
        public static final int actionbar_but_down_p = 0x7f020031;
        public static final int actionbar_but_editor = 0x7f020032;
        public static final int actionbar_but_editor_p = 0x7f020033;
        public static final int actionbar_but_freesms = 0x7f020034;
        public static final int actionbar_but_freesms_p = 0x7f020035;
        public static final int actionbar_but_managergroup = 0x7f020036;
        public static final int actionbar_but_managergroup_p = 0x7f020037;
        public static final int actionbar_but_more = 0x7f020038;
        public static final int actionbar_but_more_p = 0x7f020039;
        public static final int actionbar_but_next = 0x7f02003a;
        public static final int actionbar_but_next_p = 0x7f02003b;
        public static final int actionbar_but_selectall = 0x7f02003c;
        public static final int actionbar_but_selectall_p = 0x7f02003d;
        public static final int actionbar_but_set_nostar = 0x7f02003e;
        public static final int actionbar_but_set_nostar_p = 0x7f02003f;
        public static final int actionbar_but_set_read = 0x7f020040;
        public static final int actionbar_but_set_read_p = 0x7f020041;
        public static final int actionbar_but_set_star = 0x7f020042;
        public static final int actionbar_but_set_star_p = 0x7f020043;
        public static final int actionbar_but_set_unread = 0x7f020044;
        public static final int actionbar_but_set_unread_p = 0x7f020045;
        public static final int actionbar_but_write = 0x7f020046;
        /**
         * This entry sits between actionbar_but_write (0x7f020046) and actionbar_but_write_p
         * (0x7f020049). A name that is a prefix of another sorts first, and 'n' sorts before 'p'. A
         * base name and its _p partner are therefore not always adjacent; here they are three apart.
         * Code must not find the partner by adding one to the base value.
         */
        public static final int actionbar_but_write_notxt = 0x7f020047;
        public static final int actionbar_but_write_notxt_p = 0x7f020048;
        public static final int actionbar_but_write_p = 0x7f020049;
        public static final int actionbar_menu_background = 0x7f02004a;
        public static final int add_contact_button = 0x7f02004b;
        public static final int add_speech_button = 0x7f02004c;
        public static final int address_book_btn = 0x7f02004d;
        public static final int advance_down = 0x7f02004e;
        public static final int advance_up = 0x7f02004f;
        public static final int arrows_gray_right = 0x7f020050;
        public static final int arrows_white_right = 0x7f020051;
        public static final int attached_image_placeholder = 0x7f020052;
        public static final int attachment_add_btn = 0x7f020053;
        public static final int attachment_background = 0x7f020054;
        public static final int attachment_bar_background = 0x7f020055;
        public static final int attachment_default_icon = 0x7f020056;
        public static final int attachment_download_cancel_bg = 0x7f020057;
        public static final int attachment_download_complete = 0x7f020058;
        public static final int attachment_download_progress_style = 0x7f020059;
        public static final int attachment_download_waiting = 0x7f02005a;
        public static final int attachment_excel_icon = 0x7f02005b;
        public static final int attachment_file_icon = 0x7f02005c;
        public static final int attachment_filter_bg = 0x7f02005d;
        public static final int attachment_host_tag = 0x7f02005e;
        public static final int attachment_input_bg = 0x7f02005f;
        public static final int attachment_item_bg = 0x7f020060;
        public static final int attachment_item_bg_p = 0x7f020061;
        public static final int attachment_item_msginfo_separator = 0x7f020062;
        public static final int attachment_list_item_att_down = 0x7f020063;
        public static final int attachment_list_item_att_down_p = 0x7f020064;
        public static final int attachment_list_item_att_download_cancel = 0x7f020065;
        public static final int attachment_list_item_att_download_cancel_p = 0x7f020066;
        public static final int attachment_list_item_att_open = 0x7f020067;
        public static final int attachment_list_item_att_open_p = 0x7f020068;
        public static final int attachment_list_item_background = 0x7f020069;
        public static final int attachment_list_item_btn_bg = 0x7f02006a;
        public static final int attachment_list_item_cloud_open = 0x7f02006b;
        public static final int attachment_list_item_cloud_open_p = 0x7f02006c;
        public static final int attachment_list_item_download = 0x7f02006d;
        public static final int attachment_list_item_download_cancel = 0x7f02006e;
        public static final int attachment_list_item_open = 0x7f02006f;
        public static final int attachment_list_item_save_to_cloud = 0x7f020070;
        public static final int attachment_mail_btn = 0x7f020071;
        public static final int attachment_mail_btn_normal = 0x7f020072;
        public static final int attachment_mail_btn_pressed = 0x7f020073;
        public static final int attachment_man_list_item_cloud_btn_bg = 0x7f020074;
        public static final int attachment_man_list_item_down_btn_bg = 0x7f020075;
        public static final int attachment_man_list_item_down_cancel_btn_bg = 0x7f020076;
        public static final int attachment_man_list_item_open_btn_bg = 0x7f020077;
        public static final int attachment_movie_icon = 0x7f020078;
        public static final int attachment_music_icon = 0x7f020079;
        public static final int attachment_pdf_icon = 0x7f02007a;
        public static final int attachment_picture_icon = 0x7f02007b;
        public static final int attachment_ppt_icon = 0x7f02007c;
        public static final int attachment_rar_icon = 0x7f02007d;
        public static final int attachment_txt_icon = 0x7f02007e;
        public static final int attachment_view_btn_tex_color_selector = 0x7f02007f;
        public static final int attachment_word_icon = 0x7f020080;
        public static final int attact_select_background = 0x7f020081;
        public static final int audiorecorder_button_background = 0x7f020082;
        public static final int bg_agreement_content_style = 0x7f020083;
        public static final int bg_agreement_dialog_style = 0x7f020084;
        public static final int black_point = 0x7f020085;
        public static final int blue_background = 0x7f020086;
        public static final int blue_button_bg = 0x7f020087;
        public static final int bottom_background = 0x7f020088;
        public static final int bottom_keyboard_btn = 0x7f020089;
        public static final int bottom_more_white = 0x7f02008a;
        public static final int bottom_photo_btn = 0x7f02008b;
        public static final int bottom_record_btn = 0x7f02008c;
        public static final int bottom_send_black_btn = 0x7f02008d;
        public static final int bottom_send_blue_btn = 0x7f02008e;
        public static final int bottom_send_btn = 0x7f02008f;
        public static final int bottom_send_gray_btn = 0x7f020090;
        public static final int bottom_send_record_btn = 0x7f020091;
        public static final int bottom_send_record_unwork_btn = 0x7f020092;
        public static final int btn_a = 0x7f020093;
        public static final int btn_b = 0x7f020094;
        public static final int btn_check_buttonless_off = 0x7f020095;
        public static final int btn_check_buttonless_on = 0x7f020096;
        public static final int btn_dialog = 0x7f020097;
        public static final int btn_dialog_disable = 0x7f020098;
        public static final int btn_dialog_normal = 0x7f020099;
        public static final int btn_dialog_pressed = 0x7f02009a;
        public static final int btn_dialog_selected = 0x7f02009b;
        public static final int btn_edit = 0x7f02009c;
        public static final int btn_edit_disable = 0x7f02009d;
        public static final int btn_edit_normal = 0x7f02009e;
        public static final int btn_edit_pressed = 0x7f02009f;
        public static final int btn_edit_selected = 0x7f0200a0;
        /**
         * Despite its name, btn_null is an ordinary entry (0x7f0200a1, index 161) and resolves to a
         * real drawable. No value in this class is 0, and the resource system treats 0 as "no
         * resource". A field meant to hold "no drawable" can therefore use 0 without colliding with
         * any entry here, but not btn_null.
         */
        public static final int btn_null = 0x7f0200a1;
        public static final int btn_star_big_buttonless_on = 0x7f0200a2;
        public static final int bubble_btn_bg4correct = 0x7f0200a3;
        public static final int bubble_btn_bg4error = 0x7f0200a4;
        public static final int bubble_btn_bg_p = 0x7f0200a5;
        public static final int bubble_del_btn = 0x7f0200a6;
        public static final int build_list_bg = 0x7f0200a7;
        public static final int build_list_bg_p = 0x7f0200a8;
        /**
         * Digits sort before letters, so the business_icon_ names with numeric suffixes come first,
         * then the alphabetic ones. The group spans 0x7f0200a9 to 0x7f0200cf: 0xcf - 0xa9 + 1 = 39
         * entries. A range check against these two ends holds only while no drawable name is added
         * inside the group or removed from it.
         */
        public static final int business_icon_126 = 0x7f0200a9;
        public static final int business_icon_139 = 0x7f0200aa;
        public static final int business_icon_163 = 0x7f0200ab;
        public static final int business_icon_189 = 0x7f0200ac;
        public static final int business_icon_21cn = 0x7f0200ad;
        public static final int business_icon_360buy = 0x7f0200ae;
        public static final int business_icon_51job = 0x7f0200af;
        public static final int business_icon_58 = 0x7f0200b0;
        public static final int business_icon_alibaba = 0x7f0200b1;
        public static final int business_icon_alipay = 0x7f0200b2;
        public static final int business_icon_amazon = 0x7f0200b3;
        public static final int business_icon_apple = 0x7f0200b4;
        public static final int business_icon_baidu = 0x7f0200b5;
        public static final int business_icon_bill = 0x7f0200b6;
        public static final int business_icon_bocomcc = 0x7f0200b7;
        public static final int business_icon_cgb = 0x7f0200b8;
        public static final int business_icon_cmbc = 0x7f0200b9;
        public static final int business_icon_ctrip = 0x7f0200ba;
        public static final int business_icon_dazhong = 0x7f0200bb;
        public static final int business_icon_fb = 0x7f0200bc;
        public static final int business_icon_ganji = 0x7f0200bd;
        public static final int business_icon_gaopeng = 0x7f0200be;
        public static final int business_icon_huawei = 0x7f0200bf;
        public static final int business_icon_icbc = 0x7f0200c0;
        public static final int business_icon_icloud = 0x7f0200c1;
        public static final int business_icon_jd = 0x7f0200c2;
        public static final int business_icon_kaixin = 0x7f0200c3;
        public static final int business_icon_lashou = 0x7f0200c4;
        public static final int business_icon_nuomi = 0x7f0200c5;
        public static final int business_icon_pingan = 0x7f0200c6;
        public static final int business_icon_qq = 0x7f0200c7;
        public static final int business_icon_sina = 0x7f0200c8;
        public static final int business_icon_suning = 0x7f0200c9;
        public static final int business_icon_taobao = 0x7f0200ca;
        public static final int business_icon_telecom = 0x7f0200cb;
        public static final int business_icon_weibo = 0x7f0200cc;
        public static final int business_icon_yeah = 0x7f0200cd;
        public static final int business_icon_yihao = 0x7f0200ce;
        public static final int business_icon_yixun = 0x7f0200cf;
        /**
         * but (0x7f0200d0) and but_on (0x7f0200d1) come before buttom_contents (0x7f0200d2). A name
         * that is a prefix of another sorts first, and '_' is below 't'. Any name beginning "but" and
         * sorting before "buttom" would land between these entries and shift the rest.
         */
        public static final int but = 0x7f0200d0;
        public static final int but_on = 0x7f0200d1;
        public static final int buttom_contents = 0x7f0200d2;
        public static final int buttom_contents_icon = 0x7f0200d3;
        public static final int buttom_contents_p = 0x7f0200d4;
        public static final int buttom_defult = 0x7f0200d5;
        public static final int buttom_defult_arrow = 0x7f0200d6;
        public static final int buttom_defult_arrow_p = 0x7f0200d7;
        public static final int buttom_defult_arrow_style = 0x7f0200d8;
        public static final int buttom_defult_disable = 0x7f0200d9;
        public static final int buttom_defult_p = 0x7f0200da;
        public static final int buttom_sender = 0x7f0200db;
        public static final int buttom_sender_p = 0x7f0200dc;
        public static final int button_background = 0x7f0200dd;
        public static final int button_indicator_next = 0x7f0200de;
        public static final int button_rec = 0x7f0200df;
        public static final int calls_logo = 0x7f0200e0;
        public static final int cancel_btn = 0x7f0200e1;
        public static final int change_img_icon = 0x7f0200e2;
        /**
         * These are plain ints. Apart from the middle byte, nothing marks them as drawables, and the
         * compiler accepts one wherever any int is expected. Passing a drawable ID to a string or
         * layout lookup compiles cleanly and fails, or returns unrelated content, only at run time.
         */
        public static final int checkbox = 0x7f0200e3;
        public static final int checkbox_agreement_dialog = 0x7f0200e4;
        public static final int checkbox_set = 0x7f0200e5;
        public static final int checkbox_single = 0x7f0200e6;
        public static final int checkbox_single_checked = 0x7f0200e7;
        public static final int checkbox_single_null = 0x7f0200e8;
        public static final int clo_qreplay = 0x7f0200e9;
        public static final int cloud_bottom_popup = 0x7f0200ea;
        public static final int cloud_else_pic = 0x7f0200eb;
        public static final int cloud_excel_pic = 0x7f0200ec;
        public static final int cloud_file_pic = 0x7f0200ed;
        public static final int cloud_folder_pic = 0x7f0200ee;
        public static final int cloud_html_pic = 0x7f0200ef;
        public static final int cloud_music_pic = 0x7f0200f0;
        public static final int cloud_pdf_pic = 0x7f0200f1;
        public static final int cloud_pic_pic = 0x7f0200f2;
        public static final int cloud_ppt_pic = 0x7f0200f3;
        public static final int cloud_rar_pic = 0x7f0200f4;
        public static final int cloud_synfolder_pic = 0x7f0200f5;
        public static final int cloud_trans_manager = 0x7f0200f6;
        public static final int cloud_txt_pic = 0x7f0200f7;
        public static final int cloud_upload_camera = 0x7f0200f8;
        public static final int cloud_upload_files = 0x7f0200f9;
        public static final int cloud_upload_photo = 0x7f0200fa;
        public static final int cloud_video_pic = 0x7f0200fb;
        public static final int cloud_word_pic = 0x7f0200fc;
        public static final int cloud_zip_pic = 0x7f0200fd;
        public static final int colorpicker_arrow = 0x7f0200fe;
        public static final int colorpicker_hue = 0x7f0200ff;
        public static final int colorpicker_menjadi = 0x7f020100;
        public static final int colorpicker_spyglass = 0x7f020101;
        public static final int common_corners = 0x7f020102;
        public static final int compose_att_cloud_background = 0x7f020103;
        public static final int compose_att_file_background = 0x7f020104;
        public static final int compose_att_mov_background = 0x7f020105;
        public static final int compose_att_music_background = 0x7f020106;
        public static final int compose_att_photo_background = 0x7f020107;
        public static final int compose_att_record_background = 0x7f020108;
        public static final int compose_att_speech_background = 0x7f020109;
        public static final int compose_quote_text_close = 0x7f02010a;
        public static final int compose_quote_text_open = 0x7f02010b;
        public static final int composer_attachment = 0x7f02010c;
        public static final int composer_attachment_p = 0x7f02010d;
        public static final int composer_attachment_u = 0x7f02010e;
        public static final int composer_btn_close = 0x7f02010f;
        public static final int composer_btn_open = 0x7f020110;
        public static final int composer_button = 0x7f020111;
        public static final int composer_button_close = 0x7f020112;
        public static final int composer_button_close_p = 0x7f020113;
        public static final int composer_button_close_u = 0x7f020114;
        public static final int composer_button_p = 0x7f020115;
        public static final int composer_button_u = 0x7f020116;
        public static final int composer_email = 0x7f020117;
        public static final int composer_email_p = 0x7f020118;
        public static final int composer_email_u = 0x7f020119;
        public static final int composer_sms = 0x7f02011a;
        public static final int composer_sms_p = 0x7f02011b;
        public static final int composer_sms_u = 0x7f02011c;
        public static final int composer_voice = 0x7f02011d;
        public static final int composer_voice_p = 0x7f02011e;
        public static final int composer_voice_u = 0x7f02011f;
        public static final int contact_charlist_btn = 0x7f020120;
        public static final int contact_charlist_item_background = 0x7f020121;
        public static final int contact_choose_check = 0x7f020122;
        public static final int contact_choose_select_background = 0x7f020123;
        public static final int contact_detail_black = 0x7f020124;
        public static final int contact_detail_blue = 0x7f020125;
        public static final int contact_detail_edit = 0x7f020126;
        public static final int contact_detail_edit1 = 0x7f020127;
        public static final int contact_detail_edit2 = 0x7f020128;
        public static final int contact_detail_headview_bg = 0x7f020129;
        public static final int contact_detail_red = 0x7f02012a;
        public static final int contact_detail_top_bg = 0x7f02012b;
        public static final int contact_firstchar_bg = 0x7f02012c;
        public static final int contact_group_divider = 0x7f02012d;
        public static final int contact_group_drop_bg = 0x7f02012e;
        public static final int contact_group_item_bg = 0x7f02012f;
        public static final int contact_group_manager = 0x7f020130;
        public static final int contact_groupitem_head = 0x7f020131;
        public static final int contact_groups_add = 0x7f020132;
        public static final int contact_groups_add_p = 0x7f020133;
        public static final int contact_groups_add_u = 0x7f020134;
        public static final int contact_head_background = 0x7f020135;
        public static final int contact_head_photo = 0x7f020136;
        public static final int contact_import_bg = 0x7f020137;
        public static final int contact_import_fail = 0x7f020138;
        public static final int contact_import_hint_bg = 0x7f020139;
        public static final int contact_import_image = 0x7f02013a;
        public static final int contact_import_success = 0x7f02013b;
        public static final int contact_nav_add = 0x7f02013c;
        public static final int contact_nav_add_p = 0x7f02013d;
        public static final int contact_nav_options = 0x7f02013e;
        public static final int contact_siderbar_bg = 0x7f02013f;
        public static final int contacts_contactslist_head = 0x7f020140;
        public static final int conversation_item_attachment_icon = 0x7f020141;
        public static final int conversation_item_in_background = 0x7f020142;
        public static final int conversation_item_in_bg = 0x7f020143;
        public static final int conversation_item_in_p_bg = 0x7f020144;
        public static final int conversation_item_out_background = 0x7f020145;
        public static final int conversation_item_out_bg = 0x7f020146;
        public static final int conversation_item_out_p_bg = 0x7f020147;
        public static final int conversation_item_record_icon = 0x7f020148;
        public static final int conversation_record_item_in_background = 0x7f020149;
        public static final int conversation_record_item_in_bg = 0x7f02014a;
        public static final int conversation_record_item_out_background = 0x7f02014b;
        public static final int conversation_record_item_out_bg = 0x7f02014c;
        public static final int conversation_record_send_btn_background = 0x7f02014d;
        public static final int cover_arrow = 0x7f02014e;
        public static final int create_account_gray_box_bg = 0x7f02014f;
        public static final int cursor_drawable = 0x7f020150;
        public static final int cursor_drawable_white = 0x7f020151;
        public static final int custom_list_selected = 0x7f020152;
        public static final int custom_list_selector = 0x7f020153;
        public static final int custom_list_selector_white = 0x7f020154;
        public static final int debut_logo = 0x7f020155;
        public static final int default_welcom = 0x7f020156;
        public static final int default_welcom_jifeng = 0x7f020157;
        public static final int defult_btn_background = 0x7f020158;
        public static final int delete_gray = 0x7f020159;
        public static final int delete_icon = 0x7f02015a;
        public static final int delete_red_btn = 0x7f02015b;
        public static final int dialog_backgroud = 0x7f02015c;
        public static final int dialog_bar = 0x7f02015d;
        public static final int dialog_bottom_confirm_btn_bg = 0x7f02015e;
        public static final int dialog_bottom_confirm_btn_p_bg = 0x7f02015f;
        public static final int dialog_bottom_left_btn_bg = 0x7f020160;
        public static final int dialog_bottom_left_btn_p_bg = 0x7f020161;
        public static final int dialog_bottom_right_btn_bg = 0x7f020162;
        public static final int dialog_bottom_right_btn_p_bg = 0x7f020163;
        public static final int dialog_btn_bg = 0x7f020164;
        public static final int dialog_btn_confirm_bg = 0x7f020165;
        public static final int dialog_btn_left_bg = 0x7f020166;
        public static final int dialog_btn_right_bg = 0x7f020167;
        public static final int dissolution_button = 0x7f020168;
        public static final int divider = 0x7f020169;
        public static final int divider_horizontal_email = 0x7f02016a;
        public static final int download_white = 0x7f02016b;
        public static final int draw_switch_bottom = 0x7f02016c;
        public static final int draw_switch_bottom_up = 0x7f02016d;
        public static final int drawer_activity = 0x7f02016e;
        public static final int drawer_activity_1 = 0x7f02016f;
        public static final int drawer_activity_2 = 0x7f020170;
        public static final int drawer_atta_1 = 0x7f020171;
        public static final int drawer_atta_2 = 0x7f020172;
        public static final int drawer_attachment = 0x7f020173;
        public static final int drawer_bill = 0x7f020174;
        public static final int drawer_bill_1 = 0x7f020175;
        public static final int drawer_bill_2 = 0x7f020176;
        public static final int drawer_cloud = 0x7f020177;
        public static final int drawer_cloud_1 = 0x7f020178;
        public static final int drawer_cloud_2 = 0x7f020179;
        public static final int drawer_contact = 0x7f02017a;
        public static final int drawer_contact_1 = 0x7f02017b;
        public static final int drawer_contact_2 = 0x7f02017c;
        public static final int drawer_draft = 0x7f02017d;
        public static final int drawer_draft_1 = 0x7f02017e;
        public static final int drawer_draft_2 = 0x7f02017f;
        public static final int drawer_else_folder = 0x7f020180;
        /**
         * The underscore (0x5f) sorts below every lowercase letter. drawer_else_folder (0x7f020180)
         * therefore comes before drawer_elsefolder1 (0x7f020181), since '_' is below 'f' (0x66). The
         * same rule puts the ic_ names before the ico_ names, and list_bu_open (0x7f0201e1) before
         * list_but_cloudatt (0x7f0201e4).
         */
        public static final int drawer_elsefolder1 = 0x7f020181;
        public static final int drawer_elsefolder2 = 0x7f020182;
        /**
         * Each drawer_ item comes as name, name_1, name_2 at consecutive values, here 0x7f020183 to
         * 0x7f020185. The base name is not always first. drawer_attachment (0x7f020173) follows
         * drawer_atta_1 and drawer_atta_2 (0x7f020171, 0x7f020172), because after "drawer_atta" the
         * '_' sorts below 'c'. drawer_else_folder breaks the naming pattern altogether. Position in
         * the triple is not a safe way to pick a variant.
         */
        public static final int drawer_inbox = 0x7f020183;
        public static final int drawer_inbox_1 = 0x7f020184;
        public static final int drawer_inbox_2 = 0x7f020185;
        public static final int drawer_list_divider = 0x7f020186;
        public static final int drawer_list_divider_closed = 0x7f020187;
        public static final int drawer_list_divider_open = 0x7f020188;
        public static final int drawer_newspush = 0x7f020189;
        public static final int drawer_newspush_1 = 0x7f02018a;
        public static final int drawer_newspush_2 = 0x7f02018b;
        public static final int drawer_sent = 0x7f02018c;
        public static final int drawer_sent_1 = 0x7f02018d;
        public static final int drawer_sent_2 = 0x7f02018e;
        public static final int drawer_star = 0x7f02018f;
        public static final int drawer_star_1 = 0x7f020190;
        public static final int drawer_star_2 = 0x7f020191;
        public static final int drawer_title_divider = 0x7f020192;
        public static final int drawer_title_head = 0x7f020193;
        public static final int drawer_title_setting = 0x7f020194;
        public static final int drawer_title_upgrade = 0x7f020195;
        public static final int drawer_trash = 0x7f020196;
        public static final int drawer_trash_1 = 0x7f020197;
        public static final int drawer_trash_2 = 0x7f020198;
        public static final int ecloudatt_download_progress = 0x7f020199;
        public static final int edit_text_bottom_blue_bg = 0x7f02019a;
        public static final int edit_text_bottom_gray_bg = 0x7f02019b;
        public static final int edit_text_bottom_white_bg = 0x7f02019c;
        public static final int editor_text_bg = 0x7f02019d;
        public static final int edittext_bg = 0x7f02019e;
        public static final int edittext_bottom_blue = 0x7f02019f;
        public static final int edittext_bottom_gray = 0x7f0201a0;
        public static final int email_quoted_bar = 0x7f0201a1;
        public static final int emptylistbg = 0x7f0201a2;
        public static final int envelope = 0x7f0201a3;
        public static final int etrans_item_style = 0x7f0201a4;
        public static final int expand_arrow_gray = 0x7f0201a5;
        public static final int expand_arrow_white = 0x7f0201a6;
        public static final int file_delete = 0x7f0201a7;
        public static final int file_deleted = 0x7f0201a8;
        public static final int file_draft = 0x7f0201a9;
        public static final int file_inbox = 0x7f0201aa;
        public static final int file_nosend = 0x7f0201ab;
        public static final int file_send = 0x7f0201ac;
        public static final int file_user = 0x7f0201ad;
        public static final int folder_unread_count_bg = 0x7f0201ae;
        public static final int gray_border_bg = 0x7f0201af;
        public static final int gray_border_btn = 0x7f0201b0;
        public static final int gray_plus_icon_small = 0x7f0201b1;
        public static final int home_btn_bg = 0x7f0201b2;
        public static final int home_btn_bg_s = 0x7f0201b3;
        public static final int ic_btn_search = 0x7f0201b4;
        public static final int ic_button_close_clear_cancel = 0x7f0201b5;
        public static final int ic_button_delete = 0x7f0201b6;
        public static final int ic_delete = 0x7f0201b7;
        public static final int ic_email_answered_small = 0x7f0201b8;
        public static final int ic_email_attachment = 0x7f0201b9;
        public static final int ic_email_attachment_small = 0x7f0201ba;
        public static final int ic_launcher = 0x7f0201bb;
        public static final int ic_menu_add = 0x7f0201bc;
        public static final int ic_popup_sync_5 = 0x7f0201bd;
        public static final int ic_pulltorefresh_arrow = 0x7f0201be;
        public static final int ico_attachment = 0x7f0201bf;
        public static final int ico_b = 0x7f0201c0;
        public static final int ico_mail_title_logo = 0x7f0201c1;
        /**
         * The ico_maillogo_ group runs from 0x7f0201c2 to 0x7f0201ce, which is 0x1ce - 0x1c2 + 1 = 13
         * entries. icon_maillogo_21corp (0x7f0201d2) falls outside this run because "icon" sorts after
         * "ico_" ('n' is above '_'). A range test on the two ends of this run therefore does not match
         * that entry. It also stops matching as soon as a new name sorts into the run.
         */
        public static final int ico_maillogo_126 = 0x7f0201c2;
        public static final int ico_maillogo_139 = 0x7f0201c3;
        public static final int ico_maillogo_163 = 0x7f0201c4;
        public static final int ico_maillogo_189 = 0x7f0201c5;
        public static final int ico_maillogo_21cn = 0x7f0201c6;
        public static final int ico_maillogo_21cncorp = 0x7f0201c7;
        public static final int ico_maillogo_add = 0x7f0201c8;
        public static final int ico_maillogo_default = 0x7f0201c9;
        public static final int ico_maillogo_gmail = 0x7f0201ca;
        public static final int ico_maillogo_qqmail = 0x7f0201cb;
        public static final int ico_maillogo_sina = 0x7f0201cc;
        public static final int ico_maillogo_telecomcorp = 0x7f0201cd;
        public static final int ico_maillogo_yeah = 0x7f0201ce;
        public static final int ico_mailnews = 0x7f0201cf;
        public static final int ico_mailopen = 0x7f0201d0;
        public static final int icon = 0x7f0201d1;
        public static final int icon_maillogo_21corp = 0x7f0201d2;
        public static final int index_bg = 0x7f0201d3;
        public static final int index_nm = 0x7f0201d4;
        public static final int index_select = 0x7f0201d5;
        public static final int input_text = 0x7f0201d6;
        public static final int inputbox_bg = 0x7f0201d7;
        public static final int inputbox_bg_blue = 0x7f0201d8;
        public static final int inputbox_bg_gray = 0x7f0201d9;
        public static final int inputbox_bg_white = 0x7f0201da;
        public static final int introduce_pic1 = 0x7f0201db;
        public static final int introduce_pic2 = 0x7f0201dc;
        public static final int line = 0x7f0201dd;
        public static final int list_arrow_black = 0x7f0201de;
        public static final int list_arrow_blue = 0x7f0201df;
        public static final int list_background = 0x7f0201e0;
        public static final int list_bu_open = 0x7f0201e1;
        public static final int list_bu_open_p = 0x7f0201e2;
        public static final int list_bu_open_style = 0x7f0201e3;
        public static final int list_but_cloudatt = 0x7f0201e4;
        public static final int list_but_cloudatt_p = 0x7f0201e5;
        public static final int list_but_cloudatt_style = 0x7f0201e6;
        public static final int list_but_del = 0x7f0201e7;
        public static final int list_but_del_background = 0x7f0201e8;
        public static final int list_but_del_p = 0x7f0201e9;
        public static final int list_but_del_style = 0x7f0201ea;
        public static final int list_but_download = 0x7f0201eb;
        public static final int list_but_download_p = 0x7f0201ec;
        public static final int list_but_download_style = 0x7f0201ed;
        public static final int list_down_blue = 0x7f0201ee;
        public static final int list_dragbar = 0x7f0201ef;
        public static final int list_dragbar_p = 0x7f0201f0;
        public static final int list_item_attachment_icon = 0x7f0201f1;
        public static final int list_item_check_icon = 0x7f0201f2;
        public static final int list_item_message_merge_count_icon = 0x7f0201f3;
        public static final int list_item_message_unread_icon = 0x7f0201f4;
        public static final int list_item_uncheck_icon = 0x7f0201f5;
        public static final int list_page_attachment_background = 0x7f0201f6;
        public static final int list_page_del_background = 0x7f0201f7;
        public static final int list_page_forward_background = 0x7f0201f8;
        public static final int list_page_reply_background = 0x7f0201f9;
        public static final int list_page_talk_background = 0x7f0201fa;
        public static final int list_read_background = 0x7f0201fb;
        public static final int list_star = 0x7f0201fc;
        public static final int list_star_p = 0x7f0201fd;
        public static final int list_unread_background = 0x7f0201fe;
        public static final int listbg = 0x7f0201ff;
        public static final int listbg_p = 0x7f020200;
        public static final int local_attachment_filter_bg = 0x7f020201;
        public static final int localcontact_import_action_backgroud = 0x7f020202;
        public static final int login_189cn = 0x7f020203;
        public static final int login_btn = 0x7f020204;
        public static final int mail_bottom_delete_btn = 0x7f020205;
        public static final int mail_bottom_flag_cancel_btn = 0x7f020206;
        public static final int mail_bottom_flag_mark_btn = 0x7f020207;
        public static final int mail_bottom_read_btn = 0x7f020208;
        public static final int mail_bottom_selectall_btn = 0x7f020209;
        public static final int mail_bottom_unread_btn = 0x7f02020a;
        public static final int mail_bottom_unselectall_btn = 0x7f02020b;
        public static final int mail_list_sep = 0x7f02020c;
        public static final int mail_logo_white = 0x7f02020d;
        public static final int mailboxlist_bgrounded = 0x7f02020e;
        public static final int mailcontact_choose_confirm = 0x7f02020f;
        public static final int mailcontact_item_bg_colors = 0x7f020210;
        public static final int mailcontact_nav_refresh_background = 0x7f020211;
        public static final int mailcontact_prompt = 0x7f020212;
        public static final int maillist_but_del = 0x7f020213;
        public static final int maillist_but_del_p = 0x7f020214;
        public static final int maillist_but_file = 0x7f020215;
        public static final int maillist_but_file_p = 0x7f020216;
        public static final int maillist_but_forward = 0x7f020217;
        public static final int maillist_but_forward_p = 0x7f020218;
        public static final int maillist_but_reply = 0x7f020219;
        public static final int maillist_but_reply_p = 0x7f02021a;
        public static final int maillist_but_talkmod = 0x7f02021b;
        public static final int maillist_but_talkmod_p = 0x7f02021c;
        public static final int mailsetselect_account_add_background = 0x7f02021d;
        public static final int mailsetselect_account_add_item = 0x7f02021e;
        public static final int main_bottom_add_newcontact_background = 0x7f02021f;
        public static final int main_bottom_add_newgroup_background = 0x7f020220;
        public static final int main_bottom_attachment_background = 0x7f020221;
        public static final int main_bottom_batchopen_background = 0x7f020222;
        public static final int main_bottom_close_background = 0x7f020223;
        public static final int main_bottom_cloud_background = 0x7f020224;
        public static final int main_bottom_contact_background = 0x7f020225;
        public static final int main_bottom_contents_background = 0x7f020226;
        public static final int main_bottom_del_background = 0x7f020227;
        public static final int main_bottom_download_background = 0x7f020228;
        public static final int main_bottom_local_import_background = 0x7f020229;
        public static final int main_bottom_manager_group_background = 0x7f02022a;
        public static final int main_bottom_more_background = 0x7f02022b;
        public static final int main_bottom_selectall_background = 0x7f02022c;
        public static final int main_bottom_set_read_background = 0x7f02022d;
        public static final int main_bottom_set_unread_background = 0x7f02022e;
        public static final int main_bottom_snedsms_background = 0x7f02022f;
        public static final int main_bottom_star_background = 0x7f020230;
        public static final int main_bottom_star_no_background = 0x7f020231;
        public static final int main_bottom_write_background = 0x7f020232;
        /**
         * main_loading1 to main_loading6 hold 0x7f020233 to 0x7f020238, six consecutive values.
         * main_navigation_write_background follows directly, so code that steps past main_loading6
         * reaches an unrelated drawable rather than failing.
         */
        public static final int main_loading1 = 0x7f020233;
        public static final int main_loading2 = 0x7f020234;
        public static final int main_loading3 = 0x7f020235;
        public static final int main_loading4 = 0x7f020236;
        public static final int main_loading5 = 0x7f020237;
        public static final int main_loading6 = 0x7f020238;
        public static final int main_navigation_write_background = 0x7f020239;
        public static final int main_welcome = 0x7f02023a;
        public static final int meal_10 = 0x7f02023b;
        public static final int meal_20 = 0x7f02023c;
        /**
         * The order is character by character, not numeric. meal_10 comes before meal_20, which comes
         * before meal_5, because '1' < '2' < '5'. So meal_5 (0x7f02023d) is larger than meal_20
         * (0x7f02023c) even though its suffix is the smaller number. Comparing these IDs says nothing
         * about the numbers in their names.
         */
        public static final int meal_5 = 0x7f02023d;
        public static final int meal_default = 0x7f02023e;
        public static final int menu_more_selector = 0x7f02023f;
        public static final int message_list_fragment_search_result = 0x7f020240;
        public static final int message_list_item_background = 0x7f020241;
        public static final int message_list_item_footer_background = 0x7f020242;
        public static final int message_list_search_btn_background = 0x7f020243;
        public static final int message_subject_shape = 0x7f020244;
        public static final int message_view_before_background = 0x7f020245;
        public static final int message_view_bottom_delte = 0x7f020246;
        public static final int message_view_bottom_flag = 0x7f020247;
        public static final int message_view_bottom_reply = 0x7f020248;
        public static final int message_view_header_from_call = 0x7f020249;
        public static final int message_view_header_from_msg = 0x7f02024a;
        public static final int message_view_next_background = 0x7f02024b;
        public static final int messagelist_search_bg = 0x7f02024c;
        public static final int messagelist_search_btn = 0x7f02024d;
        public static final int messagelist_search_btn_p = 0x7f02024e;
        public static final int messagelist_search_edit = 0x7f02024f;
        public static final int more_background = 0x7f020250;
        public static final int more_meum_account = 0x7f020251;
        public static final int more_meum_an = 0x7f020252;
        public static final int more_meum_attachment = 0x7f020253;
        public static final int more_meum_backgroundrun = 0x7f020254;
        public static final int more_meum_cloud = 0x7f020255;
        public static final int more_meum_contact = 0x7f020256;
        public static final int more_meum_cwclient = 0x7f020257;
        public static final int more_meum_freemassage = 0x7f020258;
        public static final int more_meum_help = 0x7f020259;
        public static final int more_meum_inf = 0x7f02025a;
        public static final int more_meum_notice = 0x7f02025b;
        public static final int more_meum_query = 0x7f02025c;
        public static final int more_meum_set = 0x7f02025d;
        public static final int more_meum_share = 0x7f02025e;
        public static final int more_meum_suggestions = 0x7f02025f;
        public static final int more_meum_update = 0x7f020260;
        public static final int more_meum_wappim = 0x7f020261;
        public static final int nav_189logo = 0x7f020262;
        public static final int navegation_refresh = 0x7f020263;
        public static final int navegation_refresh_p = 0x7f020264;
        public static final int navigation_bar_add_btn = 0x7f020265;
        public static final int navigation_bar_back_btn = 0x7f020266;
        public static final int navigation_bar_bg = 0x7f020267;
        public static final int navigation_bar_bg_transparent = 0x7f020268;
        public static final int navigation_bar_compose_btn = 0x7f020269;
        public static final int navigation_bar_drawable_btn = 0x7f02026a;
        public static final int navigation_bar_edit_btn = 0x7f02026b;
        public static final int navigation_bar_more_btn = 0x7f02026c;
        public static final int navigation_bar_reply_btn = 0x7f02026d;
        public static final int navigation_bar_search_btn = 0x7f02026e;
        public static final int navigation_bar_search_btn_p = 0x7f02026f;
        public static final int navigation_bar_send_btn = 0x7f020270;
        public static final int navigation_bar_separator_line = 0x7f020271;
        public static final int navigation_bar_shadow = 0x7f020272;
        public static final int navigation_bar_star_cancel_btn = 0x7f020273;
        public static final int navigation_bar_star_mark_btn = 0x7f020274;
        public static final int navigation_pop_up_bg = 0x7f020275;
        public static final int navigationbar_bg = 0x7f020276;
        public static final int navigationbar_but_account = 0x7f020277;
        public static final int navigationbar_but_account_p = 0x7f020278;
        public static final int navigationbar_but_backup = 0x7f020279;
        public static final int navigationbar_but_backup_p = 0x7f02027a;
        public static final int navigationbar_but_meum = 0x7f02027b;
        public static final int navigationbar_but_meum_p = 0x7f02027c;
        public static final int navigationbar_refresh = 0x7f02027d;
        public static final int network_error = 0x7f02027e;
        public static final int newlistbg = 0x7f02027f;
        public static final int newlistbg_p = 0x7f020280;
        public static final int newpush_article_arrow = 0x7f020281;
        public static final int newpush_bglogo_158 = 0x7f020282;
        public static final int newpush_bglogo_428 = 0x7f020283;
        public static final int newpush_icon = 0x7f020284;
        public static final int newpush_list_item_bg = 0x7f020285;
        public static final int newpush_nodata_bg = 0x7f020286;
        public static final int newpush_progress_bar = 0x7f020287;
        public static final int newpush_publish_bg = 0x7f020288;
        public static final int newpush_publish_border_style = 0x7f020289;
        public static final int newpush_publish_img_style = 0x7f02028a;
        public static final int newpush_publish_list_style = 0x7f02028b;
        public static final int newpush_publish_style = 0x7f02028c;
        public static final int newpush_publish_time_bg = 0x7f02028d;
        public static final int newspush_about = 0x7f02028e;
        public static final int newspush_advice = 0x7f02028f;
        public static final int newspush_arrowsss = 0x7f020290;
        public static final int newspush_back = 0x7f020291;
        public static final int newspush_book = 0x7f020292;
        public static final int newspush_booked_16 = 0x7f020293;
        public static final int newspush_cancle = 0x7f020294;
        public static final int newspush_canclebook = 0x7f020295;
        public static final int newspush_clean = 0x7f020296;
        public static final int newspush_close_btn = 0x7f020297;
        public static final int newspush_hot = 0x7f020298;
        public static final int newspush_input = 0x7f020299;
        public static final int newspush_keyword_btn_style = 0x7f02029a;
        public static final int newspush_keyword_pressed_style = 0x7f02029b;
        public static final int newspush_keyword_style = 0x7f02029c;
        public static final int newspush_load_url_fail = 0x7f02029d;
        public static final int newspush_load_url_fail2 = 0x7f02029e;
        public static final int newspush_loading_fail_style = 0x7f02029f;
        public static final int newspush_more = 0x7f0202a0;
        public static final int newspush_news = 0x7f0202a1;
        public static final int newspush_novoice = 0x7f0202a2;
        public static final int newspush_open_btn = 0x7f0202a3;
        public static final int newspush_pic_item_style = 0x7f0202a4;
        public static final int newspush_send_btn_normal = 0x7f0202a5;
        public static final int newspush_send_btn_pressed = 0x7f0202a6;
        public static final int newspush_send_btn_style = 0x7f0202a7;
        public static final int newspush_settings = 0x7f0202a8;
        public static final int newspush_settings_checkbox = 0x7f0202a9;
        public static final int newspush_textarea_bg = 0x7f0202aa;
        public static final int newspush_touxiang = 0x7f0202ab;
        public static final int newspush_voice = 0x7f0202ac;
        public static final int num_of_recipients_bg = 0x7f0202ad;
        public static final int overlay_error = 0x7f0202ae;
        public static final int overlay_ok = 0x7f0202af;
        public static final int panel_separator = 0x7f0202b0;
        public static final int pop_item_manager = 0x7f0202b1;
        public static final int pop_item_manager_p = 0x7f0202b2;
        public static final int pop_item_manager_u = 0x7f0202b3;
        public static final int popmenu_but = 0x7f0202b4;
        public static final int popmenu_but_close = 0x7f0202b5;
        public static final int popmenu_but_close_p = 0x7f0202b6;
        public static final int popmenu_but_p = 0x7f0202b7;
        public static final int popup_background = 0x7f0202b8;
        public static final int popup_bg = 0x7f0202b9;
        public static final int popup_menu_cancel_background = 0x7f0202ba;
        public static final int popup_menu_item_background = 0x7f0202bb;
        public static final int popup_window_item_bg = 0x7f0202bc;
        public static final int popupmenu_bg = 0x7f0202bd;
        public static final int progress_bar_layer = 0x7f0202be;
        public static final int progressdialog_bg = 0x7f0202bf;
        public static final int prompt_icon = 0x7f0202c0;
        public static final int pull_default = 0x7f0202c1;
        public static final int pull_to_refresh_header_background = 0x7f0202c2;
        /**
         * rec_play1 to rec_play4 occupy 0x7f0202c3 to 0x7f0202c6. recent_contacts_btn follows at
         * 0x7f0202c7, because "rec_" sorts below "rece" ('_' is below 'e'). The run therefore ends at
         * four, and a fifth frame would move recent_contacts_btn.
         */
        public static final int rec_play1 = 0x7f0202c3;
        public static final int rec_play2 = 0x7f0202c4;
        public static final int rec_play3 = 0x7f0202c5;
        public static final int rec_play4 = 0x7f0202c6;
        public static final int recent_contacts_btn = 0x7f0202c7;
        public static final int record_action = 0x7f0202c8;
        public static final int record_action_alpha_nimation_bg = 0x7f0202c9;
        public static final int record_default = 0x7f0202ca;
        public static final int record_icon = 0x7f0202cb;
        public static final int record_play = 0x7f0202cc;
        public static final int record_play_alpha_nimation_bg = 0x7f0202cd;
        /**
         * recording0 to recording3 hold 0x7f0202ce to 0x7f0202d1. recording_finished follows at
         * 0x7f0202d2 because '3' (0x33) sorts below '_'. A recording4 would take 0x7f0202d2 and move
         * recording_finished and recording_start, and every entry after them, up by one.
         */
        public static final int recording0 = 0x7f0202ce;
        public static final int recording1 = 0x7f0202cf;
        public static final int recording2 = 0x7f0202d0;
        public static final int recording3 = 0x7f0202d1;
        public static final int recording_finished = 0x7f0202d2;
        public static final int recording_start = 0x7f0202d3;
        public static final int refreshing_pic = 0x7f0202d4;
        public static final int return_back = 0x7f0202d5;
        public static final int right_top_bg = 0x7f0202d6;
        public static final int scrollbar_handle_vertical = 0x7f0202d7;
        public static final int search_edit_text_bottom_bg = 0x7f0202d8;
        public static final int select_acc = 0x7f0202d9;
        public static final int select_backgroud_focus = 0x7f0202da;
        public static final int selectall_white = 0x7f0202db;
        public static final int selected_icon = 0x7f0202dc;
        public static final int selector_checkbox = 0x7f0202dd;
        public static final int selector_list = 0x7f0202de;
        public static final int selector_list_disable = 0x7f0202df;
        public static final int sender_textview_bg_blue = 0x7f0202e0;
        public static final int sender_textview_bg_blue_deep = 0x7f0202e1;
        public static final int sender_textview_bg_red = 0x7f0202e2;
        public static final int set_save_path_back = 0x7f0202e3;
        public static final int set_save_path_file = 0x7f0202e4;
        public static final int set_save_path_folder = 0x7f0202e5;
        public static final int setting_but_cut = 0x7f0202e6;
        public static final int setting_but_cut_background = 0x7f0202e7;
        public static final int setting_but_cut_p = 0x7f0202e8;
        public static final int setting_but_plus = 0x7f0202e9;
        public static final int setting_but_plus_background = 0x7f0202ea;
        public static final int setting_but_plus_p = 0x7f0202eb;
        public static final int setting_check_focus = 0x7f0202ec;
        public static final int setting_check_off = 0x7f0202ed;
        public static final int setting_check_on = 0x7f0202ee;
        public static final int setting_download = 0x7f0202ef;
        public static final int setting_oprate = 0x7f0202f0;
        public static final int setting_selected = 0x7f0202f1;
        public static final int setting_unselect = 0x7f0202f2;
        public static final int share_elsel_pic = 0x7f0202f3;
        public static final int share_mail_pic = 0x7f0202f4;
        public static final int share_sms_pic = 0x7f0202f5;
        public static final int sharebuttom_cloud = 0x7f0202f6;
        public static final int sharebuttom_cloud_p = 0x7f0202f7;
        public static final int sharebuttom_file = 0x7f0202f8;
        public static final int sharebuttom_file_p = 0x7f0202f9;
        public static final int sharebuttom_mov = 0x7f0202fa;
        public static final int sharebuttom_mov_p = 0x7f0202fb;
        public static final int sharebuttom_music = 0x7f0202fc;
        public static final int sharebuttom_music_p = 0x7f0202fd;
        public static final int sharebuttom_photo = 0x7f0202fe;
        public static final int sharebuttom_photo_p = 0x7f0202ff;
        public static final int sharebuttom_rec = 0x7f020300;
        public static final int sharebuttom_rec_p = 0x7f020301;
        public static final int sharebuttom_speech = 0x7f020302;
        public static final int sharebuttom_speech_p = 0x7f020303;
        public static final int signed_large = 0x7f020304;
        public static final int sms_failed = 0x7f020305;
        public static final int sms_history_btn_bg = 0x7f020306;
        public static final int sms_sending = 0x7f020307;
        public static final int speaker_head = 0x7f020308;
        public static final int spinner_bg = 0x7f020309;
        public static final int spinner_bg_white = 0x7f02030a;
        public static final int star = 0x7f02030b;
        public static final int startup_loading_anim = 0x7f02030c;
        public static final int startup_progress = 0x7f02030d;
        public static final int startup_progress_anim = 0x7f02030e;
        public static final int stat_notify_email_generic = 0x7f02030f;
        public static final int state_finish = 0x7f020310;
        public static final int state_waiting = 0x7f020311;
        public static final int suspended_button_close_p = 0x7f020312;
        public static final int suspended_button_close_u = 0x7f020313;
        public static final int suspended_button_p = 0x7f020314;
        public static final int suspended_button_u = 0x7f020315;
        public static final int switch_off = 0x7f020316;
        public static final int switch_on = 0x7f020317;
        public static final int tab_bg = 0x7f020318;
        public static final int talking_background = 0x7f020319;
        public static final int talking_bg = 0x7f02031a;
        public static final int talking_box_bg = 0x7f02031b;
        public static final int talking_box_bg_p = 0x7f02031c;
        public static final int talking_box_pg_style = 0x7f02031d;
        public static final int talking_mybox_bg = 0x7f02031e;
        public static final int talking_mybox_bg_p = 0x7f02031f;
        public static final int talking_mybox_pg_style = 0x7f020320;
        public static final int text_box = 0x7f020321;
        public static final int text_button_bg = 0x7f020322;
        public static final int text_button_bg_gray = 0x7f020323;
        public static final int text_button_bg_red = 0x7f020324;
        public static final int text_button_bg_white = 0x7f020325;
        public static final int text_click_bg = 0x7f020326;
        public static final int texting_btn = 0x7f020327;
        public static final int texting_btn_normal = 0x7f020328;
        public static final int texting_btn_pressed = 0x7f020329;
        public static final int textview_click_bg = 0x7f02032a;
        public static final int title_bg = 0x7f02032b;
        public static final int title_progress_style = 0x7f02032c;
        public static final int traffic_progress_bar = 0x7f02032d;
        public static final int underline_shape = 0x7f02032e;
        public static final int unselected_icon = 0x7f02032f;
        public static final int upload_white = 0x7f020330;
        public static final int user_name_edit = 0x7f020331;
        public static final int v_blue = 0x7f020332;
        public static final int voicemail_btn = 0x7f020333;
        public static final int voicemail_btn_normal = 0x7f020334;
        public static final int voicemail_btn_pressed = 0x7f020335;
        public static final int webview_progress_bar_layer = 0x7f020336;
        public static final int white_point = 0x7f020337;
        public static final int write_btn = 0x7f020338;
        public static final int write_email_btn = 0x7f020339;
        public static final int write_email_btn_normal = 0x7f02033a;
        public static final int write_email_btn_pressed = 0x7f02033b;
        /**
         * This is the last entry in name order, index 0x33c = 828. The entries after it were added
         * later at the next free indices, 0x33d to 0x352, out of name order; public.xml pins them.
         */
        public static final int write_white = 0x7f02033c;
        public static final int bg_white = 0x7f02033d;
        public static final int card_bg_focused = 0x7f02033e;
        public static final int card_bg_unfocused = 0x7f02033f;
        public static final int hand_draw_color_option_bg_selected = 0x7f020340;
        public static final int hand_draw_inner_brush = 0x7f020341;
        public static final int hand_draw_outer_brush = 0x7f020342;
        public static final int hand_draw_style_option_bg_selected = 0x7f020343;
        public static final int ic_avatar_select_no_up = 0x7f020344;
        public static final int ic_header_menu_send_preview = 0x7f020345;
        public static final int ic_loading_status = 0x7f020346;
        public static final int ic_media_record = 0x7f020347;
        public static final int ic_media_record_disable = 0x7f020348;
        public static final int ic_media_stop = 0x7f020349;
        public static final int ic_media_stop_disable = 0x7f02034a;
        public static final int indicator_code_lock_point_area_default_holo = 0x7f02034b;
        public static final int indicator_code_lock_point_area_default_inactive_holo = 0x7f02034c;
        public static final int indicator_code_lock_point_area_green_holo = 0x7f02034d;
        public static final int indicator_code_lock_point_area_green_wrong_holo = 0x7f02034e;
        public static final int indicator_code_lock_point_area_red_holo = 0x7f02034f;
        public static final int mail_personal_set_bg = 0x7f020350;
        public static final int mail_personal_set_order_bg = 0x7f020351;
        public static final int stat_notify_email_generic_small = 0x7f020352;
        public static final int navigation_bar_ok_btn = 0x7f020700;
        public static final int navigation_bar_cancel_btn = 0x7f020701;
        public static final int hand_draw_option_bg = 0x7f020702;
        /** S3（其他版本的界面）的资源，entry 0x780 起 */
        public static final int avatar_face_1 = 0x7f020780;
        public static final int avatar_face_2 = 0x7f020781;
        public static final int avatar_face_3 = 0x7f020782;
        public static final int avatar_face_4 = 0x7f020783;
        public static final int avatar_face_5 = 0x7f020784;
        public static final int avatar_face_6 = 0x7f020785;
        public static final int sms_resend_bg = 0x7f020786;
        public static final int sms_resend_bg_disabled = 0x7f020787;
    }

    /**
     * Holds one int id per named view or item. Every field is a public static final int set from a
     * literal, so each is a compile-time constant. Classes that read one have the number copied into
     * their own code when they are compiled, and that is also why the fields can serve as switch case
     * labels. Changing a value here does nothing for callers that are not recompiled. The numbers must
     * also match the resource table shipped with the app: views are found by the number, and a value
     * edited only here points at a different view or at none.
     */
    public static final class id {

    	/**
    	 * This block sits ahead of the alphabetical run and is ordered differently from its values.
    	 * LoadingMask is 0x02fb, MaskProgressBar is 0x02fc and LoadingLabel is 0x02fd. Where a field
    	 * sits in the file has no effect on its value.
    	 */
    	public final static int LoadingLabel = 0x7f0a02fd;
    	public final static int LoadingMask = 0x7f0a02fb;
    	public final static int MaskProgressBar = 0x7f0a02fc;

    	/**
    	 * Field names are case-sensitive Java identifiers, so RelativeLayout_Item and
    	 * Upgrade_dateTextView must be referenced with exactly this capitalisation.
    	 */
    	public final static int RelativeLayout_Item = 0x7f0a0156;
    	public final static int Upgrade_dateTextView = 0x7f0a0397;
    	public final static int Upgrade_progressBar = 0x7f0a0374;
    	public final static int about_bar = 0x7f0a0012;
    	public final static int about_date = 0x7f0a0013;
    	/**
    	 * about_logo_layout is declared after about_logo yet holds the lower entry, 0x0008 against
    	 * 0x0009. Values are not assigned in the order the names are listed, so no entry index can be
    	 * inferred from a field's place.
    	 */
    	public final static int about_logo = 0x7f0a0009;
    	public final static int about_logo_layout = 0x7f0a0008;
    	public final static int about_version = 0x7f0a000a;
    	public final static int about_version_date = 0x7f0a0014;
    	public final static int acc_item_cb = 0x7f0a0046;
    	public final static int acc_item_tv = 0x7f0a0047;
    	public final static int account189EditLayout = 0x7f0a0017;
    	public final static int account189SetupLayout = 0x7f0a0020;
    	public final static int account189_lv = 0x7f0a0032;
    	public final static int accountEdit_done = 0x7f0a001f;
    	public final static int accountEdit_email = 0x7f0a001c;
    	public final static int accountEdit_password = 0x7f0a001d;
    	public final static int accountField = 0x7f0a0021;
    	public final static int accountFiled_view = 0x7f0a001a;
    	public final static int accountSubfixLabel = 0x7f0a0022;
    	public final static int account_addNew = 0x7f0a0044;
    	public final static int account_click_bottom = 0x7f0a0227;
    	public final static int account_click_bottom2 = 0x7f0a0230;
    	public final static int account_del = 0x7f0a02e4;
    	public final static int account_delete = 0x7f0a003d;
    	public final static int account_drag_layout = 0x7f0a022e;
    	public final static int account_edit_layout = 0x7f0a003b;
    	public final static int account_folder_close = 0x7f0a004b;
    	public final static int account_folder_layout = 0x7f0a0049;
    	public final static int account_folderlist = 0x7f0a0150;
    	public final static int account_head_layout = 0x7f0a0223;
    	public final static int account_head_layout_jewel = 0x7f0a0225;
    	public final static int account_head_layout_pic = 0x7f0a0224;
    	public final static int account_head_pic = 0x7f0a001b;
    	public final static int account_image = 0x7f0a02e2;
    	public final static int account_info_layout = 0x7f0a0222;
    	public final static int account_item_name = 0x7f0a02e3;
    	public final static int account_list_delete = 0x7f0a0043;
    	public final static int account_managing_edit = 0x7f0a0040;
    	public final static int account_name = 0x7f0a0226;
    	public final static int account_selected = 0x7f0a003a;
    	public final static int account_setting = 0x7f0a0229;
    	public final static int account_title = 0x7f0a0042;
    	public final static int account_upgrade = 0x7f0a0228;
    	public final static int accounts_item_layout = 0x7f0a0036;
    	public final static int accounts_list = 0x7f0a014f;
    	public final static int accounts_lv = 0x7f0a022f;
    	public final static int accounts_manager_actionbar_title = 0x7f0a0041;
    	public final static int accounts_manager_back = 0x7f0a003e;
    	public final static int accounts_manager_back_btn = 0x7f0a003f;
    	/**
    	 * The field name has to stay identical to the id name it stands for. Renaming it only here
    	 * leaves the resource without a matching field.
    	 */
    	public final static int accout_parent_view = 0x7f0a022b;
    	public final static int action_btn = 0x7f0a02e0;
    	public final static int action_mail_logo = 0x7f0a0051;
    	public final static int action_more_layout = 0x7f0a037d;
    	public final static int actionbar_actions = 0x7f0a004c;
    	public final static int actionbar_del = 0x7f0a02d5;
    	public final static int actionbar_del_btn = 0x7f0a02d6;
    	public final static int actionbar_more_item = 0x7f0a0275;
    	public final static int actionbar_more_item_layout = 0x7f0a0274;
    	public final static int actionbar_rightmost_layout = 0x7f0a02d3;
    	public final static int actionbar_title = 0x7f0a004e;
    	public final static int active_icons = 0x7f0a0145;
    	public final static int active_item_icons = 0x7f0a014d;
    	public final static int ad_image = 0x7f0a0351;
    	public final static int ad_web = 0x7f0a0352;
    	public final static int add_bcc = 0x7f0a0247;
    	public final static int add_bcc_speech = 0x7f0a0246;
    	public final static int add_cc = 0x7f0a0240;
    	public final static int add_cc_speech = 0x7f0a023f;
    	public final static int add_contacts_btn = 0x7f0a0388;
    	public final static int add_contacts_layout = 0x7f0a0386;
    	public final static int add_content_speech = 0x7f0a025b;
    	public final static int add_subject_speech = 0x7f0a0256;
    	public final static int add_to = 0x7f0a0239;
    	public final static int add_to_speech = 0x7f0a0238;
    	public final static int additional_headers_view = 0x7f0a02ad;
    	public final static int agency_email_bottom_bg = 0x7f0a0183;
    	public final static int agency_email_btn = 0x7f0a003c;
    	public final static int agency_email_editext = 0x7f0a0182;
    	public final static int agency_history_cb = 0x7f0a0187;
    	public final static int agency_interval_bottom_bg = 0x7f0a018c;
    	public final static int agency_interval_editext = 0x7f0a018a;
    	public final static int agency_keep_cb = 0x7f0a0186;
    	public final static int agency_password_editext = 0x7f0a0184;
    	public final static int agency_port_bottom_bg = 0x7f0a018f;
    	public final static int agency_port_editext = 0x7f0a018d;
    	public final static int agency_psw_bottom_bg = 0x7f0a0185;
    	public final static int agency_server_bottom_bg = 0x7f0a018e;
    	public final static int agency_server_editext = 0x7f0a018b;
    	public final static int agency_setholder = 0x7f0a0189;
    	public final static int agreement_dialog_bottombar = 0x7f0a0069;
    	public final static int agreement_dialog_topbar = 0x7f0a0067;
    	public final static int animation_folder_list = 0x7f0a014e;
    	public final static int animation_message_list = 0x7f0a026c;
    	public final static int answered = 0x7f0a02ac;
    	public final static int app_start_confirm = 0x7f0a038e;
    	public final static int archive = 0x7f0a03bb;
    	public final static int article_back_btn = 0x7f0a02ea;
    	public final static int article_header = 0x7f0a02e9;
    	public final static int att_icon = 0x7f0a006c;
    	public final static int att_name = 0x7f0a0071;
    	public final static int att_size = 0x7f0a0072;
    	public final static int attach_filter_audio = 0x7f0a015e;
    	public final static int attach_filter_background = 0x7f0a015b;
    	public final static int attach_filter_package = 0x7f0a015f;
    	public final static int attach_filter_picture = 0x7f0a015c;
    	public final static int attach_filter_text = 0x7f0a015d;
    	public final static int attach_list = 0x7f0a0160;
    	public final static int attachmens_count = 0x7f0a02b5;
    	public final static int attachmentToECloud_btns = 0x7f0a0135;
    	public final static int attachment_add_btn = 0x7f0a0257;
    	public final static int attachment_download_cancel = 0x7f0a006e;
    	public final static int attachment_download_progress_bar = 0x7f0a006f;
    	public final static int attachment_download_progress_view = 0x7f0a006d;
    	public final static int attachment_download_type = 0x7f0a0070;
    	public final static int attachment_gallery_pic = 0x7f0a009e;
    	public final static int attachment_grid_count = 0x7f0a02b4;
    	public final static int attachment_grid_view = 0x7f0a0268;
    	public final static int attachment_item_LoadTextState = 0x7f0a0096;
    	public final static int attachment_item_changesave = 0x7f0a0094;
    	public final static int attachment_item_date_sender_viewss = 0x7f0a008b;
    	public final static int attachment_item_icon = 0x7f0a0092;
    	public final static int attachment_item_info = 0x7f0a009c;
    	public final static int attachment_item_info_view = 0x7f0a009b;
    	public final static int attachment_item_name = 0x7f0a0097;
    	public final static int attachment_item_progress_view_bg = 0x7f0a0091;
    	public final static int attachment_item_select = 0x7f0a0090;
    	public final static int attachment_item_sender = 0x7f0a008d;
    	public final static int attachment_item_state = 0x7f0a0095;
    	public final static int attachment_item_subject = 0x7f0a008f;
    	public final static int attachment_item_subject_content_view = 0x7f0a008e;
    	public final static int attachment_item_subject_date = 0x7f0a008c;
    	public final static int attachment_item_subject_view = 0x7f0a008a;
    	public final static int attachment_mail_btn = 0x7f0a013f;
    	public final static int attachment_management_bottom_batch_btn = 0x7f0a0083;
    	public final static int attachment_management_bottom_btn = 0x7f0a0079;
    	public final static int attachment_management_list = 0x7f0a0089;
    	public final static int attachment_preview = 0x7f0a009f;
    	public final static int attachment_set_iv = 0x7f0a034a;
    	public final static int attachment_skip = 0x7f0a02a3;
    	public final static int attachment_state_view = 0x7f0a0093;
    	public final static int attachments_count_view = 0x7f0a02b3;
    	public final static int attachments_text = 0x7f0a0267;
    	public final static int author_description = 0x7f0a021e;
    	public final static int background_exitrun_cb = 0x7f0a036a;
    	public final static int background_exittips_cb = 0x7f0a036c;
    	public final static int batch_download = 0x7f0a00b0;
    	public final static int batch_download_iv = 0x7f0a00b1;
    	public final static int batch_more = 0x7f0a00b4;
    	public final static int batch_selectall = 0x7f0a00ad;
    	public final static int batch_selectall_iv = 0x7f0a00ae;
    	public final static int batch_write = 0x7f0a00b2;
    	public final static int batch_write_iv = 0x7f0a00b3;
    	public final static int bcc = 0x7f0a0244;
    	public final static int bcc_action_view = 0x7f0a0245;
    	public final static int bcc_bottom_bg = 0x7f0a0248;
    	public final static int bcc_wrapper = 0x7f0a0242;
    	public final static int before_ll = 0x7f0a022c;
    	/**
    	 * top, bottom, left and right hold the low entries 0x0003 to 0x0006. Short names like these
    	 * are still separate fields with separate values in this class.
    	 */
    	public final static int bottom = 0x7f0a0004;
    	public final static int bottom_bar = 0x7f0a01c8;
    	public final static int bottom_batch_btn = 0x7f0a0276;
    	public final static int bottom_btn = 0x7f0a0271;
    	public final static int bottom_keyboard_btn = 0x7f0a00fe;
    	public final static int bottom_photo_btn = 0x7f0a00fc;
    	public final static int bottom_record_btn = 0x7f0a00fd;
    	public final static int bottom_selct_all = 0x7f0a01d1;
    	public final static int bottom_send_record_unwork_btn = 0x7f0a0104;
    	public final static int bottom_send_record_work_btn = 0x7f0a0105;
    	public final static int bottom_view = 0x7f0a00f9;
    	public final static int btn_cancle = 0x7f0a0137;
    	public final static int btn_decrypt = 0x7f0a02c8;
    	public final static int btn_divider = 0x7f0a0034;
    	public final static int btn_fileUpload = 0x7f0a0082;
    	public final static int btn_fileUpload2 = 0x7f0a007b;
    	public final static int btn_newFolder = 0x7f0a0134;
    	public final static int btn_ok = 0x7f0a0068;
    	public final static int btn_selectFolder = 0x7f0a0136;
    	public final static int bubble_btn = 0x7f0a00a0;
    	public final static int cache_size_txt = 0x7f0a0333;
    	public final static int call_credit_textView = 0x7f0a0392;
    	public final static int cancel = 0x7f0a039c;
    	public final static int cb_crypto_signature = 0x7f0a024f;
    	public final static int cb_encrypt = 0x7f0a0252;
    	public final static int cb_fileSelect = 0x7f0a010c;
    	public final static int cbx_agree = 0x7f0a006a;
    	public final static int cc = 0x7f0a023d;
    	public final static int cc_action_view = 0x7f0a023e;
    	public final static int cc_bottom_bg = 0x7f0a0241;
    	public final static int cc_group = 0x7f0a02a9;
    	public final static int cc_wrapper = 0x7f0a023b;
    	public final static int center_view = 0x7f0a0057;
    	public final static int change_img_icon = 0x7f0a01b0;
    	public final static int check_frequency_btn = 0x7f0a0231;
    	public final static int check_mail = 0x7f0a03a9;
    	public final static int checkversion_btn = 0x7f0a000c;
    	public final static int checkversion_ll = 0x7f0a000b;
    	public final static int chip = 0x7f0a00a1;
    	public final static int choose_dialog_item = 0x7f0a00a9;
    	public final static int choose_dialog_item_divider = 0x7f0a00aa;
    	public final static int choose_folder_list = 0x7f0a00a3;
    	public final static int choose_folder_name = 0x7f0a00a4;
    	public final static int choose_item_list = 0x7f0a00a8;
    	public final static int choose_item_title = 0x7f0a00a7;
    	public final static int choose_item_title_view = 0x7f0a00a6;
    	public final static int clear_cache_img = 0x7f0a0331;
    	public final static int clear_cache_layout = 0x7f0a0330;
    	public final static int clear_cache_txt = 0x7f0a0332;
    	public final static int clear_local_folder = 0x7f0a03ab;
    	public final static int cloud = 0x7f0a0078;
    	public final static int cloud_batch_bottom = 0x7f0a011a;
    	public final static int cloud_batch_select_tv = 0x7f0a00af;
    	public final static int cloud_download_lv = 0x7f0a00d2;
    	public final static int cloud_fileupload_tv = 0x7f0a00c7;
    	public final static int cloud_more_all = 0x7f0a00bc;
    	public final static int cloud_more_bottom = 0x7f0a011d;
    	public final static int cloud_newfolder_tv = 0x7f0a00c8;
    	public final static int cloud_select_mode = 0x7f0a0116;
    	public final static int cloud_title_tv = 0x7f0a0114;
    	public final static int cloud_tosave_bottom = 0x7f0a011b;
    	public final static int cloud_upload_bottom = 0x7f0a011c;
    	public final static int cloud_upload_lv = 0x7f0a00d1;
    	public final static int cloud_upload_module = 0x7f0a00d0;
    	public final static int cloud_uploadordown_bottom = 0x7f0a0118;
    	public final static int cloud_write_bottom = 0x7f0a0119;
    	public final static int cloud_write_select_tv = 0x7f0a00b9;
    	public final static int collection_check = 0x7f0a0027;
    	public final static int colorpicker_arrow = 0x7f0a00d5;
    	public final static int colorpicker_colorNew = 0x7f0a00d9;
    	public final static int colorpicker_colorOld = 0x7f0a00d8;
    	public final static int colorpicker_includeChooser = 0x7f0a00d7;
    	public final static int colorpicker_spyglass = 0x7f0a00d6;
    	public final static int colorpicker_viewBox = 0x7f0a00d3;
    	public final static int colorpicker_viewHue = 0x7f0a00d4;
    	public final static int column_1 = 0x7f0a0303;
    	public final static int column_2 = 0x7f0a0306;
    	public final static int column_3 = 0x7f0a0309;
    	public final static int component189_btn = 0x7f0a01bc;
    	public final static int component189_btn_ll = 0x7f0a01bb;
    	public final static int compose_id = 0x7f0a0249;
    	public final static int compose_quote_text_close = 0x7f0a0260;
    	public final static int compose_quote_text_open = 0x7f0a025f;
    	public final static int compose_quote_toggle = 0x7f0a025e;
    	public final static int constraint_description = 0x7f0a0015;
    	public final static int contact_add_to_cloud_action = 0x7f0a0060;
    	public final static int contact_add_to_cloud_view = 0x7f0a005f;
    	public final static int contact_add_to_local_action = 0x7f0a0062;
    	public final static int contact_add_to_local_view = 0x7f0a0061;
    	public final static int contact_bottom_bar = 0x7f0a01d2;
    	public final static int contact_bottom_bar_view = 0x7f0a01ed;
    	public final static int contact_bottom_btn_first = 0x7f0a00da;
    	public final static int contact_bottom_btn_second = 0x7f0a00db;
    	public final static int contact_bottom_btn_third = 0x7f0a00dc;
    	public final static int contact_bottom_send_mail = 0x7f0a00e9;
    	public final static int contact_bottom_send_message = 0x7f0a00e8;
    	public final static int contact_botttom_batch_bar_view = 0x7f0a01ee;
    	public final static int contact_choose_cloud = 0x7f0a01d6;
    	public final static int contact_choose_item_view = 0x7f0a01d3;
    	public final static int contact_choose_local = 0x7f0a01d5;
    	public final static int contact_choose_recent = 0x7f0a01d7;
    	public final static int contact_choose_selected_checkbox = 0x7f0a01f3;
    	public final static int contact_company_et = 0x7f0a01e7;
    	public final static int contact_company_tv = 0x7f0a01de;
    	public final static int contact_company_view = 0x7f0a01e6;
    	public final static int contact_companyphone_tv = 0x7f0a01df;
    	public final static int contact_comphone_et = 0x7f0a01e8;
    	public final static int contact_detail_headview = 0x7f0a005a;
    	public final static int contact_detail_middle = 0x7f0a005c;
    	public final static int contact_detail_sv = 0x7f0a0059;
    	public final static int contact_edit_group_lv = 0x7f0a00df;
    	public final static int contact_edit_group_title = 0x7f0a00de;
    	public final static int contact_edit_group_title_view = 0x7f0a00dd;
    	public final static int contact_email = 0x7f0a005e;
    	public final static int contact_email_et = 0x7f0a01e4;
    	public final static int contact_group_count = 0x7f0a00e5;
    	public final static int contact_group_icon = 0x7f0a00e3;
    	public final static int contact_group_list = 0x7f0a00e7;
    	public final static int contact_group_name = 0x7f0a00e6;
    	public final static int contact_group_tv = 0x7f0a01dd;
    	public final static int contact_group_view = 0x7f0a01e5;
    	public final static int contact_head_pic = 0x7f0a005b;
    	public final static int contact_import_cover_action = 0x7f0a016d;
    	public final static int contact_import_dialog_action_view = 0x7f0a016c;
    	public final static int contact_import_dialog_msg = 0x7f0a0168;
    	public final static int contact_import_dialog_progressbar = 0x7f0a0169;
    	public final static int contact_import_dialog_title = 0x7f0a0167;
    	public final static int contact_import_image = 0x7f0a0172;
    	public final static int contact_import_msg = 0x7f0a016b;
    	public final static int contact_import_result_image = 0x7f0a016a;
    	public final static int contact_import_result_view = 0x7f0a0170;
    	public final static int contact_item_contactemail = 0x7f0a01f8;
    	public final static int contact_item_contactgroup = 0x7f0a01f7;
    	public final static int contact_item_contactmsg = 0x7f0a01f5;
    	public final static int contact_item_contactname = 0x7f0a01f6;
    	public final static int contact_item_head = 0x7f0a01f4;
    	public final static int contact_item_name_char = 0x7f0a01f1;
    	public final static int contact_list = 0x7f0a0387;
    	public final static int contact_list_more_all = 0x7f0a00ea;
    	public final static int contact_list_more_bottom = 0x7f0a01f0;
    	public final static int contact_mobile_et = 0x7f0a01e3;
    	public final static int contact_mobile_tv = 0x7f0a01dc;
    	public final static int contact_name = 0x7f0a005d;
    	public final static int contact_name_et = 0x7f0a01e2;
    	public final static int contact_remark_et = 0x7f0a01ea;
    	public final static int contact_remark_tv = 0x7f0a01e0;
    	public final static int contact_remark_view = 0x7f0a01e9;
    	public final static int contact_selected_checkbox = 0x7f0a01f2;
    	public final static int contact_sideBar = 0x7f0a01db;
    	public final static int contact_summary_list = 0x7f0a01ef;
    	public final static int contact_to_note_send = 0x7f0a0066;
    	public final static int contact_to_note_send_view = 0x7f0a0065;
    	public final static int contact_to_phone_call = 0x7f0a0064;
    	public final static int contact_to_phone_call_view = 0x7f0a0063;
    	public final static int contacts_layout_bottom_bg = 0x7f0a0389;
    	public final static int contects = 0x7f0a0016;
    	public final static int content_bottom_bg = 0x7f0a025c;
    	public final static int content_wrapper = 0x7f0a0259;
    	public final static int context_addTo_group = 0x7f0a03a3;
    	public final static int context_compose = 0x7f0a03a0;
    	public final static int context_conversation = 0x7f0a03a2;
    	public final static int context_delete = 0x7f0a03a5;
    	public final static int context_edit = 0x7f0a03a4;
    	public final static int context_sms = 0x7f0a03a1;
    	public final static int conversation = 0x7f0a039d;
    	public final static int conversation_bottom_edittext = 0x7f0a0100;
    	public final static int conversation_bottom_edittext_bg = 0x7f0a0101;
    	public final static int conversation_bottom_record_btn_view = 0x7f0a0103;
    	public final static int conversation_bottom_send = 0x7f0a0102;
    	public final static int conversation_bottom_text_view = 0x7f0a00ff;
    	public final static int conversation_box = 0x7f0a00ee;
    	public final static int conversation_item_picture = 0x7f0a00ef;
    	public final static int conversation_item_record = 0x7f0a00f1;
    	public final static int conversation_item_record_view = 0x7f0a00f0;
    	public final static int conversation_lst_mail = 0x7f0a00fa;
    	public final static int copy = 0x7f0a03bd;
    	public final static int counter = 0x7f0a034f;
    	public final static int crypto_signature = 0x7f0a02c5;
    	public final static int cut_btn = 0x7f0a034e;
    	public final static int date = 0x7f0a0285;
    	public final static int date_bak = 0x7f0a02a1;
    	public final static int date_label = 0x7f0a02a6;
    	public final static int date_m_view = 0x7f0a02a5;
    	public final static int debut_logo = 0x7f0a021f;
    	public final static int default_logo_jifeng = 0x7f0a0220;
    	public final static int del_contact_btn = 0x7f0a01e1;
    	public final static int delete = 0x7f0a039f;
    	public final static int delete_pwd_ibtn = 0x7f0a001e;
    	public final static int description = 0x7f0a00a2;
    	public final static int deselect = 0x7f0a03b7;
    	public final static int detailFragment = 0x7f0a0073;
    	public final static int detail_toggle_view = 0x7f0a02a0;
    	public final static int dialog_attachment_progress = 0x7f0a0002;
    	public final static int dialog_cancel_btn = 0x7f0a0033;
    	/**
    	 * This is entry index 0x0000, but the full value is 0x7f0a0000, which is 2131361792 in
    	 * decimal. That is nonzero and positive, because the top byte 0x7f leaves the sign bit clear.
    	 * A check that treats 0 as "no resource" therefore still tells this id apart.
    	 */
    	public final static int dialog_confirm_delete = 0x7f0a0000;
    	public final static int dialog_confirm_spam = 0x7f0a0001;
    	public final static int dialog_et = 0x7f0a00b5;
    	public final static int dialog_ok_btn = 0x7f0a0035;
    	public final static int dialog_title_divider = 0x7f0a00b6;
    	public final static int dialog_title_tv = 0x7f0a0030;
    	public final static int dialog_tv = 0x7f0a00b7;
    	public final static int dianxin = 0x7f0a036f;
    	public final static int diaplay_count_btn = 0x7f0a0232;
    	public final static int dissolution_button = 0x7f0a00e4;
    	public final static int down = 0x7f0a03af;
    	public final static int download__remainder_progress = 0x7f0a02b1;
    	public final static int download_layout = 0x7f0a02b0;
    	public final static int download_remainder = 0x7f0a02b2;
    	public final static int ecloud_actionbar_actions = 0x7f0a012d;
    	public final static int ecloud_actionbar_title = 0x7f0a012e;
    	public final static int ecloud_back_btn = 0x7f0a012c;
    	public final static int ecloud_layout_title = 0x7f0a012a;
    	public final static int ecloud_title = 0x7f0a00c9;
    	/**
    	 * manage_layout sits between ecloud_title and edit, outside name order. As with the block at
    	 * the top, its position says nothing about its value.
    	 */
    	public final static int manage_layout = 0x7f0a00ca;
    	public final static int edit = 0x7f0a03ad;
    	public final static int edit_btns = 0x7f0a0132;
    	public final static int edit_publish = 0x7f0a02e6;
    	public final static int edit_pwd_tv = 0x7f0a0018;
    	public final static int editor = 0x7f0a0106;
    	public final static int editor_text_bg = 0x7f0a0399;
    	public final static int edittext_bottom_bg = 0x7f0a02d2;
    	public final static int email = 0x7f0a0038;
    	public final static int empty_trash = 0x7f0a03a8;
    	public final static int error_detail_tv = 0x7f0a011f;
    	public final static int error_page = 0x7f0a039b;
    	public final static int error_retry_tv = 0x7f0a0120;
    	public final static int expunge = 0x7f0a03ac;
    	public final static int fail_retry = 0x7f0a0394;
    	public final static int fetch_item_btn = 0x7f0a0233;
    	public final static int file_image = 0x7f0a017f;
    	public final static int file_name = 0x7f0a0180;
    	public final static int filter_and_etransState = 0x7f0a0109;
    	public final static int flag = 0x7f0a03ba;
    	public final static int flagged = 0x7f0a0287;
    	public final static int folder_flagged_message_count = 0x7f0a0146;
    	public final static int folder_image = 0x7f0a014a;
    	public final static int folder_item_name = 0x7f0a014b;
    	public final static int folder_item_status = 0x7f0a014c;
    	public final static int folder_list = 0x7f0a0290;
    	public final static int folder_list_1 = 0x7f0a0141;
    	public final static int folder_list_item_layout = 0x7f0a0142;
    	public final static int folder_list_item_main = 0x7f0a0148;
    	public final static int folder_list_item_main_view = 0x7f0a0149;
    	public final static int folder_name = 0x7f0a0143;
    	public final static int folder_status = 0x7f0a0144;
    	public final static int folder_unread_message_count = 0x7f0a0147;
    	public final static int foler_item_unreadcount = 0x7f0a02e1;
    	public final static int footer = 0x7f0a031c;
    	public final static int forgetPwd = 0x7f0a0025;
    	public final static int forward = 0x7f0a037e;
    	public final static int frequency_time = 0x7f0a01a6;
    	public final static int frequency_time_cut_btn = 0x7f0a01a5;
    	public final static int frequency_time_plus_btn = 0x7f0a01a7;
    	public final static int from = 0x7f0a0283;
    	public final static int from_container = 0x7f0a029c;
    	public final static int from_label = 0x7f0a029f;
    	public final static int from_name = 0x7f0a029d;
    	public final static int from_wrapper = 0x7f0a029e;
    	public final static int gallery_item_layout = 0x7f0a009d;
    	public final static int getquota_pro = 0x7f0a038c;
    	public final static int gprs_flow_bar = 0x7f0a0391;
    	public final static int gprs_flow_textView = 0x7f0a0390;
    	public final static int greeting = 0x7f0a021c;
    	public final static int groupList = 0x7f0a01eb;
    	public final static int groupList_manager = 0x7f0a01ec;
    	public final static int groupList_view = 0x7f0a028a;
    	public final static int group_item_cb = 0x7f0a00e0;
    	public final static int group_item_iv = 0x7f0a00e1;
    	public final static int group_item_tv = 0x7f0a00e2;
    	public final static int head_progressBar = 0x7f0a02f2;
    	public final static int header = 0x7f0a02f5;
    	public final static int header_back_btn = 0x7f0a02f6;
    	public final static int header_container = 0x7f0a029b;
    	public final static int header_float = 0x7f0a0357;
    	public final static int header_settings_btn = 0x7f0a02f7;
    	public final static int header_title = 0x7f0a02eb;
    	public final static int help_answer_tv = 0x7f0a0367;
    	public final static int help_title_tv = 0x7f0a0366;
    	public final static int history_check = 0x7f0a037a;
    	public final static int hotnews_img = 0x7f0a032b;
    	public final static int hotnews_layout = 0x7f0a032a;
    	public final static int hotnews_select = 0x7f0a032d;
    	public final static int hotnewse_txt = 0x7f0a032c;
    	public final static int hotwords_news_img = 0x7f0a0335;
    	public final static int hotwords_news_title = 0x7f0a0336;
    	public final static int ic_crypto_signature = 0x7f0a02c6;
    	public final static int ic_crypto_signature_status = 0x7f0a02c7;
    	public final static int icons_container = 0x7f0a02ab;
    	public final static int imageStartupProgress = 0x7f0a021d;
    	public final static int imap_port_layout = 0x7f0a01c1;
    	public final static int imap_server_layout = 0x7f0a01bf;
    	public final static int img_index = 0x7f0a0341;
    	public final static int import_cover = 0x7f0a016f;
    	public final static int import_uncover = 0x7f0a016e;
    	public final static int include_layout = 0x7f0a0121;
    	public final static int include_layout_bottom = 0x7f0a0117;
    	public final static int item_image = 0x7f0a0157;
    	public final static int item_rl = 0x7f0a0045;
    	public final static int item_text = 0x7f0a0158;
    	public final static int iv_appendix = 0x7f0a00f3;
    	public final static int iv_fileState = 0x7f0a013c;
    	public final static int iv_fileType = 0x7f0a010d;
    	public final static int iv_fileType_parent = 0x7f0a0138;
    	public final static int iv_isReaded = 0x7f0a00f7;
    	public final static int iv_mailType = 0x7f0a00f6;
    	public final static int keyword_1 = 0x7f0a030f;
    	public final static int keyword_2 = 0x7f0a0310;
    	public final static int keyword_3 = 0x7f0a0311;
    	public final static int keyword_sub_img = 0x7f0a0316;
    	public final static int keyword_tv = 0x7f0a02f8;
    	public final static int keywords_layout = 0x7f0a030e;
    	public final static int last_import_text = 0x7f0a0175;
    	public final static int last_import_time = 0x7f0a0176;
    	public final static int last_import_view = 0x7f0a0174;
    	public final static int layout_decrypt = 0x7f0a02c4;
    	public final static int layout_encrypt = 0x7f0a024e;
    	public final static int left = 0x7f0a0005;
    	public final static int left_fragment_listview = 0x7f0a022d;
    	public final static int left_fragment_title = 0x7f0a0221;
    	public final static int left_line = 0x7f0a00ce;
    	public final static int left_view = 0x7f0a0056;
    	public final static int liantong = 0x7f0a0371;
    	public final static int linearLayout1 = 0x7f0a010e;
    	public final static int list_footer_layout = 0x7f0a031b;
    	public final static int list_group_item = 0x7f0a02e5;
    	public final static int list_header_layout = 0x7f0a02f1;
    	public final static int list_item_action_view = 0x7f0a0161;
    	public final static int list_item_attachment = 0x7f0a0164;
    	public final static int list_item_delete = 0x7f0a0166;
    	public final static int list_item_forward = 0x7f0a0163;
    	public final static int list_item_layout = 0x7f0a0379;
    	public final static int list_item_reply = 0x7f0a0162;
    	public final static int list_item_talk = 0x7f0a0165;
    	public final static int loading = 0x7f0a0314;
    	public final static int loadingFail = 0x7f0a02f9;
    	public final static int loading_fail = 0x7f0a02fa;
    	public final static int local = 0x7f0a0077;
    	public final static int localcontact_import_action = 0x7f0a0173;
    	public final static int localcontact_import_view = 0x7f0a0171;
    	public final static int login_layout = 0x7f0a01c6;
    	public final static int lv_files = 0x7f0a010b;
    	public final static int lv_uploadTasks = 0x7f0a0133;
    	public final static int mailAttachment = 0x7f0a0294;
    	public final static int mailAttachmentCount = 0x7f0a0295;
    	public final static int mailBoxIcon = 0x7f0a00ed;
    	public final static int mailBoxIconBG = 0x7f0a0282;
    	public final static int mailListItem = 0x7f0a0280;
    	public final static int mailNewIndex = 0x7f0a0291;
    	public final static int mailV = 0x7f0a0293;
    	public final static int mail_account = 0x7f0a002b;
    	public final static int mail_account_title = 0x7f0a002c;
    	public final static int mail_advance = 0x7f0a0188;
    	public final static int mail_attachment = 0x7f0a0284;
    	public final static int mail_avatar = 0x7f0a0037;
    	public final static int mail_commit = 0x7f0a01ca;
    	public final static int mail_delpwd_iv = 0x7f0a01ba;
    	public final static int mail_event_back = 0x7f0a019d;
    	public final static int mail_event_back_view = 0x7f0a019c;
    	public final static int mail_event_detail = 0x7f0a0194;
    	public final static int mail_event_detail2 = 0x7f0a019a;
    	public final static int mail_event_join = 0x7f0a0195;
    	public final static int mail_event_join2 = 0x7f0a019b;
    	public final static int mail_fetch_listview = 0x7f0a019e;
    	public final static int mail_fetch_model_content = 0x7f0a01a2;
    	public final static int mail_fetch_model_title = 0x7f0a01a1;
    	public final static int mail_fetch_selected = 0x7f0a019f;
    	public final static int mail_fetch_sumary = 0x7f0a01a0;
    	public final static int mail_list_arrow_icon = 0x7f0a0029;
    	public final static int mail_list_but_del = 0x7f0a002a;
    	public final static int mail_list_right_layout = 0x7f0a0028;
    	public final static int mail_logo = 0x7f0a021b;
    	public final static int mail_num = 0x7f0a01a9;
    	public final static int mail_num_cut_btn = 0x7f0a01a8;
    	public final static int mail_num_plus_btn = 0x7f0a01aa;
    	public final static int mail_read_flag = 0x7f0a0289;
    	public final static int mail_receiving_options_jumper = 0x7f0a01ab;
    	public final static int mail_record_confirm = 0x7f0a026b;
    	public final static int mail_record_retake = 0x7f0a026a;
    	public final static int mail_record_view = 0x7f0a00fb;
    	public final static int mail_server = 0x7f0a01bd;
    	public final static int mail_server_port = 0x7f0a01be;
    	public final static int mail_server_tips = 0x7f0a0197;
    	public final static int mail_server_tips2 = 0x7f0a0199;
    	public final static int mail_server_tips_provinces = 0x7f0a0193;
    	public final static int mail_set_select = 0x7f0a01cb;
    	public final static int mail_set_suffix = 0x7f0a01b8;
    	public final static int mail_setcancel = 0x7f0a01c9;
    	public final static int mail_setholder = 0x7f0a0196;
    	public final static int mail_setholder2 = 0x7f0a0198;
    	public final static int mail_setok = 0x7f0a01c7;
    	public final static int mail_setpwd = 0x7f0a01b9;
    	public final static int mail_setup_layout = 0x7f0a01b6;
    	public final static int mail_setuser = 0x7f0a01b7;
    	public final static int mail_singed = 0x7f0a01b4;
    	public final static int mail_smtp = 0x7f0a01c0;
    	public final static int mail_smtp_port = 0x7f0a01c2;
    	public final static int mailagency_back = 0x7f0a01ce;
    	public final static int mailagency_back_btn = 0x7f0a01cf;
    	public final static int mailcontact_choose_fragment = 0x7f0a0192;
    	public final static int mailcontact_choose_list = 0x7f0a01da;
    	public final static int mailcontact_prompt_layout = 0x7f0a01f9;
    	public final static int mailread_flag = 0x7f0a0296;
    	public final static int mailset_custom_titlebar = 0x7f0a01ac;
    	public final static int mailsetcustom_back = 0x7f0a01fa;
    	public final static int mailsetcustom_back_btn = 0x7f0a01fb;
    	public final static int mailsetselect_item_iv = 0x7f0a01cc;
    	public final static int mailsetselect_item_tv = 0x7f0a01cd;
    	public final static int main_account_manager = 0x7f0a0152;
    	public final static int main_add_account = 0x7f0a0151;
    	public final static int main_animation_layout = 0x7f0a01fc;
    	public final static int main_background = 0x7f0a021a;
    	public final static int main_batch_open = 0x7f0a007d;
    	public final static int main_batch_open2 = 0x7f0a007a;
    	public final static int main_bottom_close = 0x7f0a0084;
    	public final static int main_bottom_cloud = 0x7f0a007f;
    	public final static int main_bottom_del = 0x7f0a0278;
    	public final static int main_bottom_delete = 0x7f0a027f;
    	public final static int main_bottom_delete_view = 0x7f0a027e;
    	public final static int main_bottom_download = 0x7f0a0087;
    	public final static int main_bottom_download_layout = 0x7f0a0086;
    	public final static int main_bottom_flag = 0x7f0a027d;
    	public final static int main_bottom_flag_view = 0x7f0a027c;
    	public final static int main_bottom_more = 0x7f0a0081;
    	public final static int main_bottom_more_cloud2 = 0x7f0a007c;
    	public final static int main_bottom_more_layout = 0x7f0a0273;
    	public final static int main_bottom_read = 0x7f0a027b;
    	public final static int main_bottom_read_view = 0x7f0a027a;
    	public final static int main_bottom_selectall = 0x7f0a0085;
    	public final static int main_bottom_selectall_view = 0x7f0a0279;
    	public final static int main_bottom_sendsms = 0x7f0a007e;
    	public final static int main_bottom_sendsms_view = 0x7f0a0272;
    	public final static int main_bottom_set_open_close = 0x7f0a0277;
    	public final static int main_bottom_setstart = 0x7f0a0088;
    	public final static int main_bottom_write = 0x7f0a004d;
    	public final static int main_bottom_write_notwork = 0x7f0a0080;
    	public final static int main_no_text = 0x7f0a002e;
    	public final static int main_text = 0x7f0a0299;
    	public final static int mark_all_as_read = 0x7f0a03a7;
    	public final static int mark_as_read = 0x7f0a03b9;
    	public final static int mask_message_list = 0x7f0a0270;
    	public final static int menu_accont_tv = 0x7f0a01ff;
    	public final static int menu_accontinfo_iv = 0x7f0a0202;
    	public final static int menu_accountinfo = 0x7f0a0200;
    	public final static int menu_accountinfo_tv = 0x7f0a0201;
    	public final static int menu_agency = 0x7f0a0203;
    	public final static int menu_background_exitrun = 0x7f0a0369;
    	public final static int menu_background_exittips = 0x7f0a036b;
    	public final static int menu_background_network = 0x7f0a0368;
    	public final static int menu_background_set = 0x7f0a0211;
    	public final static int menu_clearcache_tv = 0x7f0a0215;
    	public final static int menu_help = 0x7f0a0218;
    	public final static int menu_info_about = 0x7f0a0219;
    	public final static int menu_mail_mode = 0x7f0a0205;
    	public final static int menu_mailmode_cb = 0x7f0a0206;
    	public final static int menu_mailmode_tv = 0x7f0a020b;
    	public final static int menu_manage_account = 0x7f0a01fd;
    	public final static int menu_manage_account_tv = 0x7f0a01fe;
    	public final static int menu_more_back = 0x7f0a0074;
    	public final static int menu_more_title = 0x7f0a0031;
    	public final static int menu_morebar_back = 0x7f0a0075;
    	public final static int menu_newmail_notify = 0x7f0a0207;
    	public final static int menu_newmail_notify_cb = 0x7f0a0208;
    	public final static int menu_newspush = 0x7f0a0212;
    	public final static int menu_newspush_cb = 0x7f0a0213;
    	public final static int menu_notify_vibrate = 0x7f0a020a;
    	public final static int menu_notify_vibrate_cb = 0x7f0a020c;
    	public final static int menu_receiving_option = 0x7f0a020f;
    	public final static int menu_reply_original = 0x7f0a020d;
    	public final static int menu_reply_original_cb = 0x7f0a020e;
    	public final static int menu_ringstone_tv = 0x7f0a0209;
    	public final static int menu_save_path = 0x7f0a0210;
    	public final static int menu_share_189 = 0x7f0a0216;
    	public final static int menu_suggestion = 0x7f0a0217;
    	public final static int menu_traffic_query_tv = 0x7f0a0214;
    	public final static int message_cc_label = 0x7f0a02a8;
    	public final static int message_compose_record_view = 0x7f0a0269;
    	public final static int message_compose_writer = 0x7f0a024b;
    	public final static int message_content = 0x7f0a025a;
    	public final static int message_content_receiver_options = 0x7f0a01a3;
    	public final static int message_content_receiver_options_childs = 0x7f0a01a4;
    	public final static int message_delte = 0x7f0a02be;
    	public final static int message_delte_view = 0x7f0a02bd;
    	public final static int message_flag = 0x7f0a02ba;
    	public final static int message_flag_view = 0x7f0a02b9;
    	public final static int message_list = 0x7f0a026e;
    	public final static int message_list_bottom_buttons = 0x7f0a0122;
    	public final static int message_list_bottom_buttons2 = 0x7f0a0123;
    	public final static int message_list_bottom_buttons_batch = 0x7f0a0124;
    	public final static int message_list_headerview = 0x7f0a0297;
    	public final static int message_list_progress = 0x7f0a0298;
    	public final static int message_merge_count = 0x7f0a0288;
    	public final static int message_reply = 0x7f0a02bc;
    	public final static int message_reply_view = 0x7f0a02bb;
    	public final static int message_search_result = 0x7f0a028f;
    	public final static int message_to_label = 0x7f0a0235;
    	public final static int message_view = 0x7f0a029a;
    	public final static int message_view_bcc_label = 0x7f0a0243;
    	public final static int message_view_cc_label = 0x7f0a023c;
    	public final static int message_view_more_all = 0x7f0a02bf;
    	public final static int message_view_more_bottom = 0x7f0a02b7;
    	public final static int message_writer = 0x7f0a024a;
    	public final static int message_writer_drop_icon = 0x7f0a024c;
    	public final static int messagecomposebar_back = 0x7f0a012b;
    	public final static int messagelist_nav_bar = 0x7f0a026d;
    	public final static int messagelist_search_btn = 0x7f0a0054;
    	public final static int messagelist_search_edit = 0x7f0a0053;
    	public final static int messagelist_search_view = 0x7f0a0052;
    	public final static int middle_line = 0x7f0a01d8;
    	public final static int mode_summary = 0x7f0a0361;
    	public final static int mode_title = 0x7f0a0360;
    	public final static int more_add_to_group_tv = 0x7f0a00ec;
    	public final static int more_btn = 0x7f0a0319;
    	public final static int more_btn_txt = 0x7f0a031a;
    	public final static int more_del_tv = 0x7f0a00bd;
    	public final static int more_delete_tv = 0x7f0a00eb;
    	public final static int more_forward_tv = 0x7f0a02c1;
    	public final static int more_menu_titlebar = 0x7f0a0007;
    	public final static int more_move_tv = 0x7f0a02c2;
    	public final static int more_news = 0x7f0a0317;
    	public final static int more_rename_tv = 0x7f0a00be;
    	public final static int more_replyall_tv = 0x7f0a02c0;
    	public final static int more_report_tv = 0x7f0a02c3;
    	public final static int move = 0x7f0a03bc;
    	public final static int name = 0x7f0a00a5;
    	public final static int nav_back = 0x7f0a02da;
    	public final static int nav_home = 0x7f0a02d9;
    	public final static int naviga_bar = 0x7f0a0181;
    	public final static int navigation_bar = 0x7f0a0058;
    	public final static int navigation_bar_view = 0x7f0a01d4;
    	public final static int navigation_drop_icon = 0x7f0a02df;
    	public final static int navigation_left_button_view = 0x7f0a02d8;
    	public final static int navigation_message = 0x7f0a02de;
    	public final static int navigation_message_view = 0x7f0a02dd;
    	public final static int navigation_middle_view = 0x7f0a02dc;
    	public final static int navigation_right_button_view = 0x7f0a02db;
    	public final static int navigation_switch_ibtn = 0x7f0a004a;
    	public final static int navigation_title_divider = 0x7f0a022a;
    	public final static int navigationbar_refresh_btn = 0x7f0a004f;
    	public final static int network_error_view = 0x7f0a011e;
    	public final static int new_identity = 0x7f0a03b1;
    	public final static int news_item = 0x7f0a0334;
    	public final static int next = 0x7f0a0024;
    	public final static int no_keyword_notify = 0x7f0a030c;
    	public final static int notify_txt = 0x7f0a030d;
    	public final static int novoice_img = 0x7f0a0323;
    	public final static int novoice_layout = 0x7f0a0322;
    	public final static int novoice_select = 0x7f0a0325;
    	public final static int novoice_txt = 0x7f0a0324;
    	public final static int op_radiogroup = 0x7f0a036e;
    	public final static int open = 0x7f0a03b2;
    	public final static int open_folder = 0x7f0a03a6;
    	public final static int page_item_toggle = 0x7f0a0292;
    	public final static int passwordField = 0x7f0a0023;
    	public final static int password_tips = 0x7f0a0019;
    	public final static int phone_view = 0x7f0a0010;
    	public final static int pic_name = 0x7f0a0340;
    	public final static int plus_btn = 0x7f0a0350;
    	public final static int pop_contact_group_count = 0x7f0a0343;
    	public final static int pop_contact_group_count_view = 0x7f0a0342;
    	public final static int pop_contact_group_name = 0x7f0a0344;
    	public final static int pop_item_delete = 0x7f0a0347;
    	public final static int pop_item_modify = 0x7f0a0348;
    	public final static int pop_list_add = 0x7f0a002f;
    	public final static int pop_list_back = 0x7f0a0346;
    	public final static int pop_list_back_layout = 0x7f0a0345;
    	public final static int pop_list_delete = 0x7f0a002d;
    	public final static int pop_list_tv = 0x7f0a0349;
    	public final static int pop_view = 0x7f0a026f;
    	public final static int preview = 0x7f0a0286;
    	public final static int product_hotline = 0x7f0a0011;
    	public final static int product_website = 0x7f0a000f;
    	public final static int progress = 0x7f0a02f4;
    	public final static int progress_bar = 0x7f0a013a;
    	public final static int progress_text = 0x7f0a0108;
    	public final static int progress_view = 0x7f0a033f;
    	public final static int prompt_icon = 0x7f0a038d;
    	public final static int publis_big_column = 0x7f0a0300;
    	public final static int publish_big_title = 0x7f0a0302;
    	public final static int publish_bigimg = 0x7f0a0301;
    	public final static int publish_bigimg_item = 0x7f0a02ff;
    	public final static int publish_header = 0x7f0a02ec;
    	public final static int publish_item_img_1 = 0x7f0a0304;
    	public final static int publish_item_img_2 = 0x7f0a0307;
    	public final static int publish_item_img_3 = 0x7f0a030a;
    	public final static int publish_item_title_1 = 0x7f0a0305;
    	public final static int publish_item_title_2 = 0x7f0a0308;
    	public final static int publish_item_title_3 = 0x7f0a030b;
    	public final static int publish_list = 0x7f0a02e7;
    	public final static int publish_list_bottom = 0x7f0a02ed;
    	public final static int publish_no_data = 0x7f0a02f0;
    	public final static int publish_time = 0x7f0a02fe;
    	public final static int pull_to_load_progress = 0x7f0a031d;
    	public final static int pull_to_refresh_image = 0x7f0a0353;
    	public final static int pull_to_refresh_progress = 0x7f0a0354;
    	public final static int pull_to_refresh_text = 0x7f0a0355;
    	public final static int pull_to_refresh_updated_at = 0x7f0a0356;
    	public final static int query_detail_btn = 0x7f0a0395;
    	public final static int query_detail_textView = 0x7f0a0396;
    	public final static int query_fail = 0x7f0a0393;
    	public final static int query_susscce = 0x7f0a038f;
    	public final static int quick_register = 0x7f0a0026;
    	public final static int quick_reply_aciotn = 0x7f0a02cc;
    	public final static int quick_reply_content = 0x7f0a02ca;
    	public final static int quick_reply_content_bg = 0x7f0a02cb;
    	public final static int quick_reply_layout = 0x7f0a02b8;
    	public final static int quick_reply_view = 0x7f0a02c9;
    	public final static int quoted_html = 0x7f0a0266;
    	public final static int quoted_text = 0x7f0a0265;
    	public final static int quoted_text_bar = 0x7f0a0261;
    	public final static int quoted_text_buttons = 0x7f0a0262;
    	public final static int quoted_text_delete = 0x7f0a0264;
    	public final static int quoted_text_edit = 0x7f0a0263;
    	public final static int quoted_text_show = 0x7f0a025d;
    	public final static int reSend = 0x7f0a037f;
    	public final static int record_alpha_nimation_icon = 0x7f0a035c;
    	public final static int record_cancel = 0x7f0a035a;
    	public final static int record_dialog_view = 0x7f0a035b;
    	public final static int record_time_text = 0x7f0a035f;
    	public final static int record_type_icon = 0x7f0a035d;
    	public final static int record_type_text = 0x7f0a035e;
    	public final static int refresh_iv = 0x7f0a0107;
    	public final static int register_pwd_et = 0x7f0a0372;
    	public final static int regular_news_img = 0x7f0a0327;
    	public final static int regular_news_layout = 0x7f0a0326;
    	public final static int regular_news_select = 0x7f0a0329;
    	public final static int regular_news_txt = 0x7f0a0328;
    	public final static int reloading_btn = 0x7f0a031e;
    	public final static int remove = 0x7f0a03b0;
    	public final static int reply = 0x7f0a03b4;
    	public final static int reply_all = 0x7f0a03b5;
    	public final static int reply_to = 0x7f0a0126;
    	public final static int report_spam = 0x7f0a03bf;
    	public final static int right = 0x7f0a0006;
    	public final static int right_icon = 0x7f0a02d7;
    	public final static int right_line = 0x7f0a00cf;
    	public final static int same_sender = 0x7f0a03b3;
    	public final static int save_btn = 0x7f0a033e;
    	public final static int save_cancel = 0x7f0a00c0;
    	public final static int save_ok = 0x7f0a00bf;
    	public final static int save_path_bottom = 0x7f0a0178;
    	public final static int save_path_titlebar = 0x7f0a0177;
    	public final static int screen = 0x7f0a0048;
    	public final static int scroll_view = 0x7f0a0385;
    	public final static int search_all_msg = 0x7f0a028b;
    	public final static int search_background = 0x7f0a0159;
    	public final static int search_cancel_btn = 0x7f0a02d0;
    	public final static int search_criteria = 0x7f0a015a;
    	public final static int search_edittext = 0x7f0a02d1;
    	public final static int search_sender_msg = 0x7f0a028d;
    	public final static int search_subject_msg = 0x7f0a028c;
    	public final static int search_view = 0x7f0a02cd;
    	public final static int search_view_tips = 0x7f0a02ce;
    	public final static int search_view_tips_txt = 0x7f0a02cf;
    	public final static int select = 0x7f0a03b6;
    	public final static int select_all = 0x7f0a0179;
    	public final static int select_all_tv = 0x7f0a017a;
    	public final static int select_to_do = 0x7f0a017b;
    	public final static int select_todo_iv = 0x7f0a017c;
    	public final static int select_todo_tv = 0x7f0a017d;
    	public final static int selected_checkbox = 0x7f0a0281;
    	public final static int send_again = 0x7f0a03b8;
    	/**
    	 * send_alternate holds entry 0x03c0, the highest of the first run; the ids added at the end of
    	 * this class take 0x03c1 to 0x042b. The class declares 1068 constants, and entries 0x0000
    	 * through 0x042b also span 1068 values (0x42b = 1067, plus one for entry zero).
    	 */
    	public final static int send_alternate = 0x7f0a03c0;
    	public final static int send_messages = 0x7f0a03aa;
    	public final static int set_listview = 0x7f0a0155;
    	public final static int set_path_show = 0x7f0a017e;
    	public final static int set_read_flag = 0x7f0a039e;
    	public final static int setcancel = 0x7f0a0190;
    	public final static int setting_title_iamge = 0x7f0a034d;
    	public final static int settings_activity_layout = 0x7f0a031f;
    	public final static int settings_content = 0x7f0a0321;
    	public final static int settings_scroll = 0x7f0a0320;
    	public final static int share_else = 0x7f0a0377;
    	public final static int share_mail = 0x7f0a0375;
    	public final static int share_sms = 0x7f0a0376;
    	public final static int show_pictures = 0x7f0a02af;
    	public final static int show_pictures_section = 0x7f0a02ae;
    	public final static int signature = 0x7f0a0129;
    	public final static int signature_layout = 0x7f0a0128;
    	public final static int signature_use = 0x7f0a0127;
    	public final static int simcardoptor = 0x7f0a036d;
    	public final static int singlelist_item_cb = 0x7f0a0363;
    	public final static int singlelist_item_tv = 0x7f0a0362;
    	public final static int singlelist_item_tv1 = 0x7f0a0364;
    	public final static int singlelist_item_tv2 = 0x7f0a0365;
    	public final static int skip_btn = 0x7f0a033d;
    	public final static int sms_body = 0x7f0a038a;
    	public final static int sms_content = 0x7f0a037b;
    	public final static int sms_counter = 0x7f0a038b;
    	public final static int sms_date = 0x7f0a0378;
    	public final static int sms_history_btn = 0x7f0a02d4;
    	public final static int smtp_port_layout = 0x7f0a01c4;
    	public final static int smtp_server_layout = 0x7f0a01c3;
    	public final static int spam = 0x7f0a03be;
    	public final static int ssl_type_spinner = 0x7f0a01c5;
    	public final static int statu_layout = 0x7f0a013b;
    	public final static int sub_input = 0x7f0a02ef;
    	public final static int sub_msg_item = 0x7f0a0315;
    	public final static int sub_msg_item_title = 0x7f0a0318;
    	public final static int sub_title = 0x7f0a032e;
    	public final static int subed_hotwords_list = 0x7f0a033a;
    	public final static int subed_item = 0x7f0a0337;
    	public final static int subed_item_cancle = 0x7f0a0339;
    	public final static int subed_item_txt = 0x7f0a0338;
    	public final static int subed_layout = 0x7f0a032f;
    	public final static int subed_send_btn = 0x7f0a02ee;
    	public final static int subject = 0x7f0a0254;
    	public final static int subject_action_view = 0x7f0a0255;
    	public final static int subject_bottom_bg = 0x7f0a0258;
    	public final static int subject_no_scroill = 0x7f0a01d0;
    	public final static int subject_wrapper = 0x7f0a0253;
    	public final static int sure_btn = 0x7f0a0191;
    	public final static int switch_layout = 0x7f0a00cd;
    	public final static int tab_radiogroup = 0x7f0a0076;
    	public final static int tag_current_mail = 0x7f0a0039;
    	public final static int task_state_iv = 0x7f0a0139;
    	public final static int text1 = 0x7f0a0358;
    	public final static int text2 = 0x7f0a0359;
    	public final static int texting_btn = 0x7f0a013e;
    	public final static int thread_check = 0x7f0a0380;
    	public final static int thread_content = 0x7f0a0384;
    	public final static int thread_receiver = 0x7f0a0382;
    	public final static int thread_send_date = 0x7f0a0381;
    	public final static int thread_send_num = 0x7f0a0383;
    	public final static int tips_for_null = 0x7f0a01d9;
    	public final static int tipsfor189 = 0x7f0a0373;
    	public final static int title = 0x7f0a028e;
    	public final static int title_bar = 0x7f0a033b;
    	public final static int title_refresh_progressbar = 0x7f0a0050;
    	public final static int to = 0x7f0a0236;
    	public final static int to_action_view = 0x7f0a0237;
    	public final static int to_bottom_bg = 0x7f0a023a;
    	public final static int to_group = 0x7f0a02a7;
    	public final static int to_wrapper = 0x7f0a0234;
    	public final static int toggle_cc_view = 0x7f0a02a2;
    	public final static int toggle_container = 0x7f0a02a4;
    	public final static int top = 0x7f0a0003;
    	public final static int top_view = 0x7f0a02b6;
    	public final static int topright_container = 0x7f0a02aa;
    	public final static int trans_task_manager = 0x7f0a0115;
    	public final static int tv = 0x7f0a02e8;
    	public final static int tv_download = 0x7f0a00cc;
    	public final static int tv_download_progress = 0x7f0a009a;
    	public final static int tv_download_progress_plan = 0x7f0a0099;
    	public final static int tv_download_progress_view = 0x7f0a0098;
    	public final static int tv_etransState = 0x7f0a010a;
    	public final static int tv_fileBack = 0x7f0a0113;
    	public final static int tv_fileCreateTime = 0x7f0a0112;
    	public final static int tv_fileManage = 0x7f0a0130;
    	public final static int tv_fileName = 0x7f0a010f;
    	public final static int tv_fileSize = 0x7f0a0111;
    	public final static int tv_fileUpload = 0x7f0a012f;
    	public final static int tv_file_property = 0x7f0a0110;
    	public final static int tv_listInfo = 0x7f0a0131;
    	public final static int tv_upload = 0x7f0a00cb;
    	public final static int txt = 0x7f0a034b;
    	public final static int txt_answer = 0x7f0a0154;
    	public final static int txt_appendix = 0x7f0a00f4;
    	public final static int txt_content = 0x7f0a00f5;
    	public final static int txt_question = 0x7f0a0153;
    	public final static int txt_time = 0x7f0a00f8;
    	public final static int txt_title = 0x7f0a00f2;
    	public final static int unRead = 0x7f0a037c;
    	public final static int underline = 0x7f0a0125;
    	public final static int up = 0x7f0a03ae;
    	public final static int upload_camera = 0x7f0a00c5;
    	public final static int upload_camera_iv = 0x7f0a00c6;
    	public final static int upload_files = 0x7f0a00c1;
    	public final static int upload_files_iv = 0x7f0a00c2;
    	public final static int upload_photos = 0x7f0a00c3;
    	public final static int upload_photos_iv = 0x7f0a00c4;
    	public final static int userId = 0x7f0a0250;
    	public final static int userIdRest = 0x7f0a0251;
    	public final static int user_avatar_img = 0x7f0a01af;
    	public final static int user_avatar_layout = 0x7f0a01ae;
    	public final static int user_base_message = 0x7f0a01b1;
    	public final static int user_header_message = 0x7f0a01ad;
    	public final static int user_icon = 0x7f0a0312;
    	public final static int user_name_edit = 0x7f0a01b2;
    	public final static int user_name_edit_bg = 0x7f0a033c;
    	public final static int user_nickname_layout = 0x7f0a01b3;
    	public final static int user_signature_layout = 0x7f0a01b5;
    	public final static int user_subed_msg = 0x7f0a0313;
    	public final static int user_winning_info = 0x7f0a0204;
    	public final static int vPager = 0x7f0a00ab;
    	public final static int verification_code = 0x7f0a0398;
    	public final static int viewGroup = 0x7f0a00ac;
    	public final static int view_divider = 0x7f0a034c;
    	public final static int viewgroup = 0x7f0a0055;
    	public final static int voicemail_btn = 0x7f0a0140;
    	public final static int web = 0x7f0a02f3;
    	public final static int website_tv = 0x7f0a000e;
    	public final static int website_view = 0x7f0a000d;
    	public final static int webview = 0x7f0a039a;
    	public final static int write_cancel = 0x7f0a00bb;
    	public final static int write_email_btn = 0x7f0a013d;
    	public final static int write_ok = 0x7f0a00ba;
    	public final static int write_selectall = 0x7f0a00b8;
    	public final static int writer_bottom_bg = 0x7f0a024d;
    	public final static int wview_agreement = 0x7f0a006b;
    	public final static int yidong = 0x7f0a0370;
    	public final static int actionBar = 0x7f0a03c1;
    	public final static int actionbar = 0x7f0a03c2;
    	public final static int addImageButton = 0x7f0a03c3;
    	public final static int avatar_view = 0x7f0a03c4;
    	public final static int bottomControlButtonBar = 0x7f0a03c5;
    	public final static int bt_eff = 0x7f0a03c6;
    	public final static int bt_menu_f2 = 0x7f0a03c7;
    	public final static int button_submit = 0x7f0a03c8;
    	public final static int button_type = 0x7f0a03c9;
    	public final static int cellId00 = 0x7f0a03ca;
    	public final static int cellId01 = 0x7f0a03cb;
    	public final static int cellId02 = 0x7f0a03cc;
    	public final static int cellId10 = 0x7f0a03cd;
    	public final static int cellId11 = 0x7f0a03ce;
    	public final static int cellId12 = 0x7f0a03cf;
    	public final static int cellId20 = 0x7f0a03d0;
    	public final static int cellId21 = 0x7f0a03d1;
    	public final static int cellId22 = 0x7f0a03d2;
    	public final static int choose_webview = 0x7f0a03d3;
    	public final static int clear_btn = 0x7f0a03d4;
    	public final static int container_view = 0x7f0a03d5;
    	public final static int content_body = 0x7f0a03d6;
    	public final static int content_view = 0x7f0a03d7;
    	public final static int countdown_txt = 0x7f0a03d8;
    	public final static int deleteButton = 0x7f0a03d9;
    	public final static int dragDropEditText = 0x7f0a03da;
    	public final static int earn_qrcode_image = 0x7f0a03db;
    	public final static int earn_query_button = 0x7f0a03dc;
    	public final static int earn_rule_invite_button = 0x7f0a03dd;
    	public final static int earn_rule_open_mobile_button = 0x7f0a03de;
    	public final static int earn_rule_quick_post_button = 0x7f0a03df;
    	public final static int earn_rule_share_button = 0x7f0a03e0;
    	public final static int earn_state_container = 0x7f0a03e1;
    	public final static int earn_status_container = 0x7f0a03e2;
    	public final static int earn_status_count = 0x7f0a03e3;
    	public final static int earn_status_signature_text = 0x7f0a03e4;
    	public final static int edit_contact = 0x7f0a03e5;
    	public final static int edit_content = 0x7f0a03e6;
    	public final static int email_text = 0x7f0a03e7;
    	public final static int face_sel_grid = 0x7f0a03e8;
    	public final static int feedback_header = 0x7f0a03e9;
    	public final static int flow_inquiry_value = 0x7f0a03ea;
    	public final static int flow_query_date = 0x7f0a03eb;
    	public final static int gesturepwd_account = 0x7f0a03ec;
    	public final static int gesturepwd_unlock_forget_id = 0x7f0a03ed;
    	public final static int gesturepwd_unlock_lockview = 0x7f0a03ee;
    	public final static int gesturepwd_unlock_text = 0x7f0a03ef;
    	public final static int handDrawView = 0x7f0a03f0;
    	public final static int hand_draw_pen_five = 0x7f0a03f1;
    	public final static int hand_draw_pen_four = 0x7f0a03f2;
    	public final static int hand_draw_pen_one = 0x7f0a03f3;
    	public final static int hand_draw_pen_six = 0x7f0a03f4;
    	public final static int hand_draw_pen_style_five = 0x7f0a03f5;
    	public final static int hand_draw_pen_style_four = 0x7f0a03f6;
    	public final static int hand_draw_pen_style_one = 0x7f0a03f7;
    	public final static int hand_draw_pen_style_three = 0x7f0a03f8;
    	public final static int hand_draw_pen_style_two = 0x7f0a03f9;
    	public final static int hand_draw_pen_three = 0x7f0a03fa;
    	public final static int hand_draw_pen_two = 0x7f0a03fb;
    	public final static int image_gridview = 0x7f0a03fc;
    	public final static int imagefolder_list = 0x7f0a03fd;
    	public final static int individual_signature = 0x7f0a03fe;
    	public final static int last_flow_query = 0x7f0a03ff;
    	public final static int leftButton = 0x7f0a0400;
    	public final static int left_om_f2 = 0x7f0a0401;
    	public final static int m_dismiss_area = 0x7f0a0402;
    	public final static int menuFrame = 0x7f0a0403;
    	public final static int message_prompt_button = 0x7f0a0404;
    	public final static int nav_bar = 0x7f0a0405;
    	public final static int newLineButton = 0x7f0a0406;
    	public final static int next_btn = 0x7f0a0407;
    	public final static int next_button_text = 0x7f0a0408;
    	public final static int penColorButton = 0x7f0a0409;
    	public final static int penColorChooser = 0x7f0a040a;
    	public final static int penStyleButton = 0x7f0a040b;
    	public final static int penStyleChooser = 0x7f0a040c;
    	public final static int phone_hint_txt = 0x7f0a040d;
    	public final static int portrait = 0x7f0a040e;
    	public final static int postcard_compose_content = 0x7f0a040f;
    	public final static int preview_webview = 0x7f0a0410;
    	public final static int progressBar = 0x7f0a0411;
    	public final static int radio_group = 0x7f0a0412;
    	public final static int recipient_input_focused_bg = 0x7f0a0413;
    	public final static int recipient_list = 0x7f0a0414;
    	public final static int record_button = 0x7f0a0415;
    	public final static int recorder = 0x7f0a0416;
    	public final static int resend_layout = 0x7f0a0417;
    	public final static int resend_lbl = 0x7f0a0418;
    	public final static int show_recipient = 0x7f0a0419;
    	public final static int signatureDivider = 0x7f0a041a;
    	public final static int signup_title_bar = 0x7f0a041b;
    	public final static int skip = 0x7f0a041c;
    	public final static int spinner_image = 0x7f0a041d;
    	public final static int stop_button = 0x7f0a041e;
    	public final static int text_refresh_status = 0x7f0a041f;
    	public final static int text_refresh_title = 0x7f0a0420;
    	public final static int top_notification = 0x7f0a0421;
    	public final static int tv_rule = 0x7f0a0422;
    	public final static int type1 = 0x7f0a0423;
    	public final static int type2 = 0x7f0a0424;
    	public final static int type3 = 0x7f0a0425;
    	public final static int type4 = 0x7f0a0426;
    	public final static int type_icon_1 = 0x7f0a0427;
    	public final static int type_icon_2 = 0x7f0a0428;
    	public final static int type_icon_3 = 0x7f0a0429;
    	public final static int type_icon_4 = 0x7f0a042a;
    	public final static int verify_code_txt = 0x7f0a042b;


        /** S2（其他版本的界面）的资源，entry 0x740 起 */
        public static final int gesture_lock_action_bar = 0x7f0a0740;
        public static final int gesture_lock_checkbox = 0x7f0a0741;
        public static final int gesture_change_row = 0x7f0a0742;
        public static final int gesture_options_layout = 0x7f0a0743;
        public static final int gesture_path_visible_checkbox = 0x7f0a0744;
        public static final int gesture_clear_row = 0x7f0a0745;
        public static final int gesture_reset_text = 0x7f0a0746;
        public static final int sms_permission_action_bar = 0x7f0a0747;
        public static final int sms_permission_webview = 0x7f0a0748;
        public static final int sms_permission_agree = 0x7f0a0749;
        public static final int sms_permission_agree_button = 0x7f0a074a;
        public static final int new_mail_notify_action_bar = 0x7f0a074b;
        public static final int new_mail_notify_enable = 0x7f0a074c;
        public static final int new_mail_notify_ringtone = 0x7f0a074d;
        public static final int new_mail_notify_sound_row = 0x7f0a074e;
        public static final int new_mail_notify_vibrate_row = 0x7f0a074f;
        public static final int new_mail_notify_vibrate = 0x7f0a0750;
        public static final int image_folder_cover = 0x7f0a0700;
        public static final int image_folder_name = 0x7f0a0701;
        public static final int image_folder_count = 0x7f0a0702;
        public static final int image_grid_thumb = 0x7f0a0703;
        public static final int sender_name_action_bar = 0x7f0a0704;
        public static final int sender_name_edit = 0x7f0a0705;
        public static final int sender_name_edit_bg = 0x7f0a0706;
    }

    /**
     * Each constant is an Android resource ID of the form 0xPPTTEEEE: package byte, type byte, then
     * entry index. Every layout here has type byte 0x03. The fields are compile-time constants, so
     * other classes copy the value in when they compile; change one here and those classes must be
     * rebuilt too, or they keep the old ID. IDs can move when resources are added or removed, so never
     * store them in preferences or databases. Store the name instead and resolve it at runtime.
     */
    public static final class layout {
        /**
         * Worked example: 0x7f030000 splits into package 0x7f, type 0x03 and entry 0x0000, the first
         * layout. Entries up to wizard_next run in name order, so the IDs climb with the alphabet.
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
         * This is the last entry in name order: 0xe9 = 233. The layouts after it were added later at
         * the next free indices, 0xea to 0xfb, so there are 252 layouts with indices 0 to 251.
         */
        public static final int wizard_next = 0x7f0300e9;
        public static final int check_sms_rule = 0x7f0300ea;
        public static final int earn_flow_activity = 0x7f0300eb;
        public static final int ecloud_main_activity = 0x7f0300ec;
        public static final int feedback_layout = 0x7f0300ed;
        public static final int flow_inquiry_and_order_f2 = 0x7f0300ee;
        public static final int hand_draw_choose_pen_color = 0x7f0300ef;
        public static final int hand_draw_choose_pen_style = 0x7f0300f0;
        public static final int hand_draw_view = 0x7f0300f1;
        public static final int individual_signature_fragment = 0x7f0300f2;
        public static final int m_compose_prompt = 0x7f0300f3;
        public static final int mail_image_folder = 0x7f0300f4;
        public static final int mail_image_gridview = 0x7f0300f5;
        public static final int mail_set_face = 0x7f0300f6;
        public static final int message_list_prompt_activity = 0x7f0300f7;
        public static final int postcard_choose = 0x7f0300f8;
        public static final int postcard_compose = 0x7f0300f9;
        public static final int record_add_to_attachment = 0x7f0300fa;
        public static final int set_gesture_password_view = 0x7f0300fb;
        /** S2（其他版本的界面）的资源，entry 0x740 起 */
        public static final int user_gesture_lock_setting = 0x7f030740;
        public static final int sms_permission = 0x7f030741;
        public static final int new_mail_notify_setting = 0x7f030742;
        public static final int sms_verify_code = 0x7f030743;
        public static final int mail_image_folder_item = 0x7f030700;
        public static final int mail_image_grid_item = 0x7f030701;
        public static final int sender_name_activity = 0x7f030702;
    }

    /**
     * The menu type byte here is 0x0d. These IDs follow the same package and entry rules as layouts.
     */
    public static final class menu {
        public static final int aaa_message_list_context = 0x7f0d0000;
        public static final int contact_list_context = 0x7f0d0001;
        public static final int folder_context = 0x7f0d0002;
        public static final int manage_identities_context = 0x7f0d0003;
        public static final int manage_identities_option = 0x7f0d0004;
        public static final int message_list_context = 0x7f0d0005;
    }

    /**
     * Entry order follows the resource declarations, not the names. That is why
     * settings_import_success is entry 1 and the password plurals are 2 and 3.
     */
    public static final class plurals {
        public static final int dialog_confirm_spam_message = 0x7f0b0000;
        public static final int settings_import_server_passwords = 0x7f0b0002;
        public static final int settings_import_setting_passwords = 0x7f0b0003;
        public static final int settings_import_success = 0x7f0b0001;
    }

    /**
     * Every field is a compile-time int constant, so the compiler copies the number into each class
     * that reads it. If a value here changes, any caller built against the old table keeps the old
     * number and resolves a different string. Rebuild callers together with this table. Because the
     * values are constants, they can also be used as switch case labels.
     */
    public static final class string {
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
         * This field holds entry 0x42b. The newspush_ fields take the run 0x407 to 0x42b, which is 37
         * consecutive entries for 37 fields; the strings added at the end of this class follow them.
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
        public static final int add_contact_error_phone=0x7f08042c;
        public static final int compose_header_value_user_agent=0x7f08042d;
        public static final int deeplink_mail_client=0x7f08042e;
        public static final int dialog_yes_button=0x7f08042f;
        public static final int download_mail_client_comment=0x7f080430;
        public static final int draw_giveup_edit_draft_text=0x7f080431;
        public static final int draw_giveup_edit_message_text=0x7f080432;
        public static final int draw_letter_text=0x7f080433;
        public static final int earn_flow_title=0x7f080434;
        public static final int error_recipient_empty=0x7f080435;
        public static final int feedback_contact_avaliable_tip=0x7f080436;
        public static final int feedback_contact_tip=0x7f080437;
        public static final int feedback_edit_cant_more_than=0x7f080438;
        public static final int feedback_edit_tip=0x7f080439;
        public static final int feedback_title=0x7f08043a;
        public static final int flow_inquiry_query_title=0x7f08043b;
        public static final int gesturepwd_press_once_more_text=0x7f08043c;
        public static final int gesturepwd_unlock_text=0x7f08043d;
        public static final int gsm_sms_rule=0x7f08043e;
        public static final int immediate_contact=0x7f08043f;
        public static final int limit_severity_6=0x7f080440;
        public static final int mail_contact=0x7f080441;
        public static final int mail_preference_signature_title=0x7f080442;
        public static final int mail_set_alias_feture_not_mobile_number=0x7f080443;
        public static final int mailsubscriptions_label=0x7f080444;
        public static final int network_unavailable=0x7f080445;
        public static final int ok_action=0x7f080446;
        public static final int postcard_gen_title=0x7f080447;
        public static final int provider_register_successful_btn=0x7f080448;
        public static final int recipient_invalid_prompt=0x7f080449;
        public static final int send_new_postcard_action=0x7f08044a;
        public static final int submit_tips=0x7f080450;
        public static final int sure_cancel=0x7f080451;
        public static final int the_free_full_capacity=0x7f080452;
        public static final int wechat_app_id=0x7f080453;
        public static final int wxapi_cancel=0x7f080454;
        public static final int wxapi_denied=0x7f080455;
        public static final int wxapi_other_error=0x7f080456;
        public static final int wxapi_success=0x7f080457;
        /** S2（其他版本的界面）的资源，entry 0x740 起 */
        public static final int gesture_lock_setting_title = 0x7f080740;
        public static final int new_mail_notify_title = 0x7f080741;
        public static final int feedback_content_hint_suggest = 0x7f080742;
        public static final int feedback_content_hint_problem = 0x7f080743;
        public static final int feedback_content_hint_experience = 0x7f080744;
        public static final int feedback_content_hint_other = 0x7f080745;
        public static final int feedback_contact_hint = 0x7f080746;
        public static final int feedback_url = 0x7f080747;
        public static final int feedback_submit_ok = 0x7f080748;
        public static final int feedback_submit_failed = 0x7f080749;
        public static final int sender_name_title = 0x7f080700;
        /** J2（189登录与代收邮箱）的资源，entry 0x660 起 */
        public static final int m189_register_sms_number = 0x7f080660;
        public static final int m189_register_sms_text = 0x7f080661;
        /** S3（其他版本的界面）的资源，entry 0x780 起 */
        public static final int sms_verify_title = 0x7f080780;
        public static final int sms_verify_phone_hint = 0x7f080781;
        public static final int sms_verify_code_empty = 0x7f080782;
        public static final int sms_verify_resend = 0x7f080783;
        public static final int sms_verify_countdown = 0x7f080784;
    }

    /**
     * Entry indices are not in name order here. Theme_K9Dialog is 0x7f0c0000, while ActionBar is
     * 0x7f0c0004, so don't assume adjacent fields have adjacent IDs. A dot in a style name appears in
     * the field as an underscore.
     */
    public static final class style {
        public static final int ActionBar = 0x7f0c0004;
        public static final int ActionBarHomeItem = 0x7f0c0007;
        public static final int ActionBarHomeLogo = 0x7f0c0008;
        public static final int ActionBarItem = 0x7f0c0005;
        /**
         * This field is separate from ActionBarItem at 0x7f0c0005, with its own ID 0x7f0c0006.
         * Referencing one never applies the other.
         */
        public static final int ActionBarItem_back = 0x7f0c0006;
        public static final int ActionBarProgressBar = 0x7f0c0009;
        public static final int BottomBarButton = 0x7f0c0021;
        public static final int CustomListView = 0x7f0c001f;
        public static final int CustomWindowTitleBackground = 0x7f0c000d;
        public static final int CustomWindowTitleText = 0x7f0c000e;
        public static final int Default_MailTitleBar = 0x7f0c0014;
        public static final int Default_MailTitleBar01 = 0x7f0c0015;
        public static final int Default_NoTitleBar = 0x7f0c0013;
        public static final int MailContactHeadTV = 0x7f0c001c;
        public static final int MailContactTextView = 0x7f0c001b;
        public static final int MailTitleBackground = 0x7f0c0017;
        public static final int MailTitleTitleText = 0x7f0c0016;
        public static final int NavigationBar = 0x7f0c001e;
        public static final int SettingTextView = 0x7f0c0020;
        public static final int SettingsCheckBox = 0x7f0c0022;
        /**
         * This is the first style entry (index 0), and it is distinct from the Theme_K9_Dark and
         * Theme_K9_Light themes.
         */
        public static final int Theme_K9Dialog = 0x7f0c0000;
        public static final int Theme_K9_Dark = 0x7f0c0003;
        public static final int Theme_K9_Light = 0x7f0c0002;
        public static final int Transparent = 0x7f0c001d;
        public static final int Widget_K9_AutoCompleteTextView = 0x7f0c0001;
        public static final int accountSetupLabelStyle = 0x7f0c000b;
        public static final int agreementCheckBox = 0x7f0c0011;
        public static final int agreementDialog = 0x7f0c0010;
        public static final int customCheckBox = 0x7f0c000f;
        public static final int customListView = 0x7f0c0012;
        public static final int customRadioButton = 0x7f0c0018;
        public static final int main_tab_bottom = 0x7f0c000c;
        public static final int myDialog = 0x7f0c000a;
        public static final int recommend_keyword_style = 0x7f0c0023;
        public static final int select_dialog = 0x7f0c001a;
        public static final int sys_set_preacitivity = 0x7f0c0019;
    }

    /**
     * Each int constant is a position in the matching int[] below. Reading an attribute at the wrong
     * index returns another attribute's value.
     */
    public static final class styleable {
        /**
         * Index 0 selects Panel[0], 0x7f010000.
         */
        public static final int Panel_animationDuration = 0;
        public static final int Panel_closedHandle = 7;
        public static final int Panel_content = 3;
        public static final int Panel_handle = 2;
        public static final int Panel_linearFlying = 4;
        public static final int Panel_openedHandle = 6;
        public static final int Panel_position = 1;
        public static final int Panel_weight = 5;
        public static final int SmoothButton_transitionDrawable = 0;
        public static final int SmoothButton_transitionDrawableLength = 1;
        public static final int SmoothButton_transitionTextColorDown = 3;
        public static final int SmoothButton_transitionTextColorUp = 2;
        public static final int Switcher_animationDuration = 0;
        public static final int Switcher_decreaseButton = 2;
        public static final int Switcher_idleTimeout = 1;
        public static final int Switcher_increaseButton = 3;
        /**
         * Array order must match the index constants: Panel_content = 3 reads 0x7f010003. Reordering
         * the array without renumbering the constants misreads every attribute.
         */
        public static final int[] Panel = {
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };
        public static final int[] SmoothButton = {
                0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        /**
         * Switcher[0] is the same attribute ID, 0x7f010000, as Panel[0], so animationDuration is one
         * shared attribute. Switcher_animationDuration = 0 reads it.
         */
        public static final int[] Switcher = {
                0x7f010000, 0x7f01000c, 0x7f01000d, 0x7f01000e
        };
        public static final int CustomCircleProgressView_diameter = 0;
        public static final int CustomCircleProgressView_progressColor = 1;
        public static final int CustomCircleProgressView_ringColor = 2;
        public static final int CustomCircleProgressView_fillColor = 3;
        public static final int CustomCircleProgressView_strokeWidth = 4;
        public static final int CustomCircleProgressView_percent = 5;
        public static final int[] CustomCircleProgressView = {
                0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
                0x7f010015, 0x7f010016
        };
    }

    /**
     * XML resources use type byte 0x05, and there are twelve entries, 0x00 to 0x0b, with no gaps.
     * These are compile-time constants, so callers hold copies of the values.
     */
    public static final class xml {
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
}
