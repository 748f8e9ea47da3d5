/*
 * Deletes cached files on a background thread in three phases: the attachment save directory, the
 * temporary directory and the directory from StorageDirs.getEcloudDir(). File sizes are summed
 * into deletedBytes as files are reached. After each of the first two phases the task checks a
 * synchronized cancel flag. If the flag is set, it unregisters itself from the activity helper and
 * stops without notifying the UI. When all phases finish and the activity is not finishing, the
 * total becomes a megabyte string and is posted to the UI thread through CacheClearedRunnable.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.util.CancellableRunnable;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.StorageDirs;

import java.io.File;

class CacheClearTask implements CancellableRunnable
{

    long deletedBytes;

    boolean cancelled;

    final MenuMoreActivity activity;

    CacheClearTask(final MenuMoreActivity activity) {

        this.activity = activity;
        cancelled = false;
        deletedBytes = 0;
    }

    /**
     * Only regular files are deleted and counted; directories are walked but left in place, and
     * null or missing paths are skipped.
     */
    private void deleteRecursively(final File dir) {
        if (dir == null || dir.exists() == false) {
            return;
        }

        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        }
        else {
            deletedBytes += dir.length();
            dir.delete();
        }
    }

    public boolean isCancelled()
    {
        synchronized (this) {
            return cancelled;
        }
    }

    @Override
    public void cancel()
    {
        synchronized (this) {
            cancelled = true;
        }
    }

    @Override
    public void run() {
        // delete files in the save directory
        File filesDir = new File(Mail189App.getSaveDirPath());
        deleteRecursively(filesDir);
        if (isCancelled()) {
            activity.getHelper().unregister(this);
            return;
        }

        // delete tmp directory
        File tempDir = StorageDirs.getTmpDir();
        deleteRecursively(tempDir);
        if (isCancelled()) {
            activity.getHelper().unregister(this);
            return;
        }

        // delete cached tianyiyun files
        File tianyiyunDir = StorageDirs.getEcloudDir();
        deleteRecursively(tianyiyunDir);

        // notify ui
        if (!activity.isFinishing()) {
            // Bytes are converted to MB and rounded to three decimals, e.g. 1,000,000 bytes is
            // 0.9537 MB, which rounds to 0.954 and gives "0.954MB".
            double mbSize = Math.round(deletedBytes * 1.0f / (1024 * 1024) * 1000.0) / 1000.0;
            String value = new StringBuilder(String.valueOf(mbSize)).append("MB").toString();
            activity.runOnUiThread(new CacheClearedRunnable(this, value));
        }
    }

}
