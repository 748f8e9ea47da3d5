/*
 * Receives download callbacks for one view and one progress label and applies the results on the
 * UI thread of the activity held by DownLoadImageUtil. When a download finishes, it decodes the
 * cached file, named by the MD5 of the URL, on the calling thread and posts it to the view only if
 * the view still carries that URL as its tag, checking again inside the posted task. Progress
 * updates write a percentage into the label under the same tag check. Both views are held weakly,
 * so a collected view or activity silently ends the callback.
 */
package com.cn21.newspushplug.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.newspushplug.listener.ClientDownloadImageFeedbackListener;

import java.lang.ref.WeakReference;

class DownloadImageFeedbackListener implements ClientDownloadImageFeedbackListener {
    /**
     * Gives access to the shared weak activity reference.
     */
    final DownLoadImageUtil util;

    private WeakReference<View> viewRef = null;
    private WeakReference<TextView> textViewRef = null;
    private int ratio = -1;

    public DownloadImageFeedbackListener(DownLoadImageUtil util, View view, TextView textView,
            int ratio) {
        this.util = util;
        viewRef = new WeakReference<View>(view);
        textViewRef = new WeakReference<TextView>(textView);
        this.ratio = ratio;
    }

    @Override
    public void onDownloadFinish(final DownloadFiles.DownloadObject object) {
        // Uses the same MD5 naming as seekImgCache, so this checks the same cache path that
        // seekImgCache reads.
        String fileName = SecurityUtil.md5(object.fileDownUrl);
        Activity ac = util.contextRef.get();
        if (ac != null) {
            boolean isExist = FileSystemUtil.fileIsExist(ClientUtil.getHTML5CacheImageDir(ac)
                    .getAbsolutePath(), fileName);
            if (isExist) {
                final Activity activity = ac;
                String filePath = ClientUtil.getCacheImageUrl(activity, fileName);
                try {
                    final View view = this.viewRef.get();
                    if (view != null && object.fileDownUrl.equals(view.getTag())) {
                        Bitmap bitmap = null;
                        try {
                            // Decoding runs on the callback's own thread before switching to the
                            // UI thread; any decode failure, running out of memory included,
                            // leaves bitmap null and nothing is shown.
                            bitmap = BitmapFactory.decodeFile(filePath, null);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            final Bitmap bitmapFinal = bitmap;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The tag is checked again because the view may be given
                                    // another URL between posting and running.
                                    if (view != null && object.fileDownUrl.equals(view.getTag())) {
                                        if (view instanceof ImageView) {
                                            try {
                                                ((ImageView) view).setImageBitmap(bitmapFinal);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            view.setBackgroundDrawable(new BitmapDrawable(
                                                    bitmapFinal));
                                        }
                                        // Clearing the tag means later callbacks for this URL no
                                        // longer match this view.
                                        view.setTag("");
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onProgressChange(final DownloadFiles.DownloadObject object) {
        Activity ac = util.contextRef.get();
        final TextView textView = this.textViewRef.get();
        if (textView != null && ac != null) {
            final Activity activity = ac;
            // Only progress for the URL the label is currently tagged with is shown.
            if (object.fileDownUrl.equals(textView.getTag())) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(object.progress + "%");
                        // At 100 percent the label is hidden and its tag cleared, so any further
                        // progress calls for it are ignored.
                        if (object.progress == 100) {
                            textView.setVisibility(View.GONE);
                            textView.setTag("");
                        }
                    }
                });
            }

        }
    }
}
