/*
 * Wraps the app's default SharedPreferences with typed getters and setters. Each overload taking
 * an int resolves a string resource id through the context into the key name, then delegates to
 * the String overload. Every write opens its own editor and commits it before returning.
 */
package com.cn21.newspushplug.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preferences {

    private Context context = null;
    private SharedPreferences preferences = null;

    public Preferences(Context context) {
        this.context = context;
        // If obtaining the preferences throws, the stack trace is printed and the preferences
        // field stays null for the lifetime of this object.
        try {
            this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean getBoolean(int resid, boolean defValue) {
        return (this.getBoolean(context.getString(resid), defValue));
    }

    public boolean getBoolean(String name, boolean defValue) {
        return (this.preferences.getBoolean(name, defValue));
    }

    public int getInt(int resid, int defValue) {
        return (this.getInt(context.getString(resid), defValue));
    }

    public int getInt(String name, int defValue) {
        return (this.preferences.getInt(name, defValue));
    }

    public long getLong(int resid, long defValue) {
        return (this.getLong(context.getString(resid), defValue));
    }

    public long getLong(String name, long defValue) {
        return (this.preferences.getLong(name, defValue));
    }

    public String getString(int resid, String defValue) {
        return (this.getString(context.getString(resid), defValue));
    }

    public String getString(String name, String defValue) {
        return (this.preferences.getString(name, defValue));
    }

    public void putBoolean(int resid, boolean value) {
        this.putBoolean(context.getString(resid), value);
    }

    /**
     * commit writes synchronously, so the value is persisted when this returns; its boolean result
     * is discarded, so a failed write is not reported to the caller.
     */
    public void putBoolean(String name, boolean value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean(name, value);
        editor.commit();
    }

    public void putInt(int resid, int value) {
        this.putInt(context.getString(resid), value);
    }

    public void putInt(String name, int value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt(name, value);
        editor.commit();
    }

    public void putLong(int resid, long value) {
        this.putLong(context.getString(resid), value);
    }

    public void putLong(String name, long value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putLong(name, value);
        editor.commit();
    }

    public void putString(int resid, String value) {
        this.putString(context.getString(resid), value);
    }

    public void putString(String name, String value) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString(name, value);
        editor.commit();
    }

}
