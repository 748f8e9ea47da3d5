/*
 * Compares two tasks by their progress.getCurrent() values for sorting. Example: lhs 5 and rhs 9
 * returns 1, so rhs is placed before lhs; equal values return 0.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.transfer.TaskResult;

import java.util.Comparator;

// Orders tasks by descending time value.
class TransferTimeComparator implements Comparator<TaskResult> {
    final CloudTransManageActivity activity;

    TransferTimeComparator(CloudTransManageActivity cloudTransManageActivity) {
        this.activity = cloudTransManageActivity;
    }

    public int compare(TaskResult lhs, TaskResult rhs) {
        if (rhs.progress.getCurrent() == lhs.progress.getCurrent()) {
            return 0;
        }
        return rhs.progress.getCurrent() > lhs.progress.getCurrent() ? 1 : -1;
    }
}
