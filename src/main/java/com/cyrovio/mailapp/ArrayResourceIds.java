/*
 * Mirrors each array resource identifier from the imported R class as a public static final int
 * with the same name, so other code can refer to arrays through this class instead of through R.
 * None of the fields can change once the class is initialized. The class holds no instance state,
 * and its constructor does nothing.
 */
package com.cyrovio.mailapp;

import com.cyrovio.mail21cn.R;

/**
 * 为R里面的属性创建一个类
 */
public final class ArrayResourceIds {

    /**
     * Each value is the identifier of an array resource, not the array itself. Pass it to the
     * Resources getter that matches how the array is declared in XML, such as getStringArray for a
     * string-array, to get the items. Fields ending in _entries and _values come in pairs under
     * one prefix. Where code reads both arrays of a pair by the same index, the two XML arrays
     * must keep the same length and order, or a lookup would return a label for the wrong value or
     * run past the end.
     */
    public final static int account_settings_check_frequency_entries = R.array.account_settings_check_frequency_entries;
    public final static int account_settings_check_frequency_values = R.array.account_settings_check_frequency_values;
    /**
     * When the R field on the right is a compile-time constant, Java copies its number into every
     * class that reads these fields. After resources change, those callers must be recompiled
     * along with this class to see the new identifier.
     */
    public final static int account_settings_display_count_entries = R.array.account_settings_display_count_entries;
    public final static int account_settings_display_count_values = R.array.account_settings_display_count_values;
    public final static int account_settings_message_age_entries = R.array.account_settings_message_age_entries;
    public final static int account_settings_message_age_values = R.array.account_settings_message_age_values;
    public final static int account_settings_autodownload_message_size_entries = R.array.account_settings_autodownload_message_size_entries;
    public final static int account_settings_autodownload_message_size_values = R.array.account_settings_autodownload_message_size_values;
    public final static int account_settings_folder_display_mode_entries = R.array.account_settings_folder_display_mode_entries;
    public final static int account_settings_folder_display_mode_values = R.array.account_settings_folder_display_mode_values;
    public final static int account_settings_show_pictures_entries = R.array.account_settings_show_pictures_entries;
    public final static int account_settings_show_pictures_values = R.array.account_settings_show_pictures_values;
    public final static int account_settings_searchable_entries = R.array.account_settings_searchable_entries;
    public final static int account_settings_searchable_values = R.array.account_settings_searchable_values;
    public final static int account_settings_folder_sync_mode_entries = R.array.account_settings_folder_sync_mode_entries;
    public final static int account_settings_folder_sync_mode_values = R.array.account_settings_folder_sync_mode_values;
    public final static int account_settings_folder_push_mode_entries = R.array.account_settings_folder_push_mode_entries;
    public final static int account_settings_folder_push_mode_values = R.array.account_settings_folder_push_mode_values;
    public final static int account_settings_push_limit_entries = R.array.account_settings_push_limit_entries;
    public final static int account_settings_push_limit_values = R.array.account_settings_push_limit_values;
    public final static int account_settings_folder_target_mode_entries = R.array.account_settings_folder_target_mode_entries;
    public final static int account_settings_folder_target_mode_values = R.array.account_settings_folder_target_mode_values;
    /**
     * The folder_settings arrays are separate resources from the account_settings arrays of
     * similar name above, so editing one list leaves the other unchanged.
     */
    public final static int folder_settings_folder_display_mode_entries = R.array.folder_settings_folder_display_mode_entries;
    public final static int folder_settings_folder_display_mode_values = R.array.folder_settings_folder_display_mode_values;
    public final static int folder_settings_folder_sync_mode_entries = R.array.folder_settings_folder_sync_mode_entries;
    public final static int folder_settings_folder_sync_mode_values = R.array.folder_settings_folder_sync_mode_values;
    public final static int folder_settings_folder_push_mode_entries = R.array.folder_settings_folder_push_mode_entries;
    public final static int folder_settings_folder_push_mode_values = R.array.folder_settings_folder_push_mode_values;
    /**
     * Renaming or deleting a resource stops this line from compiling, because the R field on the
     * right no longer exists. The field name on the left must then be kept, or changed together
     * with every caller.
     */
    public final static int account_setup_delete_policy_entries = R.array.account_setup_delete_policy_entries;
    public final static int account_setup_delete_policy_values = R.array.account_setup_delete_policy_values;
    public final static int account_setup_expunge_policy_entries = R.array.account_setup_expunge_policy_entries;
    public final static int account_setup_expunge_policy_values = R.array.account_setup_expunge_policy_values;
    public final static int settings_language_entries = R.array.settings_language_entries;
    public final static int settings_language_values = R.array.settings_language_values;
    /**
     * Unlike its neighbours, this array has no _entries or _values partner, and nothing here ties
     * it to another array.
     */
    public final static int supported_languages = R.array.supported_languages;
    public final static int settings_theme_entries = R.array.settings_theme_entries;
    public final static int settings_theme_values = R.array.settings_theme_values;
    public final static int background_ops_entries = R.array.background_ops_entries;
    public final static int background_ops_values = R.array.background_ops_values;
    public final static int date_formats = R.array.date_formats;
    public final static int font_entries = R.array.font_entries;
    public final static int font_values = R.array.font_values;
    /**
     * These webview font arrays form their own pair, separate from the font pair just above.
     */
    public final static int font_entries_webview = R.array.font_entries_webview;
    public final static int font_values_webview = R.array.font_values_webview;
    public final static int idle_refresh_period_entries = R.array.idle_refresh_period_entries;
    public final static int idle_refresh_period_values = R.array.idle_refresh_period_values;
    public final static int account_settings_vibrate_pattern_entries = R.array.account_settings_vibrate_pattern_entries;
    public final static int account_settings_vibrate_pattern_values = R.array.account_settings_vibrate_pattern_values;
    public final static int account_settings_vibrate_times_label = R.array.account_settings_vibrate_times_label;
    public final static int account_settings_crypto_app_entries = R.array.account_settings_crypto_app_entries;
    public final static int account_settings_crypto_app_values = R.array.account_settings_crypto_app_values;
    /**
     * Here the _values field comes before its _entries partner. Declaration order in this class
     * has no effect, since each field is read by name.
     */
    public final static int settings_preview_lines_values = R.array.settings_preview_lines_values;
    public final static int settings_preview_lines_entries = R.array.settings_preview_lines_entries;
    public final static int account_settings_quote_style_entries = R.array.account_settings_quote_style_entries;
    public final static int account_settings_quote_style_values = R.array.account_settings_quote_style_values;
    public final static int account_settings_message_format_entries = R.array.account_settings_message_format_entries;
    public final static int account_settings_message_format_values = R.array.account_settings_message_format_values;
    public final static int group_items = R.array.group_items;
    public final static int account_settings_show_frech_item = R.array.account_settings_show_frech_item;
    public final static int account_settings_show_frech_item_values = R.array.account_settings_show_frech_item_values;
    public final static int account_settings_show_frech_item_title = R.array.account_settings_show_frech_item_title;
    public final static int select = R.array.select;
    /**
     * If help_titles and help_answers are read together by one index, both XML arrays must keep
     * the same length and order, as with the _entries and _values pairs.
     */
    public final static int help_titles = R.array.help_titles;
    public final static int help_answers = R.array.help_answers;

    /**
     * 构造方法
     */
    public ArrayResourceIds() {
    }
}
