/*
 * Holds login results behind synchronized getters and setters, so each single read or write locks
 * the object. Reading several fields takes separate locks.
 */
package com.cn21.ecloud.analysis.bean;

/**
 * 用户登录 Bean
 */
public class UserLogin {

    /**
     * The strings default to empty rather than null, so a reader gets "" for any value that was
     * never set.
     */
    private String _loginName = "";
    private String _sessionKey = "";
    private String _sessionSecret = "";
    /**
     * A keep-alive of 180 stays in place when no value is set.
     */
    private long _keepAlive = 180;

    public synchronized String get_loginName() {
        return _loginName;
    }

    public synchronized void set_loginName(String loginName) {
        this._loginName = loginName;
    }

    public synchronized String get_sessionKey() {
        return _sessionKey;
    }

    public synchronized void set_sessionKey(String sessionKey) {
        this._sessionKey = sessionKey;
    }

    public synchronized String get_sessionSecret() {
        return _sessionSecret;
    }

    public synchronized void set_sessionSecret(String sessionSecret) {
        this._sessionSecret = sessionSecret;
    }

    public synchronized long get_keepAlive() {
        return _keepAlive;
    }

    public synchronized void set_keepAlive(long keepAlive) {
        this._keepAlive = keepAlive;
    }
}
