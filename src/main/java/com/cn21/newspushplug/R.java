package com.cn21.newspushplug;

public final class R {
    /**
     * Non-final static ints, so callers read the field at run time instead of inlining a constant.
     */
    public static final class attr {
        public static int newspush_notifyPushNewsIndex = 2130771969;
        public static int notifyAppUpgradeIndex = 2130771968;
    }

    /**
     * Not final, so each use reads the current field value, not a copied constant.
     */
    public static final class color {
        public static int newspush_divider_bg = 2131165190;
        public static int newspush_header_title_color = 2131165187;
        public static int newspush_item_title = 2131165185;
        public static int newspush_list_pressed_bg = 2131165186;
        public static int newspush_setting_item_title = 2131165189;
        public static int newspush_subed_list_bg = 2131165188;
        public static int newspush_white = 2131165184;
    }

    /**
     * Like the other holders here, these ints are mutable statics that callers never inline.
     */
    public static final class dimen {
        public static int activity_horizontal_margin = 2130968576;
        public static int activity_vertical_margin = 2130968577;
        public static int newspush_item_s_img_hight = 2130968579;
        public static int newspush_keywords_size = 2130968582;
        public static int newspush_settings_img_w = 2130968580;
        public static int newspush_settings_item_h = 2130968581;
        public static int newspush_title_size = 2130968578;
    }

    /**
     * Drawable ids. Two prefixes, newpush_ and newspush_, sit side by side. Any lookup by name string
     * must use the exact spelling listed here, since a near match with the other prefix names a
     * different entry or none. The values are non-final statics read at run time.
     */
    public static final class drawable {
        public static int ic_launcher = 2130837504;
        public static int newpush_article_arrow = 2130837505;
        public static int newpush_bglogo_158 = 2130837506;
        public static int newpush_bglogo_428 = 2130837507;
        public static int newpush_icon = 2130837508;
        public static int newpush_list_item_bg = 2130837509;
        public static int newpush_nodata_bg = 2130837510;
        public static int newpush_progress_bar = 2130837511;
        public static int newpush_publish_bg = 2130837512;
        public static int newpush_publish_border_style = 2130837513;
        public static int newpush_publish_img_style = 2130837514;
        public static int newpush_publish_list_style = 2130837515;
        public static int newpush_publish_style = 2130837516;
        public static int newpush_publish_time_bg = 2130837517;
        public static int newspush_about = 2130837518;
        public static int newspush_advice = 2130837519;
        public static int newspush_arrowsss = 2130837520;
        public static int newspush_back = 2130837521;
        public static int newspush_book = 2130837522;
        public static int newspush_booked_16 = 2130837523;
        public static int newspush_cancle = 2130837524;
        public static int newspush_canclebook = 2130837525;
        public static int newspush_clean = 2130837526;
        public static int newspush_close_btn = 2130837527;
        public static int newspush_hot = 2130837528;
        public static int newspush_input = 2130837529;
        public static int newspush_keyword_btn_style = 2130837530;
        public static int newspush_keyword_pressed_style = 2130837531;
        public static int newspush_keyword_style = 2130837532;
        public static int newspush_load_url_fail = 2130837533;
        public static int newspush_load_url_fail2 = 2130837534;
        public static int newspush_loading_fail_style = 2130837535;
        public static int newspush_more = 2130837536;
        public static int newspush_news = 2130837537;
        public static int newspush_novoice = 2130837538;
        public static int newspush_open_btn = 2130837539;
        public static int newspush_pic_item_style = 2130837540;
        public static int newspush_send_btn_normal = 2130837541;
        public static int newspush_send_btn_pressed = 2130837542;
        public static int newspush_send_btn_style = 2130837543;
        public static int newspush_settings = 2130837544;
        public static int newspush_settings_checkbox = 2130837545;
        public static int newspush_textarea_bg = 2130837546;
        public static int newspush_touxiang = 2130837547;
        public static int newspush_voice = 2130837548;
    }

