/*
 * Gson envelope for SignedMailApi.play; errorCode 0 is success and extension holds the payload.
 */
package com.cyrovio.mailapp.mailapi;

class SignedApiResponse<T> {
    public String description;
    public int errorCode;
    public T extension;
}
