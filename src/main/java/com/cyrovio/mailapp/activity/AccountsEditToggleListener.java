/*
 * Toggles the edit mode of the Accounts screen. Each notifyChanged call flips accounts.editMode,
 * hides the bottom bar while editing and shows it again otherwise, then tells the account adapter
 * to redraw.
 */
package com.cyrovio.mailapp.activity;

import android.view.View;

import com.cyrovio.mailapp.DrawableIds;
import com.cyrovio.mailapp.view.ItemCountProvider;

class AccountsEditToggleListener implements ItemCountProvider
{
    final Accounts accounts;

    AccountsEditToggleListener(final Accounts accounts) {

        this.accounts = accounts;
    }

    @Override
    public void notifyChanged()
    {
        accounts.editMode = !accounts.editMode;
        if (accounts.editMode) {
            accounts.bottomBar.setVisibility(View.GONE);
        }
        else {
            accounts.bottomBar.setVisibility(View.VISIBLE);
        }
        // The adapter refresh makes the list rows redraw for the new edit mode.
        accounts.accountAdapter.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        // Returns the drawable resource id of the edit button, not an item count.
        return DrawableIds.navigation_bar_edit_btn;
    }

}
