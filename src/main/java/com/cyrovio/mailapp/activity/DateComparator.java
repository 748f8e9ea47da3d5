package com.cyrovio.mailapp.activity;

import java.util.Comparator;

public class DateComparator implements Comparator {
	public int compareDates(AttachmentItem paramAttachmentInfo1,
			AttachmentItem  paramAttachmentInfo2) {
		return paramAttachmentInfo2.date.compareTo(paramAttachmentInfo1.date);
	}

	public int compare(Object paramObject1, Object paramObject2) {
		return compareDates((AttachmentItem) paramObject1,
				(AttachmentItem) paramObject2);
	}
}
