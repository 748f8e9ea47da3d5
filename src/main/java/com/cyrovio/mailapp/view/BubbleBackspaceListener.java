/*
 * Turns backspace into a two-step bubble delete for Text2BubblesViewGroup_sms. With the cursor at
 * position 0 of an empty field, one press highlights the bubble just before the last child, and
 * the next press removes it. The same index is used for addressList and for the child views, so
 * their order must match. The removed entry's text length is added back to maxLength.
 */
package com.cyrovio.mailapp.view;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;

/**
 * 删除键监听事件
 */

class BubbleBackspaceListener implements View.OnKeyListener {

    final Text2BubblesViewGroup_sms group;

    BubbleBackspaceListener(Text2BubblesViewGroup_sms group) {
        this.group = group;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            long downTime = 0;
            // On ACTION_DOWN keyTime comes out near zero, so the block below is skipped. On other
            // actions downTime stays 0, so keyTime is the current epoch time and the block runs.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                downTime = System.currentTimeMillis();
            }

            long keyTime = System.currentTimeMillis() - downTime;
            if (keyTime > 50) {
                keyTime = System.currentTimeMillis();

                int textViewIndex = group.getChildCount() - 2;

                int index = group.editText.getSelectionStart();
                if (index == 0 && group.hasNewAddress && textViewIndex >= 0) {
                    if (group.selectedIndex != -1) {//要删除
                        PhoneAddress address = (PhoneAddress) group.addressList.get(group.selectedIndex);
                        group.addressList.remove(group.selectedIndex);
                        group.removeViewAt(group.selectedIndex);
                        int textLength = 0;
                        String paString = address.toString();
                        if (!TextUtils.isEmpty(paString)) {
                            textLength = paString.length();
                        }
                        group.maxLength = group.maxLength + textLength;
                        group.selectedIndex = -1;

                        group.setLimitText(group.maxLength);
                    } else {//未变色前执行
                        group.selectedIndex = textViewIndex;
                        group.updateBubbleBackgrounds(textViewIndex);
                    }
                }

                // The flag is set after the delete check, so the value set here governs the next
                // backspace event.
                if (group.editText.getText().toString().length() > 0) {
                    group.hasNewAddress = false;
                } else {
                    group.hasNewAddress = true;
                }

                if (group.getChildCount() >= 2) {//已经存在了号码
                    group.editText.setHint("");
                } else {
                    group.editText.setHint(group.hint);
                }
            }
        }
        // Returning false lets the edit text still process the key itself.
        return false;
    }
}
