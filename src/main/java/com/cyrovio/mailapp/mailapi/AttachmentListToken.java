package com.cyrovio.mailapp.mailapi;

import com.cyrovio.mailapp.mailapi.data.AttachmentResult;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Parameterised with ArrayList<AttachmentResult>. uploadAttachment passes its getType() result to
 * parseResponse and casts the parse result to that list.
 */
class AttachmentListToken extends TypeToken<ArrayList<AttachmentResult>> {
	
	final MailApi2 mailApi;
	
	AttachmentListToken(MailApi2 mailApi) {
		this.mailApi = mailApi;
	}
}
