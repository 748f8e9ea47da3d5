/*
 * Queues folder-screen UI updates as messages, and handleMessage applies them to the activity's
 * list view, adapter and progress indicator on the thread whose looper the handler was built on.
 * The send methods may be called from other threads. The activity's listView and folderAdapter
 * must exist before a message is handled.
 */
package com.cyrovio.mailapp.activity;

import android.os.Handler;
import android.os.Message;

// Message codes: 2 = progress indicator, 3 = folder list refresh, 4 = scroll to position.
class ChooseFolderHandler extends Handler {
    final ChooseFolderActivity activity;

    ChooseFolderHandler(ChooseFolderActivity chooseFolderActivity) {
        this.activity = chooseFolderActivity;
    }

    public void sendFolderListRefresh() {
        sendEmptyMessage(3);
    }

    public void scrollToPosition(int pos) {
        Message msg = new Message();
        msg.what = 4;
        msg.arg1 = pos;
        sendMessage(msg);
    }

    public void setLoading(boolean on) {
        Message msg = new Message();
        msg.what = 2;
        // Message carries only int arguments, so the flag travels as 1 or 0, and handleMessage
        // treats any non-zero value as visible.
        msg.arg1 = on ? 1 : 0;
        sendMessage(msg);
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                this.activity.listView.setSelection(msg.arg1);
                break;
            case 2:
                this.activity.setProgressBarIndeterminateVisibility(msg.arg1 != 0);
                break;
            case 3:
                this.activity.folderAdapter.notifyDataSetChanged();
                this.activity.listView.setTextFilterEnabled(true);
                break;
        }
    }
}
