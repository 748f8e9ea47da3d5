/*
 * Holds one POP mailbox setting and converts it to and from a single text record whose fields are
 * joined by "&". saveToStringBuffer writes every field in the order loadFromStringBuffer reads
 * them, with the password Base64-encoded behind a "{B}" prefix. The int flag packs a
 * keep-on-server bit and a two-bit verify status, which are read and written through masks.
 */
package com.cn21.android.utils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

/*
 * 本地客户端 <active> <email> <flag(integer)> <pop_timeInterval> <passwd> <pop_port> <pop_server> <toLabelID>
 * 以下参数可选，缺省为空串
 *  <lastPopId> <replyAddress> <sendMailName>
 */
public class PopSetting implements Serializable {

	private static final long serialVersionUID = -8357703102784957971L;
	public static final int POP_SETTING_VERSION = 2;
	public static final String POP_SETTING_DELIM = "&";
    public static final String POP_SETTING_RECORD_DELIM = "$";
    
    public static final int POP_SETTING_MISC_ERROR = -2;
    
    public static final int FLAG_KEEP_MAIL_ON_SERVER = 1;
    
    /**
     * Verify status occupies bits 1 and 2 (value 6); bit 0 is the keep-mail-on-server flag.
     */
    public static final int MASK_VERIFY_STATUS = 6;
    public static final int FLAG_VERIFY_NOT_KNOW = 0;
    public static final int FLAG_VERIFY_OK = 2;
    public static final int FLAG_VERIFY_FALSE = 4;
    
    private int flag = FLAG_VERIFY_NOT_KNOW;
    private String email;
    private String password;
    private String server;
    private int port;
    private long toLabelId;
    private int interval;
    private boolean active;
    private String lastPopId;
    private String replyAddress;
    private String sendMailName;
    
    public void loadFromStringBuffer(StringBuffer _ky) {
        // The limit of -1 keeps trailing empty fields, so a record ending in "&&" still yields its
        // empty optional values; a field value containing "&" would shift every later field.
        String[] token = _ky.toString().split(POP_SETTING_DELIM, -1);
        int i = 0;
        active = token[i++].equalsIgnoreCase("true");
        email = token[i++];
        // Fewer than eight fields, or a non-numeric flag, interval, port or label id, makes this
        // method throw.
        flag = Integer.parseInt(token[i++]);
        interval = Integer.parseInt(token[i++]);
        password = token[i++];
        // A "{B}" prefix marks a Base64 password; if decoding fails, the prefixed text is kept as
        // the password.
        if (password.startsWith("{B}")) {
            try {
                password = new String(Base64Codec.decode(password.substring(3)), "UTF-8");
            } catch (java.lang.Exception e) {
                e.printStackTrace();
            }
        }
        port = Integer.parseInt(token[i++]);
        server = token[i++];
        toLabelId = Long.parseLong(token[i++]);
        // Records written with fewer fields leave the three optional values as empty strings.
        if (i < token.length) {
            lastPopId = token[i++];
        } else {
            lastPopId = "";
        }
        if (i < token.length) {
            replyAddress = token[i++];
        } else {
            replyAddress = "";
        }
        if (i < token.length) {
            sendMailName = token[i++];
        } else {
            sendMailName = "";
        }
    }
    /**
     * Appends to the buffer without clearing it, so PopSettingSet can chain records; the password
     * always gets the "{B}" prefix.
     */
    public void saveToStringBuffer(StringBuffer _ky) {
        _ky.append(this.active).append(POP_SETTING_DELIM)
            .append(this.email).append(POP_SETTING_DELIM)
            .append(this.flag).append(POP_SETTING_DELIM)
            .append(this.interval).append(POP_SETTING_DELIM)
            .append("{B}");
        // If UTF-8 is unsupported, the record still gets the prefix but nothing after it before
        // the next delimiter.
        try {
            _ky.append(Base64Codec.encode(this.password.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        _ky.append(POP_SETTING_DELIM)
            .append(this.port).append(POP_SETTING_DELIM)
            .append(this.server).append(POP_SETTING_DELIM)
            .append(this.toLabelId).append(POP_SETTING_DELIM)
            .append(this.lastPopId).append(POP_SETTING_DELIM)
            .append(this.replyAddress).append(POP_SETTING_DELIM)
            .append(this.sendMailName);
    }
    

	public String getEmail() {
		return email;
	}
	public int getFlag() {
		return flag;
	}
	public int getInterval() {
		return interval;
	}
	public String getLastPopId() {
		return lastPopId;
	}
	public String getPassword() {
		return password;
	}
	public int getPort() {
		return port;
	}
	public String getReplyAddress() {
		return replyAddress;
	}
	public String getSendMailName() {
		return sendMailName;
	}
	public String getServer() {
		return server;
	}
	public long getToLabelId() {
		return toLabelId;
	}
	public int getVerifyStatus() {
		return (flag & MASK_VERIFY_STATUS);
	}
	public boolean isActive() {
		return active;
	}
	public boolean isKeepMailOnServer() {
	    return (flag & FLAG_KEEP_MAIL_ON_SERVER) != 0 ? true: false;
	}
	
    public void setActive(boolean active) {
        this.active = active;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    /**
     * Sets the given bits when vs is true and clears them otherwise, leaving all other bits
     * unchanged.
     */
    public void setFlag(int flag, boolean vs) {
        if(vs)this.flag |= flag;
        else this.flag &= (~flag);
    }
    public void setFlag(int flag) {
        this.flag = flag;
    }
    public void setInterval(int interval) {
        this.interval = interval;
    }
    public void setLastPopId(String lastPopId) {
        this.lastPopId = lastPopId;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setPort(int port) {
        this.port = port;
    }
    public void setReplyAddress(String replyAddress) {
        this.replyAddress = replyAddress;
    }
    public void setSendMailName(String sendMailName) {
        this.sendMailName = sendMailName;
    }
    public void setServer(String server) {
        this.server = server;
    }
    public void setToLabelId(long toLabelId) {
        this.toLabelId = toLabelId;
    }
    
    /**
     * Clears bits 1-2, then ORs in only those bits of the argument: flag 5 (keep plus FALSE) with
     * setVerifyStatus(2) becomes 1, then 3.
     */
    public void setVerifyStatus(int flag) {
        this.flag = (this.flag & (~MASK_VERIFY_STATUS));
        flag &= MASK_VERIFY_STATUS;
        this.flag |= flag;
    }
}
