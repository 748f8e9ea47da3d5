/*
 * Gson envelope for Mail189Api.play; errorCode 0 is success and data carries the payload.
 */
package com.cyrovio.mailapp.mailapi;

class ApiResponse<T> {
    public int errorCode;
    public String message;
    public T data;
}
