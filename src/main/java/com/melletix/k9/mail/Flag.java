package com.melletix.k9.mail;

/**
 * Flags of a message. The X_ flags are local states and are never sent to a server.
 */
public enum Flag {
    SEEN,
    ANSWERED,
    FLAGGED,
    DELETED,
    /** 整封邮件已下载 */
    X_DOWNLOADED_FULL,
    /** 只下载了部分正文 */
    X_DOWNLOADED_PARTIAL,
    /** 已取得全部邮件头 */
    X_GOT_ALL_HEADERS
}
