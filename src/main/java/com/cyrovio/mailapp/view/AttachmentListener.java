/*
 * Empty marker interface; it declares no methods at all.
 */
package com.cyrovio.mailapp.view;

public interface AttachmentListener {
}
