/*
 * The three modes for quoted text. HIDE is set when reprocessing fails.
 */
package com.cyrovio.mailapp.activity;

enum QuotedTextMode {
    NONE,
    SHOW,
    HIDE
}
