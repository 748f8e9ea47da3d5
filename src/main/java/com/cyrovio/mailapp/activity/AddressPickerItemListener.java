/*
 * Handles a choice in the address-source picker. Each of the three rows logs an analytics event
 * and opens a compose dialog whose id is the field position plus 8. The picker is closed
 * afterwards.
 */
package com.cyrovio.mailapp.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.cn21.android.utils.MailUtils;
import com.umeng.analytics.MobclickAgent;

class AddressPickerItemListener implements ChooseItemCallback {
    final MessageCompose compose;
    int position;

    public AddressPickerItemListener(MessageCompose compose,int position){
        this.compose = compose;
        this.position = position;
    }

    @Override
    public void onItemChosen(AdapterView<?> parent, View view, int which, long id, Dialog addrChooseDialog) {
        // which is the tapped row. Row 0 passes 1, row 1 passes 3 and row 2 passes 2 as the second
        // showDialog argument. With position 1 the dialog id is 9 for every row, and any other row
        // only closes the picker.
        switch (which) {
        case 0:
            MobclickAgent.onEvent(compose,"LocalAddr");
            // 导入本地通讯录
            compose.showDialog(position + 8,
                    1);
            break;
        case 1:
            // 导入最近联系人
            MobclickAgent.onEvent(compose,"RecentAddr");
            compose.showDialog(position + 8,
                    3);
            break;

        case 2:
            // 导入个人邮箱联系人
            MobclickAgent.onEvent(compose,"MailAddr");
            // Row 2 opens the dialog only when the account email contains "@189". Any other
            // address gets a long toast and no dialog.
            if (!compose.account.getEmail().contains("@189"))
            {
                MailUtils.showLongToast(compose,
                        "非189邮箱用户不支持该功能");
            } else {
                compose.showDialog(position + 8,
                        2);
            }
            break;
        default:
            break;
        }
        // Closing runs after every branch, including the toast branch, and is skipped when the
        // picker is null or already hidden.
        if (addrChooseDialog!=null && addrChooseDialog.isShowing()) {
            addrChooseDialog.dismiss();
        }
    }

}
