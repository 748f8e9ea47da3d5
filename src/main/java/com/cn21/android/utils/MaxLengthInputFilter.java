/*
 * Caps an EditText's text at maxLength characters. When non-empty input reaches a field that is
 * already full, a shared toast is shown, and the inserted text is trimmed or dropped so the result
 * fits.
 */
package com.cn21.android.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

class MaxLengthInputFilter implements InputFilter {
    private int maxLength; 
    public MaxLengthInputFilter(int maxLength, EditText editText) {
    	this.maxLength = maxLength;
    }
    
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		if (!TextUtils.isEmpty(source)) {
			if(dest.length() >= maxLength){
				// The toast and its lock are static in EditTextUtils, so one toast is updated and
				// reused instead of new ones stacking.
				synchronized (EditTextUtils.lock) {
	                if (EditTextUtils.toast != null) {
	                	EditTextUtils.toast.setText("已达到最大字符限制");
	                	EditTextUtils.toast.setDuration(Toast.LENGTH_SHORT);
	                } else {
	    	            EditTextUtils.toast = Toast.makeText(EditTextUtils.appContext, "已达到最大字符限制", Toast.LENGTH_SHORT);
	                }
	                
	                EditTextUtils.toast.show();
	            }
			}
	    }
		
		// keep is the room left once the replaced range dend-dstart is removed; e.g. maxLength 10,
		// dest length 8, inserting "abcd" with nothing replaced gives keep = 2 and returns "ab".
		int keep = this.maxLength - (dest.length() - (dend - dstart));
	    // Returning "" drops the insertion, and null accepts source unchanged.
	    if (keep <= 0) {
	        return "";
	    } else if (keep >= end - start) {
	        return null; // keep original
	    } else {
	        keep += start;
	        
	        // 不截断代理对字符
	        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
	        	// Stepping back one char keeps the whole pair out; if that leaves nothing, nothing
	        	// is inserted.
	        	--keep;
	        	if(keep == start){
	        		return "";
	        	}
	        }
	        
	        return source.subSequence(start, keep);
	    }
	}
}
