/*
 * Delivers worker output on its looper's thread: what 1 passes the first result to the owner's
 * finish, and what 2 passes all values to onProgressUpdate.
 */
package com.cn21.android.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 分发任务结果和进度的Handler
 */
class InternalHandler extends Handler {
	InternalHandler(Looper looper) {
		super(looper);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		AsyncResult result = (AsyncResult) msg.obj;
		switch (msg.what) {
		case 1:
			result.owner.finish(result.results[0]);
			break;
		case 2:
			result.owner.onProgressUpdate(result.results);
		}
	}
}
