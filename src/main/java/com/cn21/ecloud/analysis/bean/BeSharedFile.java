/*
 * Plain holder for one shared file's account, id, name, date and size.
 */
package com.cn21.ecloud.analysis.bean;

/**
 * 获取共享给我的文件分享邮件  ( Bean )
 */
public class BeSharedFile {
    public String _account;
    public long _id;
    public String _name;
    public String _shareDate;
    public long _size;
}
