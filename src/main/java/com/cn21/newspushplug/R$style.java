package com.cn21.newspushplug;

/**
 * Style ids. Non-final like the other holders, so each access reads the field.
 */
public final class R$style {
    public static int AppBaseTheme = 2131099648;
    public static int AppTheme = 2131099649;
    public static int SettingsCheckBox = 2131099650;
    public static int recommend_keyword_style = 2131099651;
}
