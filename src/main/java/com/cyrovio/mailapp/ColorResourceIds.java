/*
 * Mirrors each color resource identifier from the imported R class as a public static final int
 * with the same name, so callers can look up colors through this class. The numbers are resource
 * identifiers that must be resolved against the current Resources. They are not color values
 * themselves. The class has no instance state, and its constructor does nothing.
 */
package com.cyrovio.mailapp;

import com.cyrovio.mail21cn.R;

/**
 * 为R里面的属性创建一个类
 */
public final class ColorResourceIds {

    /**
     * Resolve one of these before drawing with it, for example with Resources.getColor. Passing
     * the identifier straight into a setter that expects an ARGB color, such as setTextColor(int)
     * or setBackgroundColor, paints with a meaningless color instead of failing.
     */
    public final static int message_list_item_footer_background = R.color.message_list_item_footer_background;
    public final static int message_view_header_background = R.color.message_view_header_background;
    public final static int actionbar_separator = R.color.actionbar_separator;
    public final static int actionbar_title = R.color.actionbar_title;
    /**
     * The start and end colors are separate resources, and nothing in this class relates them, so
     * changing one leaves the other as it is.
     */
    public final static int actionbar_background_start = R.color.actionbar_background_start;
    public final static int actionbar_background_end = R.color.actionbar_background_end;
    public final static int actionbar_background = R.color.actionbar_background;
    public final static int actionbar_background_p = R.color.actionbar_background_p;
    public final static int message_list_item_background = R.color.message_list_item_background;
    /**
     * Like every field here, this holds the identifier of the color named transparent, not a
     * color. Comparing it with zero or with a color constant says nothing about its value.
     */
    public final static int transparent = R.color.transparent;
    public final static int window_bg = R.color.window_bg;
    public final static int setting_window_bg = R.color.setting_window_bg;
    public final static int title_bg = R.color.title_bg;
    /**
     * Paired names such as unselected and selected, normal and pressed, or enable and not_enable
     * each point to distinct resources. Any switching between them is not done in this class.
     */
    public final static int button_unselected = R.color.button_unselected;
    public final static int button_selected = R.color.button_selected;
    public final static int chat_title_name = R.color.chat_title_name;
    public final static int info_panel_bg = R.color.info_panel_bg;
    public final static int traffic_bg = R.color.traffic_bg;
    public final static int traffic_txt = R.color.traffic_txt;
    public final static int traffic_data = R.color.traffic_data;
    public final static int menu_more_default = R.color.menu_more_default;
    public final static int menu_more_pressed = R.color.menu_more_pressed;
    /**
     * button_text_color and button_text_colors, further below, are different resources despite
     * their near names, so one cannot stand in for the other.
     */
    public final static int button_text_color = R.color.button_text_color;
    public final static int checkbox_front_color = R.color.checkbox_front_color;
    public final static int background_color = R.color.background_color;
    public final static int etrans_select = R.color.etrans_select;
    public final static int etrans_nomal = R.color.etrans_nomal;
    public final static int etrans_item_prase = R.color.etrans_item_prase;
    public final static int etrans_item_nomal = R.color.etrans_item_nomal;
    public final static int pressed_state_blue = R.color.pressed_state_blue;
    public final static int text_anhui_color = R.color.text_anhui_color;
    public final static int contains_button = R.color.contains_button;
    public final static int divider_line_color = R.color.divider_line_color;
    public final static int bottom_button_background_normal = R.color.bottom_button_background_normal;
    public final static int mailcontact_prompt_background = R.color.mailcontact_prompt_background;
    public final static int popup_window_item_press_bg = R.color.popup_window_item_press_bg;
    public final static int popup_window_item_unpress_bg = R.color.popup_window_item_unpress_bg;
    public final static int navigation_button_view_press_bg = R.color.navigation_button_view_press_bg;
    public final static int list_item_unpress_bg = R.color.list_item_unpress_bg;
    public final static int list_item_press_bg = R.color.list_item_press_bg;
    public final static int bottom_button_view_press_bg = R.color.bottom_button_view_press_bg;
    public final static int attachment_download_progress_view_bg = R.color.attachment_download_progress_view_bg;
    public final static int attachment_download_progress_text = R.color.attachment_download_progress_text;
    public final static int message_view_textview = R.color.message_view_textview;
    public final static int message_view_edittext = R.color.message_view_edittext;
    public final static int contact_edit_activity_textview = R.color.contact_edit_activity_textview;
    public final static int contact_edit_activity_edittext = R.color.contact_edit_activity_edittext;
    public final static int conversatioin_item_content = R.color.conversatioin_item_content;
    public final static int conversatioin_item_subject = R.color.conversatioin_item_subject;
    public final static int popup_window_item_text = R.color.popup_window_item_text;
    public final static int longpress_state_blue = R.color.longpress_state_blue;
    public final static int normal_state_white = R.color.normal_state_white;
    public final static int pressed_state_white = R.color.pressed_state_white;
    public final static int dark_state_white = R.color.dark_state_white;
    public final static int text_color = R.color.text_color;
    public final static int nomal_state_blue = R.color.nomal_state_blue;
    public final static int contact_select_not_enable = R.color.contact_select_not_enable;
    public final static int contact_select_enable = R.color.contact_select_enable;
    public final static int bottom_bg_nomal = R.color.bottom_bg_nomal;
    public final static int bottom_bg_pressed = R.color.bottom_bg_pressed;
    public final static int login_text_color = R.color.login_text_color;
    public final static int dialog_btn_color = R.color.dialog_btn_color;
    public final static int newspush_white = R.color.newspush_white;
    public final static int newspush_item_title = R.color.newspush_item_title;
    public final static int newspush_list_pressed_bg = R.color.newspush_list_pressed_bg;
    public final static int newspush_header_title_color = R.color.newspush_header_title_color;
    public final static int newspush_subed_list_bg = R.color.newspush_subed_list_bg;
    public final static int newspush_setting_item_title = R.color.newspush_setting_item_title;
    public final static int newspush_divider_bg = R.color.newspush_divider_bg;
    public final static int black_text_color = R.color.black_text_color;
    /**
     * A color resource may be defined in XML as a selector. If this one is, it has to be read as a
     * ColorStateList, for example with Resources.getColorStateList, because getColor returns only
     * the default color of a state list.
     */
    public final static int button_text_colors = R.color.button_text_colors;
    public final static int cloudatt_cancel_text_color = R.color.cloudatt_cancel_text_color;
    public final static int white_text_color = R.color.white_text_color;
    /**
     * To add a color, define it in the resources and add a field here whose right side names the
     * same R.color entry. The compiler rejects a field whose resource does not exist.
     */
    public final static int gray_text_color = R.color.gray_text_color;

    /**
     * 构造方法
     */
    public ColorResourceIds() {
    }
}
