/*
 * Mirrors each dimension resource identifier from the imported R class as a public static final
 * int with the same name, so layout code can fetch sizes through this class. The class has no
 * instance state, and its constructor does nothing.
 */
package com.cyrovio.mailapp;

import com.cyrovio.mail21cn.R;

/**
 * 为R里面的属性创建一个类
 */
public final class DimenResourceIds {

    /**
     * These are identifiers, not sizes. getDimensionPixelSize rounds the resolved value to whole
     * pixels, getDimensionPixelOffset truncates it, and getDimension returns a float. Each one
     * scales the value for the screen density of the Resources used, so a 48dp value gives 96
     * pixels at density 2.0 and 144 at density 3.0.
     */
    public final static int bottom_tab_padding_up = R.dimen.bottom_tab_padding_up;
    public final static int bottom_tab_font_size = R.dimen.bottom_tab_font_size;
    public final static int actionbar_height = R.dimen.actionbar_height;
    public final static int actionbar_item_height = R.dimen.actionbar_item_height;
    public final static int actionbar_item_width = R.dimen.actionbar_item_width;
    public final static int actionbar_icon_width = R.dimen.actionbar_icon_width;
    public final static int actionbar_icon_height = R.dimen.actionbar_icon_height;
    public final static int colorpicker_onedp = R.dimen.colorpicker_onedp;
    public final static int bottom_height = R.dimen.bottom_height;
    public final static int bottom_tab_padding_drawable = R.dimen.bottom_tab_padding_drawable;
    public final static int button_height = R.dimen.button_height;
    public final static int newspush_item_s_img_hight = R.dimen.newspush_item_s_img_hight;
    public final static int newspush_settings_img_w = R.dimen.newspush_settings_img_w;
    public final static int newspush_settings_item_h = R.dimen.newspush_settings_item_h;
    public final static int newspush_title_size = R.dimen.newspush_title_size;
    public final static int newspush_keywords_size = R.dimen.newspush_keywords_size;
    public final static int mailcontact_first_char = R.dimen.mailcontact_first_char;
    public final static int singlemessage_empty_content = R.dimen.singlemessage_empty_content;
    public final static int button_minWidth = R.dimen.button_minWidth;
    public final static int alpha_offset_height = R.dimen.alpha_offset_height;


    /**
     * The blank lines only group the fields. Every field is read by name, so moving one between
     * groups changes nothing.
     */
    public final static int mailcontact_table_width = R.dimen.mailcontact_table_width;
    public final static int floating_button_to_bottom = R.dimen.floating_button_to_bottom;
    public final static int floating_button_to_right = R.dimen.floating_button_to_right;
    /**
     * The default, max and refreshing heights are separate resources, and nothing here checks that
     * max is at least default. Any such relation must be kept in the resource values themselves.
     */
    public final static int pull_to_refresh_view_defalut_height = R.dimen.pull_to_refresh_view_defalut_height;
    public final static int pull_to_refresh_view_max_height = R.dimen.pull_to_refresh_view_max_height;
    public final static int pull_to_refreshing_view_height = R.dimen.pull_to_refreshing_view_height;
    public final static int rotate_pop_radio = R.dimen.rotate_pop_radio;

    public final static int navigation_bar_height = R.dimen.navigation_bar_height;
    public final static int navigation_bar_button_width = R.dimen.navigation_bar_button_width;
    public final static int navigation_bar_button_height = R.dimen.navigation_bar_button_height;
    public final static int message_list_item_height = R.dimen.message_list_item_height;
    public final static int navigationbar_switch_width = R.dimen.navigationbar_switch_width;
    public final static int cloud_bottom_height = R.dimen.cloud_bottom_height;
    public final static int setting_item_height = R.dimen.setting_item_height;
    public final static int bubble_bottom_size = R.dimen.bubble_bottom_size;
    public final static int complex_edittext_height = R.dimen.complex_edittext_height;
    /**
     * A field added here must name an existing R.dimen entry on its right side, or this class no
     * longer compiles.
     */
    public final static int mail_collection_item_height = R.dimen.mail_collection_item_height;

    /**
     * 构造方法
     */
    public DimenResourceIds() {
    }
}
