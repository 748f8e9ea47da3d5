/*
 * Binds each history cursor row to a list item. Each item shows the contact name or, failing that,
 * the address, plus a send date whose format depends on the year and the message body. In
 * selection mode it also shows a checkbox backed by the activity's checkStates. newView inflates
 * row views and bindView fills them, while getItemId reads the row id straight from the cursor.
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
 * The cursor adapter which links short message history data and the history list view; it 
 * is used in SmsHistoryActivity.
 * 
 */
class HistoryCursorAdapter extends CursorAdapter {
    /**
     * Owning activity, read for selectMode and checkStates on every bind.
     */
    final SmsHistoryActivity activity;
    
    /**
     * The inflater to create xml layout.
     */
    private LayoutInflater inflater;
    
    /**
     * Creates a new adapter instance.
     * 
     * @param activity the context instance
     * @param context the context instance
     * @param cursor the cursor from which to get the data.
     */
    public HistoryCursorAdapter(SmsHistoryActivity activity, Context context, Cursor cursor) {
        super(context, cursor);
        this.activity = activity;
        // Taken once from the given context and reused by every newView call.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * @see CursorAdapter#bindView(View, Context, Cursor)
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView receiverView = (TextView)view.findViewById(ResourceIds.thread_receiver);
        TextView sendDateView = (TextView)view.findViewById(ResourceIds.thread_send_date);
        TextView contentView = (TextView)view.findViewById(ResourceIds.thread_content);
        TextView sendNumView = (TextView)view.findViewById(ResourceIds.thread_send_num);
        CheckBox checkbox = (CheckBox)view.findViewById(ResourceIds.thread_check);
        
        // Falls back to the addressee column whenever display_name is null or empty.
        String receiver = cursor.getString(cursor.getColumnIndex("display_name"));
        if(TextUtils.isEmpty(receiver)) {
            receiver = cursor.getString(cursor.getColumnIndex("addressee"));
        }
        long sendDate = cursor.getLong(cursor.getColumnIndex("sendate"));
        String content = cursor.getString(cursor.getColumnIndex("body"));
        
        receiverView.setText(receiver);
        // Only the year fields are compared: a message from the current year shows a two-digit
        // month and day, while one from any other year gets the yyyy年 prefix as well.
        SimpleDateFormat df = new SimpleDateFormat("yyyy");
        String pattern = "MM月 dd日";
        if(!df.format(new Date(System.currentTimeMillis())).equals(df.format(new Date(sendDate)))) {
            pattern = "yyyy年" + pattern;
        }
        sendDateView.setText(new SimpleDateFormat(pattern).format(new Date(sendDate)));
        contentView.setText(content);
        
        // The per-thread message count is always hidden in the history list.
        sendNumView.setVisibility(View.GONE);
        
        checkbox.setOnClickListener(new HistoryItemClickListener(this));
        
        if(activity.selectMode) {
            // checkStates is indexed by cursor position, so it must hold at least getCount
            // entries, as prepareChecks provides, or get throws.
            int position = cursor.getPosition();
            checkbox.setVisibility(View.VISIBLE);
            checkbox.setChecked(activity.checkStates.get(position));
            checkbox.setOnClickListener(new HistoryCheckListener(this, position));
        } else {
            checkbox.setVisibility(View.GONE);
            // Outside selection mode the listener is removed, so a recycled row cannot write into
            // checkStates.
            checkbox.setOnClickListener(null);
        }
    }

    /**
     * @see CursorAdapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Reads the protected CursorAdapter fields directly. An invalid cursor or an unreachable
        // position yields 0 instead of an exception. moveToPosition also moves the shared cursor.
        if(mDataValid && mCursor != null) {
            if(mCursor.moveToPosition(position)) {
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
        // attachToRoot is false, so the list view attaches the row itself while parent still
        // supplies the layout parameters.
        return inflater.inflate(LayoutRes.sms_history_thread_item, parent, false);
    }

}
