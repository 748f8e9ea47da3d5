package com.cn21.newspushplug;

/**
 * String ids. Like the sibling holders, the fields are non-final, so every read happens at run
 * time. Entries are matched by exact name when resolved as strings.
 */
public final class R$string {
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
