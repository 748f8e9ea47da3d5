/*
 * Context-count holder whose change notification also toggles the fragment's batch mode, after the
 * base class has handled the change.
 */
package com.cyrovio.mailapp.fragment;

import android.content.Context;

import com.cyrovio.mailapp.view.ContextCountHolder;

class LoadingDialog extends ContextCountHolder {
    final MessageListFragment fragment;

    public LoadingDialog(MessageListFragment fragment, Context ctx, int themeId) {
        super(ctx, themeId);
        this.fragment = fragment;
    }

    @Override
    public void notifyChanged() {
        super.notifyChanged();
        this.fragment.toggleBatchMode();
    }
}
