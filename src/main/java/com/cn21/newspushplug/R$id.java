package com.cn21.newspushplug;

/**
 * View ids. SettingsActivity never reads these fields. It passes the same names as strings to
 * ResourceReflect, so the string literals there, not these fields, decide which view is found.
 */
public final class R$id {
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
