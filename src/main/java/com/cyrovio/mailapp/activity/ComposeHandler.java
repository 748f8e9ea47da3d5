/*
 * Receives messages on the compose screen's thread and turns each message code into a UI change.
 * It toggles the title bar progress indicator, shows toasts for skipped attachments, a saved draft
 * or a discarded draft, and refreshes the title. Codes it does not know go to the default Handler
 * processing.
 */
package com.cyrovio.mailapp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.cyrovio.mail21cn.R;

class ComposeHandler extends Handler
{

    /**
     * Only the two progress codes can be named by other classes; the other codes are private to
     * this handler.
     */
    static final int MSG_PROGRESS_ON = 1;

    static final int MSG_PROGRESS_OFF = 2;

    private static final int MSG_UPDATE_TITLE = 3;

    private static final int MSG_SKIPPED_ATTACHMENTS = 4;

    private static final int MSG_SAVED_DRAFT = 5;

    private static final int MSG_DISCARDED_DRAFT = 6;

    final MessageCompose compose;

    ComposeHandler(final MessageCompose compose) {

        // The no-argument super constructor ties the handler to the Looper of the thread that
        // creates it, so it must be built on the UI thread for the toast and view calls to work.
        super();
        this.compose = compose;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case MSG_PROGRESS_ON:
                compose.setProgressBarIndeterminateVisibility(true);
                break;
            case MSG_PROGRESS_OFF:
                compose.setProgressBarIndeterminateVisibility(false);
                break;
            case MSG_SKIPPED_ATTACHMENTS:
                // 跳过了几个附件
                // 生成toast显示该信息
                Toast toast = Toast.makeText(compose,
                    compose.getString(R.string.message_compose_attachments_skipped_toast),
                    Toast.LENGTH_LONG);
                // Centers the toast, then shifts it 150 pixels up from the middle.
                toast.setGravity(Gravity.CENTER, 0, -150);
                toast.show();
                break;
            case MSG_SAVED_DRAFT:
                // 保存草稿
                Toast.makeText(compose, compose.getString(R.string.message_saved_toast),
                    Toast.LENGTH_LONG).show();
                break;
            case MSG_DISCARDED_DRAFT:
                // 放弃草稿
                Toast.makeText(compose, compose.getString(R.string.message_discarded_toast),
                    Toast.LENGTH_LONG).show();
                break;
            case MSG_UPDATE_TITLE:
                compose.updateTitle();
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
