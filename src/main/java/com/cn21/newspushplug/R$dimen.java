package com.cn21.newspushplug;

/**
 * Like the other holders here, these ints are mutable statics that callers never inline.
 */
public final class R$dimen {
    public static int activity_horizontal_margin = 2130968576;
    public static int activity_vertical_margin = 2130968577;
    public static int newspush_item_s_img_hight = 2130968579;
    public static int newspush_keywords_size = 2130968582;
    public static int newspush_settings_img_w = 2130968580;
    public static int newspush_settings_item_h = 2130968581;
    public static int newspush_title_size = 2130968578;
}
