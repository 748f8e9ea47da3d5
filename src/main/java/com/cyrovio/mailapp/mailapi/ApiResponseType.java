/*
 * Captures ApiResponse<MailLink> through its extends clause, so getType() gives Gson the full
 * generic type when Mail189Api.play parses a reply.
 */
package com.cyrovio.mailapp.mailapi;

import com.cyrovio.mailapp.mailapi.data.MailLink;
import com.google.gson.reflect.TypeToken;

class ApiResponseType extends TypeToken<ApiResponse<MailLink>> {
    final Mail189Api api;

    ApiResponseType(Mail189Api outer) {
        this.api = outer;
    }
}
