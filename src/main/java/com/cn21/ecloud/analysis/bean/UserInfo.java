/*
 * Holds a user's login name and capacity, available and maxFilesize figures. copy overwrites all
 * four from another instance while holding this object's lock.
 */
package com.cn21.ecloud.analysis.bean;

/**
 * 用户信息bean
 */
public class UserInfo {
    public  String _loginName;
    public  long _capacity;
    public  long _available;
    public  long _maxFilesize;

    public synchronized  void  copy(UserInfo userInfo)
    {
        _loginName=userInfo._loginName;
        _capacity=userInfo._capacity;
        _available=userInfo._available;
        _maxFilesize=userInfo._maxFilesize;
    }
}
