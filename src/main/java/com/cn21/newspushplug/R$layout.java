package com.cn21.newspushplug;

/**
 * Layout ids. SettingsActivity uses newspush_settings as its content view and inflates
 * newspush_subed_item_layout once per keyword row. Both are resolved by name string.
 */
public final class R$layout {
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
