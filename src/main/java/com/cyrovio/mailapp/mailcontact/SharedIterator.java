/*
 * An iterator that can be released, and asked whether it has been released.
 */
package com.cyrovio.mailapp.mailcontact;

import java.util.Iterator;

public interface SharedIterator<E> extends Iterator<E> {

	boolean isReleased();

	void release();
}