    /**
     * View ids. SettingsActivity never reads these fields. It passes the same names as strings to
     * ResourceReflect, so the string literals there, not these fields, decide which view is found.
     */
    public static final class id {
        public static int LoadingLabel = 2131296285;
        public static int LoadingMask = 2131296283;
        public static int MaskProgressBar = 2131296284;
        public static int account = 2131296261;
        public static int action_settings = 2131296347;
        public static int article_back_btn = 2131296266;
        public static int article_header = 2131296265;
        public static int cache_size_txt = 2131296339;
        public static int clear_cache_img = 2131296337;
        public static int clear_cache_layout = 2131296336;
        public static int clear_cache_txt = 2131296338;
        public static int column_1 = 2131296291;
        public static int column_2 = 2131296294;
        public static int column_3 = 2131296297;
        public static int edit_publish = 2131296262;
        public static int footer = 2131296316;
        public static int get_mqttinfo = 2131296259;
        public static int head_progressBar = 2131296274;
        public static int header = 2131296277;
        /**
         * header_back_btn, novoice_select, hotnews_select, regular_news_select and clear_cache_layout
         * are compared in turn in SettingsActivity.onClick. They must hold distinct values, or a click
         * is taken by whichever branch is tested first.
         */
        public static int header_back_btn = 2131296278;
        public static int header_settings_btn = 2131296279;
        public static int header_title = 2131296267;
        public static int hotnews_img = 2131296331;
        public static int hotnews_layout = 2131296330;
        public static int hotnews_select = 2131296333;
        public static int hotnewse_txt = 2131296332;
        public static int hotwords_news_img = 2131296341;
        public static int hotwords_news_title = 2131296342;
        public static int keyword_1 = 2131296303;
        public static int keyword_2 = 2131296304;
        public static int keyword_3 = 2131296305;
        public static int keyword_sub_img = 2131296310;
        public static int keyword_tv = 2131296280;
        public static int keywords_layout = 2131296302;
        public static int list_footer_layout = 2131296315;
        public static int list_header_layout = 2131296273;
        public static int loading = 2131296308;
        /**
         * loadingFail and loading_fail are separate ids with different values. A lookup by name has to
         * use the exact one meant.
         */
        public static int loadingFail = 2131296281;
        public static int loading_fail = 2131296282;
        public static int more_btn = 2131296313;
        public static int more_btn_txt = 2131296314;
        public static int more_news = 2131296311;
        public static int news_item = 2131296340;
        public static int no_keyword_notify = 2131296300;
        public static int notify_txt = 2131296301;
        public static int novoice_img = 2131296323;
        public static int novoice_layout = 2131296322;
        public static int novoice_select = 2131296325;
        public static int novoice_txt = 2131296324;
        public static int progress = 2131296276;
        public static int publis_big_column = 2131296288;
        public static int publish_big_title = 2131296290;
        public static int publish_bigimg = 2131296289;
        public static int publish_bigimg_item = 2131296287;
        public static int publish_time = 2131296286;
        public static int publish_header = 2131296268;
        public static int publish_item_img_1 = 2131296292;
        public static int publish_item_img_2 = 2131296295;
        public static int publish_item_img_3 = 2131296298;
        public static int publish_item_title_1 = 2131296293;
        public static int publish_item_title_2 = 2131296296;
        public static int publish_item_title_3 = 2131296299;
        public static int publish_list = 2131296263;
        public static int publish_list_bottom = 2131296269;
        public static int publish_no_data = 2131296272;
        public static int pull_to_load_progress = 2131296317;
        public static int push_msg = 2131296260;
        public static int regular_news_img = 2131296327;
        public static int regular_news_layout = 2131296326;
        public static int regular_news_select = 2131296329;
        public static int regular_news_txt = 2131296328;
        public static int reloading_btn = 2131296318;
        public static int server_ip = 2131296256;
        public static int settings_activity_layout = 2131296319;
        public static int settings_content = 2131296321;
        public static int settings_scroll = 2131296320;
        public static int start_btn = 2131296257;
        public static int stop_btn = 2131296258;
        public static int sub_input = 2131296271;
        public static int sub_msg_item = 2131296309;
        public static int sub_msg_item_title = 2131296312;
        public static int sub_title = 2131296334;
        public static int subed_hotwords_list = 2131296346;
        public static int subed_item = 2131296343;
        /**
         * subed_item_txt and subed_item_cancle are looked up inside each inflated keyword row, not in
         * the activity's own layout.
         */
        public static int subed_item_cancle = 2131296345;
        public static int subed_item_txt = 2131296344;
        /**
         * subed_layout is the container that SettingsActivity fills with one inflated row per
         * subscribed keyword.
         */
        public static int subed_layout = 2131296335;
        public static int subed_send_btn = 2131296270;
        public static int tv = 2131296264;
        public static int user_icon = 2131296306;
        public static int user_subed_msg = 2131296307;
        public static int web = 2131296275;
    }

