package com.cn21.newspushplug;

/**
 * Non-final static ints, so callers read the field at run time instead of inlining a constant.
 */
public final class R$attr {
    public static int newspush_notifyPushNewsIndex = 2130771969;
    public static int notifyAppUpgradeIndex = 2130771968;
}
