/*
 * Sends one request's content to the mail API. doInBackground opens request.uri through the
 * manager's context and passes the stream, size, MIME type and file name to uploadAttachment, and
 * onPostExecute reports the outcome to the manager's listener. state becomes 1 before execution
 * and 2 in the background, and reaches 3 only after a success.
 */
package com.cyrovio.mailapp.download;

import com.cn21.android.util.RegisteredTask;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.mailapi.data.AttachmentResult;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;
import com.melletix.k9.controller.MessagingController;
import com.melletix.k9.controller.MessagingListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

class DownloadTask extends RegisteredTask<Void, Void, AttachmentResult> {
    // 1: queued, 2: running, 3: finished
    int state;

    DownloadManager manager;
    DownloadRequest request;

    protected DownloadTask() {
        super(null);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        state = 1;
    }

    @Override
    protected AttachmentResult doInBackground(Void... params) {
        AttachmentResult result = null;

        state = 2;
        try {
            InputStream in = manager.context.getContentResolver().openInputStream(request.uri);
            result = manager.mailClient.uploadAttachment(in, request.size, request.mimeType, request.fileName);
        } catch (CancellationException e) {
            e.printStackTrace();

            // Cancellation, API errors and I/O errors all return null, which onPostExecute reports
            // through onFailure.
            return null;
        } catch (MailAPIException e) {
            e.printStackTrace();
            // error 10: the password was rejected, notify the listeners
            if (e.getErrorCode() == 10) {
                // Every listener registered with the messaging controller receives the manager's
                // cacheDir.
                for (MessagingListener listener : MessagingController.getInstance(Mail189App.app).getListeners()) {
                    listener.notifyPassWordErrorException(manager.cacheDir);
                }
            }

            return null;
        } catch (IOException e) {
            e.printStackTrace();

            return null;
        }

        return result;
    }

    @Override
    protected void onPostExecute(AttachmentResult result) {
        super.onPostExecute(result);
        if (result == null) {
            manager.listener.onFailure();
        } else {
            manager.listener.onSuccess(result, request.uniqueId);
            // state becomes 3 only after onSuccess returns, so the listener still sees 2, and a
            // failed task stays at 2.
            state = 3;
        }
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
