/*
 * Handles taps on a recipient bubble in Text2BubblesViewGroup_sms. The first tap selects and
 * highlights the bubble and brings up the keyboard; a tap on the already selected bubble deletes
 * it. Deletion removes the entry from addressList and the view at the same index, then adds the
 * entry's text length back to maxLength.
 */
package com.cyrovio.mailapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrovio.mailapp.smsrecord.bean.PhoneAddress;

/**
 * 气泡点击事件
 */
class BubbleClickListener implements View.OnClickListener {

    final Text2BubblesViewGroup_sms group;

    private final LinearLayout layout;

    private final TextView tagView;


    BubbleClickListener(Text2BubblesViewGroup_sms group, LinearLayout layout, TextView tagView) {
        this.group = group;
        this.layout = layout;
        this.tagView = tagView;
    }

    @Override
    public void onClick(View view) {
        // The index is looked up on each click rather than stored, so it stays right after earlier
        // bubbles have been removed.
        int indexOfChild = group.indexOfChild(layout);

        if (group.selectedIndex != -1 && indexOfChild == group.selectedIndex) {
            //删除选中的地址
            group.selectedIndex = -1;

            //删除整个PhoneAddress
            PhoneAddress pa = (PhoneAddress) tagView.getTag();
            group.addressList.remove(indexOfChild);

            group.removeViewAt(indexOfChild);
            //调用requestLayout()及更新ViewGroup内容
            group.requestLayout();

            // With one child or none, no bubble remains, so the hint is shown again.
            if (group.getChildCount() > 1) {//已经存在了号码
                group.editText.setHint("");
            } else {
                group.editText.setHint(group.hint);
            }

            int textLength = 0;
            String paString = pa.toString();
            if (!TextUtils.isEmpty(paString)) {
                textLength = paString.length();
            }

            group.maxLength = group.maxLength + textLength;
            group.setLimitText(group.maxLength);
        } else {
            group.selectedIndex = indexOfChild;
            group.updateBubbleBackgrounds(indexOfChild);
            // Focus goes to the edit text first so the soft keyboard has a target to attach to.
            group.editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) group.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(group.editText, 0);
        }
    }
}