    /**
     * Layout ids. SettingsActivity uses newspush_settings as its content view and inflates
     * newspush_subed_item_layout once per keyword row. Both are resolved by name string.
     */
    public static final class layout {
        public static int activity_main = 2130903040;
        public static int newpush_activity_main = 2130903041;
        public static int newpush_article_header = 2130903042;
        public static int newpush_publish_list = 2130903043;
        public static int newpush_pull_refresh_header_2 = 2130903044;
        public static int newpush_web_layout = 2130903045;
        public static int newspush_header = 2130903046;
        public static int newspush_keyword_textview = 2130903047;
        public static int newspush_loadingfail = 2130903048;
        public static int newspush_masterlayout = 2130903049;
        public static int newspush_publish_list_item = 2130903050;
        public static int newspush_publish_list_item_2 = 2130903051;
        public static int newspush_publish_list_item_3 = 2130903052;
        public static int newspush_publish_list_item_4 = 2130903053;
        public static int newspush_publish_list_item_5 = 2130903054;
        public static int newspush_pull_to_refresh_footer = 2130903055;
        public static int newspush_search_tv = 2130903056;
        public static int newspush_settings = 2130903057;
        public static int newspush_subed_hotwords_list_item = 2130903058;
        public static int newspush_subed_item_layout = 2130903059;
        public static int newspush_subed_list = 2130903060;
    }

    /**
     * Holds a single menu id, and the settings screen inflates no menu.
     */
    public static final class menu {
        public static int main = 2131230720;
    }

    /**
     * String ids. Like the sibling holders, the fields are non-final, so every read happens at run
     * time. Entries are matched by exact name when resolved as strings.
     */
    public static final class string {
        public static int action_settings = 2131034113;
        public static int app_name = 2131034112;
        public static int hello_world = 2131034114;
        public static int newspush_Client_Database_Name = 2131034116;
        public static int newspush_Client_Database_Name_Version = 2131034151;
        public static int newspush_SQLITE_TABLE_NAME_PUBLISH_LIST = 2131034118;
        public static int newspush_allow_push_am_time = 2131034134;
        public static int newspush_allow_push_pm_time = 2131034135;
        public static int newspush_api_server_url_debug_new = 2131034124;
        public static int newspush_api_server_url_new = 2131034123;
        public static int newspush_app_name = 2131034115;
        public static int newspush_editor_publish_article = 2131034122;
        public static int newspush_editor_push_news_repeat_timezone = 2131034126;
        public static int newspush_history_publish_list = 2131034148;
        public static int newspush_json_name_errCode = 2131034120;
        public static int newspush_json_name_rows = 2131034128;
        public static int newspush_json_name_timeInterval = 2131034147;
        public static int newspush_log_tag = 2131034117;
        public static int newspush_notity_title = 2131034129;
        public static int newspush_pref_defValue_allowNightPushNews = 2131034131;
        public static int newspush_pref_defValue_allowNightPushNewsEndTime = 2131034133;
        public static int newspush_pref_defValue_allowNightPushNewsStartTime = 2131034132;
        /**
         * The sound, hot-news and regular-news switch keys used in SettingsActivity are string
         * literals there and have no entry in this list.
         */
        public static int newspush_pref_key_allowNightPushNews = 2131034130;
        /**
         * Names are matched letter for letter, so newspush_pref_key_isFrist and
         * newspush_url_param_name_isFirst are two different entries.
         */
        public static int newspush_pref_key_isFrist = 2131034138;
        public static int newspush_pref_key_push_news_time = 2131034136;
        public static int newspush_pref_key_timeInterval = 2131034139;
        public static int newspush_pref_key_timeInterval_startTime = 2131034140;
        public static int newspush_pref_key_user_account = 2131034137;
        public static int newspush_publish_list = 2131034121;
        public static int newspush_push_news_repeat_timezone = 2131034125;
        public static int newspush_url_param_name_account = 2131034142;
        public static int newspush_url_param_name_appMarket = 2131034144;
        public static int newspush_url_param_name_channelId = 2131034143;
        public static int newspush_url_param_name_channels = 2131034127;
        public static int newspush_url_param_name_days = 2131034150;
        public static int newspush_url_param_name_isFirst = 2131034146;
        public static int newspush_url_param_name_mobileModel = 2131034141;
        public static int newspush_url_param_name_regionIds = 2131034149;
        public static int newspush_url_param_name_url_path = 2131034119;
        public static int newspush_url_param_name_version = 2131034145;
    }

    /**
     * Style ids. Non-final like the other holders, so each access reads the field.
     */
    public static final class style {
        public static int AppBaseTheme = 2131099648;
        public static int AppTheme = 2131099649;
        public static int SettingsCheckBox = 2131099650;
        public static int recommend_keyword_style = 2131099651;
    }
}
