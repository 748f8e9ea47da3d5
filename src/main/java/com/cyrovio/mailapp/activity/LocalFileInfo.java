/*
 * TransferCounter for a file already on disk. TransListAdapter stores the file's length and
 * last-modified time in it.
 */
package com.cyrovio.mailapp.activity;

import com.cn21.android.transfer.TransferCounter;

class LocalFileInfo extends TransferCounter {
	final TransListAdapter adapter;
	
	LocalFileInfo(TransListAdapter adapter, int value) {
		super(value);
		this.adapter = adapter;
	}
}
