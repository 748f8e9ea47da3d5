/*
 * Parse target of getSenderName, which returns only its senderName field.
 */
package com.cyrovio.mailapp.mailapi.data;

public class SenderInfo {
	public String senderName; 
}
