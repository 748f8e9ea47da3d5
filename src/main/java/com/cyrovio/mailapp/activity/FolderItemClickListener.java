/*
 * Handles a tap on a folder row: it returns RESULT_OK with the chosen folder in an Intent, then
 * finishes ChooseFolderActivity.
 */
package com.cyrovio.mailapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyrovio.mail21cn.R;

class FolderItemClickListener implements AdapterView.OnItemClickListener{
    final ChooseFolderActivity activity;

    FolderItemClickListener(ChooseFolderActivity chooseFolderActivity) {
        this.activity = chooseFolderActivity;
    }

    public void onItemClick(AdapterView<?> parent,
            View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("com.cyrovio.mailapp.ChooseFolder_account", this.activity.account.getUuid());
        intent.putExtra("com.cyrovio.mailapp.ChooseFolder_curfolder", this.activity.currentFolder);
        // getItem returns the folder name string shown in that row of FolderListAdapter.
        String moveTo = (String) this.activity.folderAdapter.getItem(position);
        // The tapped name is returned unchanged unless folderFilter is set and the row is the
        // localized inbox label. Example: with a filter set and the inbox row tapped, the
        // newfolder extra holds folderFilter rather than the label text.
        if (this.activity.folderFilter == null || !this.activity.getString(R.string.special_mailbox_name_inbox).equals(moveTo)) {
            intent.putExtra("com.cyrovio.mailapp.ChooseFolder_newfolder", moveTo);
        } else {
            intent.putExtra("com.cyrovio.mailapp.ChooseFolder_newfolder", this.activity.folderFilter);
        }
        intent.putExtra("com.cyrovio.mailapp.ChooseFolder_message", this.activity.messageRef);
        // The caller reads the account, current folder, chosen folder and message
        // from these extras.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
