/*
 * Removes from the preference file named after the package every key whose text, after
 * AppUtils.decrypt, is the given email, an underscore, any text, and then "_refresh_time". For the
 * email "me", the decrypted key "me_inbox_refresh_time" matches, but "me_inbox" does not.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeleteCache {
	
	public static void deleteSharedPreferences(Context context,String email){
		  
		// Quoted so that characters such as '.' or '+' in the email match literally inside the
		// pattern.
		String quotedEmail = Pattern.quote(email);
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE );
        Map<String,?> map = sp.getAll();
        Set<String> set = map.keySet();
        Iterator<String> it = set.iterator();
        SharedPreferences.Editor editor = sp.edit();
        while(it.hasNext()){
    		String key = it.next();
    		String subKey = AppUtils.decrypt(context, key);
    		
    		// Keys that decrypt to null or empty text are skipped.
    		if(!TextUtils.isEmpty(subKey)){
	    		String regex = "^"+quotedEmail+"_.*"+"_refresh_time$";
	    		Pattern pattern = Pattern.compile(regex);
	    		
	    		Matcher matcher = pattern.matcher(subKey);
	    		boolean matched = matcher.matches();
	    		if(matched){
		    		// Removes the key as stored in the file, not its decrypted text.
		    		editor.remove(key);
		    		editor.commit();
	    		}
    		}
    	}
		
	}
	
}
