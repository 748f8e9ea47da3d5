/*
 * Background task that synchronizes the fragment's folder when a network is active, and otherwise
 * reports the folder as loaded straight away. It always returns null, and onPostExecute only
 * forwards to the base implementation.
 */
package com.cyrovio.mailapp.fragment;

import android.os.AsyncTask;

import com.cn21.android.utils.NetworkReporter;

class CheckConnectionTask extends AsyncTask<Void, Void, String[]> {
    final MessageListFragment fragment;

    CheckConnectionTask(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    protected void postResult(String[] pathParts) {
        super.onPostExecute(pathParts);
    }

    protected String[] checkAndLoad(Void... params) {
        // With no active network the fragment is told the folder has loaded, so it can finish
        // without a sync.
        if (NetworkReporter.getActiveNetworkInfo2(this.fragment.activity) != null) {
            // A null folderName makes a connected run do nothing at all.
            if (this.fragment.folderName != null) {
                this.fragment.synchronizeFolder(this.fragment.account, this.fragment.folderName);
            }
        } else {
            this.fragment.onFolderLoaded();
        }
        return null;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        return checkAndLoad(params);
    }

    @Override
    protected void onPostExecute(String[] result) {
        postResult(result);
    }
}
