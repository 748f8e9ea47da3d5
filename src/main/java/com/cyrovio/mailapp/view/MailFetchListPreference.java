/*
 * Replaces ListPreference's own dialog with a prebuilt AlertDialog that holds a ListView of fetch
 * modes. The constructor stores the index of the app's current fetch type among the entry values
 * under this preference's key, then builds the list view and the dialog once. showDialog only
 * shows that dialog again. selectEntry records a chosen index, passes the matching entry value
 * through the change listener and closes the dialog.
 */
package com.cyrovio.mailapp.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.Mail189App;
import com.cyrovio.mailapp.ResourceIds;
import com.cyrovio.mail21cn.R;

public class MailFetchListPreference extends ListPreference {

	/**
	 * Holds a list index written as a string, not an entry value.
	 */
	String currentValue = "0";

	public MailFetchListPreference(Context context) {
		this(context, null);
	}

	private SharedPreferences preferences = null;

	private SharedPreferences.Editor preferencesEditor = null;

	public MailFetchListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		// packageName + "_preferences" is the file name Android uses for default shared
		// preferences.
		preferences = context.getSharedPreferences(context.getPackageName()
				+ "_preferences", Context.MODE_PRIVATE);
		// findIndexOfValue gives -1 when no entry value matches or no entry values were loaded, as
		// with the one-argument constructor, so "-1" can be stored.
		currentValue = "" + findIndexOfValue(Mail189App.getFetchType() + "");
		preferencesEditor = preferences.edit();
		preferencesEditor.putString(getKey(), currentValue);
		preferencesEditor.commit();
		createDialogView();
		createDialog();
	}

	private ListView fetchListView;
	private Dialog dialog;
	private View dialogView;
	private ListPreferenceAdapter adapter;

	public void createDialogView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		dialogView = inflater.inflate(
				LayoutRes.mail_fetch_list, null);
		fetchListView = (ListView) dialogView
				.findViewById(ResourceIds.mail_fetch_listview);

		adapter = new ListPreferenceAdapter(this);
		fetchListView.setAdapter(adapter);
		fetchListView
				.setOnItemClickListener(new ListItemClickListener(
						this));

	}

	/**
	 * which must index getEntryValues() or this throws. The index is committed first, and setValue
	 * runs only if callChangeListener accepts the value.
	 */
	protected void selectEntry(int which) {
		this.currentValue = which + "";
		preferencesEditor.putString(getKey(), currentValue);
		preferencesEditor.commit();

		String value = getEntryValues()[which].toString();
		if (callChangeListener(value)) {
			setValue(value);
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Maps indexes 0 to 4 to mode labels; any other index returns null.
	 */
	public String getModelName(int which) {
		String msg = null;
		switch (which) {
		case 0:
			msg = getContext().getString(
					R.string.mail_fetch_model_t);
			break;
		case 1:
			msg = getContext().getString(
					R.string.mail_fetch_model_tc);
			break;
		case 2:
			msg = getContext().getString(
					R.string.mail_fetch_model_tca);
			break;
		case 3:
			msg = getContext().getString(
					R.string.mail_fetch_model_smart);
			break;
		case 4:
			msg = getContext().getString(
					R.string.mail_fetch_model_default);
			break;
		}
		return msg;
	}

	public void createDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

		builder.setTitle(getTitle());
		builder.setIcon(getDialogIcon());
		// There is no positive button; this preference, as a DialogInterface.OnClickListener,
		// receives the negative button's click.
		builder.setNegativeButton(getNegativeButtonText(), this);
		builder.setView(dialogView);
		dialog = builder.create();
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {

	}

	@Override
	protected void showDialog(Bundle state) {
		// Skips a second show while the dialog is up, and refreshes the list each time it opens.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
	}
}
