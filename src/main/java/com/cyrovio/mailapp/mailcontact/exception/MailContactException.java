/*
 * Plain holder for an error detail string; it is not a Throwable, and its protected constructor
 * limits creation to subclasses and this package.
 */
package com.cyrovio.mailapp.mailcontact.exception;

/**
 * 异常信息
 */
public class MailContactException {
    /**
     * Set directly by whoever fills in the error.
     */
    public String detail;

    protected MailContactException() {
    };
}
