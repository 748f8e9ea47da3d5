package com.cn21.newspushplug;

/**
 * Holds a single menu id, and the settings screen inflates no menu.
 */
public final class R$menu {
    public static int main = 2131230720;
}
