/*
 * Binds each conversation-thread cursor row to a list item. Each item shows the contact name or
 * address, a send date formatted with or without the year, a two-line body preview, and a message
 * count when it is above one. In selection mode it also shows a checkbox backed by checkStates.
 * newView inflates the same row layout the history list uses, and getItemId reads ids straight
 * from the cursor.
 */
package com.cyrovio.mailapp.smsrecord.activity;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrovio.mailapp.LayoutRes;
import com.cyrovio.mailapp.ResourceIds;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The cursor adapter which links short message thread data and thread list
 * view; it is used in SmsThreadActivity.
 * 
 */
class ThreadCursorAdapter extends CursorAdapter {
    /**
     * Owning activity, read for selectMode and checkStates on every bind.
     */
    final SmsThreadActivity activity;

    /**
     * The inflater to create xml layout.
     */
    private LayoutInflater inflater;

    /**
     * Creates a new adapter instance.
     * 
     * @param smsThreadActivity the context instance
     * @param context the context instance
     * @param cursor the cursor from which to get the data.
     */
    public ThreadCursorAdapter(SmsThreadActivity smsThreadActivity,
	    Context context, Cursor cursor) {
	super(context, cursor);
	activity = smsThreadActivity;
	// Fetched once from the given context and reused by newView.
	inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * @see CursorAdapter#bindView(View, Context, Cursor)
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
	TextView receiverView = (TextView) view
		.findViewById(ResourceIds.thread_receiver);
	TextView sendDateView = (TextView) view
		.findViewById(ResourceIds.thread_send_date);
	TextView contentView = (TextView) view
		.findViewById(ResourceIds.thread_content);
	TextView sendNumView = (TextView) view
		.findViewById(ResourceIds.thread_send_num);
	CheckBox checkbox = (CheckBox) view
		.findViewById(ResourceIds.thread_check);

	// Column 1 is read by index rather than by name, so the query must place the message count
	// second.
	int total = cursor.getInt(1);
	String receiver = cursor.getString(cursor
		.getColumnIndex("display_name"));
	// Falls back to the addressee when display_name is null or empty.
	if (TextUtils.isEmpty(receiver)) {
	    receiver = cursor.getString(cursor
		    .getColumnIndex("addressee"));
	}
	long sendDate = cursor.getLong(cursor
		.getColumnIndex("sendate"));
	String content = cursor.getString(cursor
		.getColumnIndex("body"));
	receiverView.setText(receiver);
	// Compares only the year: the same year shows a two-digit month and day, and any other year
	// adds the yyyy年 prefix.
	SimpleDateFormat df = new SimpleDateFormat("yyyy");
	String pattern = "MM月 dd日";
	if (!df.format(new Date(System.currentTimeMillis())).equals(
		df.format(new Date(sendDate)))) {
	    pattern = "yyyy年" + pattern;
	}
	sendDateView.setText(new SimpleDateFormat(pattern)
		.format(new Date(sendDate)));
	// Set on every bind, so recycled rows always preview two lines ending in an ellipsis.
	contentView.setLines(2);
	contentView.setEllipsize(TextUtils.TruncateAt.END);
	contentView.setText(content);

	// A count of 3 shows 3; a count of 1 or 0 hides the counter.
	if (total <= 1) {
	    sendNumView.setVisibility(View.GONE);
	} else {
	    sendNumView.setVisibility(View.VISIBLE);
	    sendNumView.setText(String.valueOf(total));
	}

	checkbox.setOnClickListener(new ThreadItemClickListener(this));

	if (activity.selectMode) {
	    // checkStates is indexed by cursor position and needs an entry for it, as prepareChecks
	    // ensures.
	    int position = cursor.getPosition();
	    checkbox.setVisibility(View.VISIBLE);
	    checkbox.setChecked(activity.checkStates.get(position));
	    checkbox.setOnClickListener(new ThreadCheckListener(this, position));
	} else {
	    checkbox.setVisibility(View.GONE);
	    // Removing the listener keeps recycled rows from writing into checkStates outside
	    // selection mode.
	    checkbox.setOnClickListener(null);
	}
    }

    /**
     * @see CursorAdapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
	// Invalid data or an unreachable position gives 0; moveToPosition also shifts the shared
	// cursor.
	if (mDataValid && mCursor != null) {
	    if (mCursor.moveToPosition(position)) {
		return mCursor.getLong(mRowIDColumn);
	    } else {
		return 0;
	    }
	} else {
	    return 0;
	}
    }

    /**
     * @see CursorAdapter#newView(Context, Cursor, ViewGroup)
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
	// attachToRoot is false: the list view adds the row, and parent only supplies layout
	// parameters.
	return inflater.inflate(LayoutRes.sms_history_thread_item, parent,
		false);
    }
}
