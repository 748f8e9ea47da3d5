package com.cyrovio.mail21cn;

/**
 * Entry indices are not in name order here. Theme_K9Dialog is 0x7f0c0000, while ActionBar is
 * 0x7f0c0004, so don't assume adjacent fields have adjacent IDs. A dot in a style name appears in
 * the field as an underscore.
 */
public final class R$style {
    public static final int ActionBar = 0x7f0c0004;
    public static final int ActionBarHomeItem = 0x7f0c0007;
    public static final int ActionBarHomeLogo = 0x7f0c0008;
    public static final int ActionBarItem = 0x7f0c0005;
    /**
     * This field is separate from ActionBarItem at 0x7f0c0005, with its own ID 0x7f0c0006.
     * Referencing one never applies the other.
     */
    public static final int ActionBarItem_back = 0x7f0c0006;
    public static final int ActionBarProgressBar = 0x7f0c0009;
    public static final int BottomBarButton = 0x7f0c0021;
    public static final int CustomListView = 0x7f0c001f;
    public static final int CustomWindowTitleBackground = 0x7f0c000d;
    public static final int CustomWindowTitleText = 0x7f0c000e;
    public static final int Default_MailTitleBar = 0x7f0c0014;
    public static final int Default_MailTitleBar01 = 0x7f0c0015;
    public static final int Default_NoTitleBar = 0x7f0c0013;
    public static final int MailContactHeadTV = 0x7f0c001c;
    public static final int MailContactTextView = 0x7f0c001b;
    public static final int MailTitleBackground = 0x7f0c0017;
    public static final int MailTitleTitleText = 0x7f0c0016;
    public static final int NavigationBar = 0x7f0c001e;
    public static final int SettingTextView = 0x7f0c0020;
    public static final int SettingsCheckBox = 0x7f0c0022;
    /**
     * This is the first style entry (index 0), and it is distinct from the Theme_K9_Dark and
     * Theme_K9_Light themes.
     */
    public static final int Theme_K9Dialog = 0x7f0c0000;
    public static final int Theme_K9_Dark = 0x7f0c0003;
    public static final int Theme_K9_Light = 0x7f0c0002;
    public static final int Transparent = 0x7f0c001d;
    public static final int Widget_K9_AutoCompleteTextView = 0x7f0c0001;
    public static final int accountSetupLabelStyle = 0x7f0c000b;
    public static final int agreementCheckBox = 0x7f0c0011;
    public static final int agreementDialog = 0x7f0c0010;
    public static final int customCheckBox = 0x7f0c000f;
    public static final int customListView = 0x7f0c0012;
    public static final int customRadioButton = 0x7f0c0018;
    public static final int main_tab_bottom = 0x7f0c000c;
    public static final int myDialog = 0x7f0c000a;
    public static final int recommend_keyword_style = 0x7f0c0023;
    public static final int select_dialog = 0x7f0c001a;
    public static final int sys_set_preacitivity = 0x7f0c0019;
}
