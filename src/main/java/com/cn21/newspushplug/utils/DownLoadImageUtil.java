/*
 * Shows a remote image in a view, using a local copy when one exists. seekImgCache looks for a
 * file named by the MD5 of the URL in the image cache directory and decodes it into the view. When
 * the file is missing or cannot be decoded, it tags the view with the URL and hands a download to
 * DownLoadImageAgent along with a DownloadImageFeedbackListener, which later fills the view only
 * if its tag still holds that URL. The activity is held through a weak reference, and once it has
 * been collected a lookup does nothing.
 */
package com.cn21.newspushplug.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn21.newspushplug.listener.DownLoadImageAgent;

import java.lang.ref.WeakReference;

public class DownLoadImageUtil {

    /**
     * Package-visible so DownloadImageFeedbackListener reaches the same activity; weak so that
     * pending downloads do not keep a finished activity in memory.
     */
    WeakReference<Activity> contextRef = null;

    public DownLoadImageUtil(Activity context) {
        contextRef = new WeakReference<Activity>(context);
    }

    private void asycLoadImg(View imgView, String imgUrl, TextView progressTextView,
            int dimensionsMark) {
        if (imgView != null) {
            // The URL tag is how the listener later tells whether this view still wants this
            // image.
            imgView.setTag(imgUrl);
        }
        if (progressTextView != null) {
            progressTextView.setTag(imgUrl);
        }
        DownloadImageFeedbackListener cacheFeedbackListener = new DownloadImageFeedbackListener(
                this, imgView, progressTextView, dimensionsMark);

        DownloadFiles.DownloadObject obj = new DownloadFiles.DownloadObject();
        obj.fileDownUrl = imgUrl;
        obj.fileName = imgUrl;
        obj.key = imgUrl;

        obj.listener = cacheFeedbackListener;
        Log.d("ArticleCommentsAdapter", "img download url-->" + imgUrl);
        DownLoadImageAgent agent = new DownLoadImageAgent(contextRef.get());
        agent.doDownload(obj, cacheFeedbackListener);
    }

    public void seekImgCache(View imgView, String fileDownUrl) {
        // Defaults: no progress label and dimension mark 1.
        seekImgCache(imgView, fileDownUrl, null, 1);
    }

    public void seekImgCache(View imgView, String fileDownUrl, int dimensionMark) {
        seekImgCache(imgView, fileDownUrl, null, dimensionMark);
    }

    public void seekImgCache(View imgView, String fileDownUrl, TextView progressTextView,
            int dimensionMark) {
        final Activity context = contextRef.get();
        if (context != null) {
            String fileName = SecurityUtil.md5(fileDownUrl);
            boolean isExists = FileSystemUtil.fileIsExist(ClientUtil.getHTML5CacheImageDir(context)
                    .getAbsolutePath(), fileName);
            if (isExists) {
                String cacheImage = ClientUtil.getCacheImageUrl(context, fileName);
                Bitmap bitMap = null;
                try {
                    bitMap = BitmapFactory.decodeFile(cacheImage, null);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitMap != null) {
                    if (imgView instanceof ImageView) {
                        ((ImageView) imgView).setImageBitmap(bitMap);
                    } else {
                        // Views other than ImageView get the bitmap as their background.
                        imgView.setBackgroundDrawable(new BitmapDrawable(bitMap));
                    }
                } else {
                    // 缓存文件无法解码时删除并重新下载
                    FileSystemUtil.delFile(cacheImage);
                    asycLoadImg(imgView, fileDownUrl, progressTextView, dimensionMark);
                }
            } else {
                asycLoadImg(imgView, fileDownUrl, progressTextView, dimensionMark);
            }
        }
    }

    public void seekImgCache(ImageView imgView, String fileDownUrl, TextView progressTextView) {
        seekImgCache(imgView, fileDownUrl, progressTextView, 1);
    }

}
