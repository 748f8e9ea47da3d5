package com.cyrovio.mail21cn;

/**
 * Each int constant is a position in the matching int[] below. Reading an attribute at the wrong
 * index returns another attribute's value.
 */
public final class R$styleable {
    /**
     * Index 0 selects Panel[0], 0x7f010000.
     */
    public static final int Panel_animationDuration = 0;
    public static final int Panel_closedHandle = 7;
    public static final int Panel_content = 3;
    public static final int Panel_handle = 2;
    public static final int Panel_linearFlying = 4;
    public static final int Panel_openedHandle = 6;
    public static final int Panel_position = 1;
    public static final int Panel_weight = 5;
    public static final int SmoothButton_transitionDrawable = 0;
    public static final int SmoothButton_transitionDrawableLength = 1;
    public static final int SmoothButton_transitionTextColorDown = 3;
    public static final int SmoothButton_transitionTextColorUp = 2;
    public static final int Switcher_animationDuration = 0;
    public static final int Switcher_decreaseButton = 2;
    public static final int Switcher_idleTimeout = 1;
    public static final int Switcher_increaseButton = 3;
    /**
     * Array order must match the index constants: Panel_content = 3 reads 0x7f010003. Reordering
     * the array without renumbering the constants misreads every attribute.
     */
    public static final int[] Panel = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
    };
    public static final int[] SmoothButton = {
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
    };
    /**
     * Switcher[0] is the same attribute ID, 0x7f010000, as Panel[0], so animationDuration is one
     * shared attribute. Switcher_animationDuration = 0 reads it.
     */
    public static final int[] Switcher = {
            0x7f010000, 0x7f01000c, 0x7f01000d, 0x7f01000e
    };
}
