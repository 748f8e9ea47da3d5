/*
 * Holds the reply of the corporate mailbox logo lookup: a success flag and a message, both kept as
 * strings, plus a nested LogoInfo with a download URL, two names and a timestamp. All fields are
 * public and are read through plain getters. toString prints a multi-line, brace-delimited dump
 * for logging.
 */
package com.cyrovio.mailapp.businessact.data;

/**
 * 企业邮箱logo图片获取接口
 */
public class CorpMailLogoInfo {
    public String success;
    public String msg;

    public LogoInfo logoInfo;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public LogoInfo getLogoInfo() {
        return logoInfo;
    }

    /**
     * Non-static inner class, so each LogoInfo instance is tied to an enclosing CorpMailLogoInfo.
     */
    public class LogoInfo {
        public String downloadUrl;
        public String cname;
        public String ename;
        public String timestamp;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getCname() {
            return cname;
        }

        public String getEname() {
            return ename;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }

    @Override
    public String toString() {
        String str = "{\n";
        str += "success : " + success + "\n";
        str += "msg : " + msg + "\n";
        str += "logoInfo : {\n    ";
        // When logoInfo is null, its block prints with nothing inside instead of printing "null"
        // fields.
        if (logoInfo != null) {
            str += "downloadUrl : " + logoInfo.downloadUrl + "\n    ";
            str += "cname : " + logoInfo.cname + "\n    ";
            str += "ename : " + logoInfo.ename + "\n    ";
            str += "timestamp : " + logoInfo.timestamp + "\n";
        }
        str += "}";
        return str;
    }
}
