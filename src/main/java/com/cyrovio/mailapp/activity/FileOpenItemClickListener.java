/*
 * Opens a finished download when its row in the download list is tapped. It sends an ACTION_VIEW
 * intent for the file, with a MIME type looked up from the file's extension. Rows in other states
 * do nothing. When no viewer can be started, a toast says that no app on the phone can open this
 * type of file.
 */
package com.cyrovio.mailapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.cn21.android.transfer.TaskResult;
import com.cn21.android.utils.MailUtils;
import com.melletix.k9.mail.internet.MimeUtility;

import java.io.File;

class FileOpenItemClickListener implements AdapterView.OnItemClickListener {
    final CloudTransManageActivity activity;

    FileOpenItemClickListener(CloudTransManageActivity cloudTransManageActivity) {
        this.activity = cloudTransManageActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TaskResult task = this.activity.downloadAdapter.getItemAt(position);
        // Only finished downloads (status 4) can be opened
        if (task.status == 4) {
            // The file is taken from downloadPath, under the name held in task.message.
            File targetFile = new File(this.activity.downloadPath, task.message);
            Uri uri = Uri.fromFile(targetFile);
            Intent intent = new Intent();
            // Lets the chosen viewer read the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction("android.intent.action.VIEW");
            String type = MimeUtility.getMimeTypeByExtension(targetFile.getName());
            intent.setDataAndType(uri, type);
            if (!type.equals("*/*")) {
                try {
                    this.activity.startActivity(intent);
                } catch (Exception e) {
                    MailUtils.showToast(this.activity, "文件打开失败，手机无应用支持打开此类型文件。", 0);
                }
            } else {
                MailUtils.showToast(this.activity, "文件打开失败，手机无应用支持打开此类型文件。", 0);
            }
        }
    }
}
