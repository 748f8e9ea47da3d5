/*
 * A ListPreference that keeps its chosen value in its own field, stored in the app's default
 * shared preferences under getKey(). When the custom "txt_visiable" attribute is true, the row
 * shows the label of the chosen entry. The right icon's background comes from the custom
 * "background" attribute, defaulting to list_down_blue. The value flows into the dialog through
 * onPrepareDialogBuilder and back out through onDialogClosed.
 */
package com.cyrovio.mailapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MyListPreference extends ListPreference 
{
	private int background = 0;
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor prefsEditor = null;
	private String value = "0";
	private boolean showText = false;
	public MyListPreference(Context context) 
	{
		this(context, null);
	}

	public MyListPreference(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		value = attrs != null ? attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "defaultValue") : value;
		showText = attrs != null && attrs.getAttributeBooleanValue(null, "txt_visiable", false);
		
		// "-1" marks "nothing stored"; any other stored string replaces the attribute default and
		// is written back at once.
		String temp = prefs.getString(getKey(), "-1");
		
		if (!"-1".equals(temp))
		{
			value = temp;
		}
		
		prefsEditor.putString(getKey(), value);
		prefsEditor.commit();
		
		background = attrs != null ? attrs.getAttributeIntValue(null, "background", com.cyrovio.mailapp.DrawableIds.list_down_blue) : com.cyrovio.mailapp.DrawableIds.list_down_blue;
	}
	
	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);
		if (showText)
		{
			TextView txt = (TextView)view.findViewById(com.cyrovio.mailapp.ResourceIds.txt);
			int index = findIndexOfValue(value);
			CharSequence[] entries = this.getEntries();
			// An index of -1 means the value is not among the entry values, and the label is then
			// empty. A match gets a trailing space.
			txt.setText(index >= 0 ? entries[index] + " " : "");
		}
		
		ImageView rightImg = (ImageView)view.findViewById(com.cyrovio.mailapp.ResourceIds.right_icon);
		rightImg.setBackgroundResource(background);
	}

	@Override
    protected void onDialogClosed(boolean positiveResult)
	{
		super.onDialogClosed(positiveResult);
		
		// Reads the value back after every close, positive or not, stores it, and rebinds the row
		// so its label updates.
		value = getValue();
		prefsEditor.putString(getKey(), value);
		prefsEditor.commit();
		notifyChanged();
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
	{
		// Pushing the stored value in before the builder is prepared makes the dialog pre-check
		// the matching entry.
		setValue(value);
		super.onPrepareDialogBuilder(builder);
		
	}

}
