/*
 * Plain holder pairing an access token with its expiresIn value.
 */
package com.cn21.ecloud.analysis.bean;

/**
 * AccessToken Bean
 */
public class AccessTokenBean {
    public String accessToken;
    public long expiresIn;
}
