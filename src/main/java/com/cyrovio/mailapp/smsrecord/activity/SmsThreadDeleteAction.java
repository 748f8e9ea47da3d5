/*
 * Handles the edit-mode delete button. When notified, it collects every index whose checkStates
 * entry is true and sorts them with IntegerAscComparator. If any are selected it asks the activity
 * to confirm deleting them; otherwise it only shows a toast. getCount returns the delete icon's
 * drawable id rather than a count.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.widget.Toast;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.view.ItemCountProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 编辑模式的顶栏删除的响应
 */
class SmsThreadDeleteAction implements ItemCountProvider {
    final SmsThreadActivity activity;

    SmsThreadDeleteAction(SmsThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyChanged() {
        // The loop walks indexes upward, so with items 0, 3 and 5 checked the list is already [0,
        // 3, 5] before sorting.
        List<Integer> indexArray = new ArrayList<Integer>(); // 收集被选中的thread索引
        int len = activity.checkStates.size(); // 总的thread数量（布尔数组的数量）
        for (int index = 0; index < len; ++index) {
            if (activity.checkStates.get(index)) { // 如果索引对应的项目已选中，则收集该索引
                indexArray.add(index);
            }
        }

        // An empty selection stops here and never reaches confirmDelete.
        if (indexArray.isEmpty()) { // 没有可供删除的项目
            MailUtils.showCenteredToastWithDuration(activity, "没有选择任何短信", Toast.LENGTH_SHORT);
        } else {
            Integer[] positions = indexArray.toArray(new Integer[indexArray.size()]); // 需要删除的索引列表
            Arrays.sort(positions, new IntegerAscComparator(this));
            activity.confirmDelete("是否删除所选短信记录?", positions);
        }
    }

    @Override
    public int getCount() {
        return DrawableIds.delete_icon;
    }
}
