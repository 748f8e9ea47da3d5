/*
 * Keeps an ordered list of PopSetting records plus the index of the default sender, and serializes
 * them as one "$"-separated string: the version, the default sender id, then each record's "&"
 * text. Saving always writes version 2; loading reads the id only for version 2 or above.
 */
package com.cn21.android.utils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class PopSettingSet implements Serializable {
    /**
     * WebMail Option Max pop server count
     */
    public static final int WEBMAIL_OPTION_MAX_POP_SERVER_COUNT = 8;
    
    private List popSettingContainer = new LinkedList();
    private int defaultSenderId = -1;

    public void clear() {
        popSettingContainer.clear();
    }
    
    public int getDefaultSenderId() {
        return defaultSenderId;
    }
    
    public int getMaxSize() {
        return WEBMAIL_OPTION_MAX_POP_SERVER_COUNT;
    }
    
    public PopSetting getPopSetting(int index) {
        return (PopSetting) popSettingContainer.get(index);
    }

    /**
     * Returns the live list, so changes made by the caller show up in the set.
     */
    public List getPopSettingContainer() {
        return popSettingContainer;
    }

    public int getSize() {
        return popSettingContainer.size();
    }

    public void loadFromStringBuffer(StringBuffer _ky) {
        clear();
        // StringTokenizer skips empty tokens, so the trailing "$" written after each record does
        // not produce an empty record.
        StringTokenizer token = new StringTokenizer(_ky.toString(), PopSetting.POP_SETTING_RECORD_DELIM);
        if (token.hasMoreTokens()) {
            int version = Integer.parseInt(token.nextToken());
            if (token.hasMoreElements()) {
                // For versions below 2, the second token is parsed as a record, and
                // defaultSenderId keeps whatever value it had, since clear does not reset it.
                if (version >= 2) {
                    defaultSenderId = Integer.parseInt(token.nextToken());
                }
                if (token.hasMoreElements()) {
                    StringBuffer other = new StringBuffer(1024);
                    PopSetting ps;
                    while (token.hasMoreTokens()) {
                        other.setLength(0);
                        ps = new PopSetting();
                        other.append(token.nextToken());
                        ps.loadFromStringBuffer(other);
                        popSettingContainer.add(ps);
                    }
                }
            }
        }
    }

    public void putPopSetting(PopSetting ps) {
        popSettingContainer.add(ps);
    }
    public void putPopSetting(PopSetting ps, int position) {
        popSettingContainer.add(position, ps);
    }
    /**
     * Keeps defaultSenderId pointing at the same record: with a default of 3, removing 1 makes it
     * 2, removing 3 resets it to -1, and removing 5 leaves it unchanged.
     */
    public PopSetting remove(int position) {
        if (position == defaultSenderId) {
            defaultSenderId = -1;
        } else if (position < defaultSenderId) {
            defaultSenderId--;
        }
        return (PopSetting) popSettingContainer.remove(position);
    }
    
    public void saveToStringBuffer(StringBuffer _ky) {
        // Clears the buffer first, unlike PopSetting.saveToStringBuffer, which only appends.
        _ky.setLength(0);
        _ky.append(PopSetting.POP_SETTING_VERSION);
        _ky.append(PopSetting.POP_SETTING_RECORD_DELIM);
        _ky.append(defaultSenderId);
        _ky.append(PopSetting.POP_SETTING_RECORD_DELIM);
        
        Iterator it = popSettingContainer.iterator();
        while (it.hasNext()) {
            PopSetting ps = (PopSetting)it.next();
            ps.saveToStringBuffer(_ky);
            _ky.append(PopSetting.POP_SETTING_RECORD_DELIM);
        }
    }
    

    public void setDefaultSenderId(int defaultSenderId) {
        this.defaultSenderId = defaultSenderId;
    }

    public void setPopSettingContainer(List container) {
        popSettingContainer = container;
    }

}
