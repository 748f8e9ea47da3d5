/*
 * Captures SignedApiResponse<MailLink> through its extends clause, so getType() gives Gson the
 * full generic type for SignedMailApi.play.
 */
package com.cyrovio.mailapp.mailapi;

import com.cyrovio.mailapp.mailapi.data.MailLink;
import com.google.gson.reflect.TypeToken;

class SignedResponseType extends TypeToken<SignedApiResponse<MailLink>> {
    final SignedMailApi api;

    SignedResponseType(SignedMailApi outer) {
        this.api = outer;
    }
}
