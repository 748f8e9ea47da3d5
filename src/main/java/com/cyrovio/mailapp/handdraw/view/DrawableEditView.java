/*
 * A text field for hand-drawn mail in which each inserted bitmap fills one placeholder character
 * that carries an ImageSpan, so the cursor and deletion treat an image like a single letter.
 * insertImage, deleteLastChar and newLine all act at the selection start. The two inserting
 * methods keep the content at 20 lines or fewer and show a toast when the limit blocks an edit.
 * Key presses other than Back are swallowed, so content arrives only through these methods.
 * HandDrawSaveState and its nested SpanData define a parcel layout for the view's state plus the
 * position and bitmap of each image span.
 */
package com.cyrovio.mailapp.handdraw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import com.cn21.android.utils.MailUtils;
import com.cyrovio.mail21cn.R;

/**
 * DrawableEditView 针对于手绘写邮件所写的编辑控件，图片用占位符来代替。
 */

public class DrawableEditView extends EditText {
    /**
     * Kept from the constructor and used to build ImageSpans and to read the limit message.
     */
    private Context mContext;

    public DrawableEditView(Context context) {
        super(context);
        mContext = context;
    }
    
    public DrawableEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }
    
    public DrawableEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;       
    }    
    
    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }
    
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }
    
    /**
     * 插入图片
     * @param bitmap
     */
    public final void insertImage(Bitmap bitmap) {
        String placeHolderStr = "I";  // 占位符
        SpannableString span = new SpannableString(placeHolderStr);
        ImageSpan imgSpan = new ImageSpan(mContext, bitmap);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the placeholder out of the
        // image span, so the span covers just that one character.
        span.setSpan(imgSpan, 0, placeHolderStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        Editable et = this.getText();
        int curPos = this.getSelectionStart();
        et.insert(curPos, span);
        // The buffer is set back into the field, and the next line puts the cursor right after the
        // new placeholder: inserting at position 5 leaves the cursor at 6.
        this.setText(et);
        this.setSelection(curPos + span.length());
        
        // 需要检查行数，最多不超过20行
        if(getLineCount() > 20){ // 超过20行
            deleteLastChar(); // 删除光标前的字符或占位符
            String str = mContext.getResources().getString(R.string.limit_severity_6,20);
            MailUtils.showLongToast(mContext, str);
        }
    }

    /**
     * 删除光标前的一个字符或占位符
     */
    public final void deleteLastChar() {
        // A placeholder is one character, so one delete removes a whole image; at position 0
        // nothing happens.
        int curPos = this.getSelectionStart();   
        if (curPos != 0) {
            this.getText().delete(curPos - 1, curPos);
        }
    }

    /**
     * 换行
     */
    public final void newLine() {
        // Uses >= rather than the > in insertImage because the newline itself adds a line: at 20
        // lines it is refused, and at 19 it is inserted to make 20.
        if(getLineCount() >= 20){ // 已达20行
            String str = mContext.getResources().getString(R.string.limit_severity_6,20);
            MailUtils.showLongToast(mContext, str);
        }else{
            int curPos = getSelectionStart();
            this.getText().insert(curPos, "\n");
        }
    }
    
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only Back reaches the superclass. Returning true for every other key marks it handled,
    	// so hardware keys never type into the field.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		return super.onKeyDown(keyCode, event);
        } else {
        	return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	// Decided before super runs, from the enabled state at release, so a disabled view is
    	// never toggled.
    	boolean doReset = false;
    	if(event.getAction() == MotionEvent.ACTION_UP) {
    		if (isEnabled()) {
    			doReset = true;
    		}
    	}
    	
        boolean ret = super.onTouchEvent(event);
        
        // After the superclass has processed the release, the view is switched off and on again;
        // this happens only on ACTION_UP.
        if(doReset) {
        	setEnabled(false);
        	setEnabled(true);
        }
    	
        return ret;
    }
    
    static class HandDrawSaveState implements Parcelable {
		private Parcelable superState;
		private SpanData[] spans;
		
		private HandDrawSaveState(Parcel parcel) {
			superState = parcel.readParcelable(null);
			// A count of zero or less leaves spans null. The writer sends 0 for both a null and an
			// empty array, so an empty array comes back as null after a round trip.
			int spanCount = parcel.readInt();
			if(spanCount > 0) {
				Parcelable[] parcelables = parcel.readParcelableArray(
						SpanData.class.getClassLoader());
				// A missing array after a positive count yields an empty array rather than null.
				if(parcelables != null) {
					spans = new SpanData[parcelables.length];
					int index = 0;
					for(Parcelable spanParcelable : parcelables) {
						spans[index ++] = (SpanData)spanParcelable;
					}
				} else {
					spans = new SpanData[0];
				}
			}
		}
		
		// 供 Creator 调用
		HandDrawSaveState(Parcel parcel, byte ignored) {
			this(parcel);
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
		
		@Override
		public void writeToParcel(Parcel parcel, int flags) {
			// Order must mirror the parcel constructor: super state, count, array (only when count > 0).
			parcel.writeParcelable(superState, 0);
			int spanCount = spans == null ? 0 : spans.length;
			parcel.writeInt(spanCount);
			if(spanCount > 0) {
				parcel.writeParcelableArray(spans, 0);
			}
		}
		
	    public static final Parcelable.Creator<HandDrawSaveState> CREATOR =
	        new HandDrawSaveStateCreator();
	    
		static class SpanData implements Parcelable {
			private int start, end;
			private Bitmap bitmap;
		
			private SpanData(Parcel parcel) {
				// Read as start, end, bitmap, the same order writeToParcel uses; changing one side
				// alone would misalign every later value in the parcel.
				start = parcel.readInt();
				end = parcel.readInt();
				bitmap = (Bitmap)parcel.readParcelable(null);
			}
		
			// 供 Creator 调用
			SpanData(Parcel parcel, byte ignored) {
				this(parcel);
			}
		
			@Override
			public int describeContents() {
				return 0;
			}
		
			@Override
			public void writeToParcel(Parcel parcel, int flags) {
				parcel.writeInt(start);
				parcel.writeInt(end);
				parcel.writeParcelable(bitmap, 0);
			}
		
		    public static final Parcelable.Creator<SpanData> CREATOR =
		        new SpanDataCreator();
		
		}
   }
}
