/*
 * A plain holder pairing a success flag with an error message.
 */
package com.cyrovio.mailapp.cloud189sdk.data;

public class AccessTokenFailBean {
    public String errormsg;
    public boolean success;
}
