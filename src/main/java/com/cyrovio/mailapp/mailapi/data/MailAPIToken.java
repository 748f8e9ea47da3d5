/*
 * Holds an access token with its account, its lifetime in minutes and its local start time, and
 * decides expiry from the clock or from a sticky manual flag.
 */
package com.cyrovio.mailapp.mailapi.data;

/**
 * Mail API Agent的token数据对象。
 */
public class MailAPIToken {

    /**
     * 检测token过期时间阀值。
     */
    private static final long EXPIRE_THRESHOLD = 30 * 1000L;

    /**
     * 本地认为token已经过期标志
     */
    private boolean expireFlag = false;

    /**
     * 访问token邮箱帐号。
     */
    public String account;

    /**
     * 从服务器获取到的token。
     */
    public String accessToken;

    /**
     * token有效时间，单位：分钟。
     */
    public long expiresIn;

    /**
     * token起始时间。
     */
    public long startTime = System.currentTimeMillis();

    /**
     * 检测token是否过期。
     * 
     * @return true，过期；false，未过期；
     */
    public synchronized boolean isExpired() {
        // Once forceExpired has run, this object reports expired for good, and no method here
        // clears the flag.
        if (expireFlag) {
            return true;
        }
        // The token expires 30 seconds early: with expiresIn 10 the limit is 600000 ms, so it
        // counts as expired once 570000 ms have passed since startTime.
        return ((System.currentTimeMillis() - this.startTime) + EXPIRE_THRESHOLD 
                >= this.expiresIn * 60 * 1000L);
    }

    /**
     * 获取token字符串。
     * 
     * @return token字符串。
     */
    public synchronized String getAccessToken() {
        return accessToken;
    }

    /**
     * 获取token帐号。
     * 
     * @return token帐号。
     */
    public synchronized String getAccout() {
        return account;
    }

    /**
     * 强制指定token已经过期。
     */
    public synchronized void forceExpired() {
        this.expireFlag = true;
    }
}
