package com.cn21.newspushplug;

/**
 * Not final, so each use reads the current field value, not a copied constant.
 */
public final class R$color {
    public static int newspush_divider_bg = 2131165190;
    public static int newspush_header_title_color = 2131165187;
    public static int newspush_item_title = 2131165185;
    public static int newspush_list_pressed_bg = 2131165186;
    public static int newspush_setting_item_title = 2131165189;
    public static int newspush_subed_list_bg = 2131165188;
    public static int newspush_white = 2131165184;
}
