package com.cn21.newspushplug;

/**
 * Drawable ids. Two prefixes, newpush_ and newspush_, sit side by side. Any lookup by name string
 * must use the exact spelling listed here, since a near match with the other prefix names a
 * different entry or none. The values are non-final statics read at run time.
 */
public final class R$drawable {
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
