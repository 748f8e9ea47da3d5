/*
 * Plain holder for ten profile strings, all null until set, as filled by UserInfoExtAnalysis.
 */
package com.cn21.ecloud.analysis.bean;

/**
 * 用户扩展信息 bean
 */
public class UserInfoExt {
    public String _loginName;
    public String _headPortraitUrl;
    public String _nickname;
    public String _gender;
    public String _birthday;
    public String _realname;
    public String _mobile;
    public String _email;
    public String _idNumber;
    public String _safeMobile;
}
