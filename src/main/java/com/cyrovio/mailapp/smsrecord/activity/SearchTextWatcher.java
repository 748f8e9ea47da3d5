/*
 * Reruns the list search on each edit of the search field and toggles the hint view.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

    final SearchableListActivity activity;

    SearchTextWatcher(SearchableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable edit) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s, so the key is always the full current text.
        String key = activity.searchEdit.getText().toString();
        // An empty key shows the tips overlay; any text hides it.
        if(key.equals("")) {
            activity.searchTipsView.setVisibility(View.VISIBLE);
        } else {
            activity.searchTipsView.setVisibility(View.GONE);
        }
        // The new cursor is stored on the activity before the adapter swaps to it, so later
        // requery and delete calls work on the search result.
        activity.cursor = activity.search(key);
        activity.adapter .changeCursor(activity.cursor);
        
    }
}
