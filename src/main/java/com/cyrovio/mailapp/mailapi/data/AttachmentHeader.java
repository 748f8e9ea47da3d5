/*
 * Attachment references read from a message, together with the original mail's date and subject.
 */
package com.cyrovio.mailapp.mailapi.data;

import java.util.ArrayList;

public final class AttachmentHeader {
    public long orgInternalDate;
    public String orgSubject;

    //附件列表
    public ArrayList<AttachmentRef> attachmentRefs;
}
