// Stand-in for the China Telecom one-key flow order SDK (com.ct.yjdg.FastTrack): the real SDK asks
// China Telecom's flow-order service for package types and order instructions. That service is
// outside the run, so it answers as a service with nothing to offer: code 0 and empty lists.
package com.ct.yjdg;

import android.content.Context;
import android.util.Log;

import com.ct.yjdg.entity.BaseResp;
import com.ct.yjdg.entity.Ptype;

import java.util.ArrayList;

public class FastTrack {

	private static final String TAG = "FastTrack";

	public static BaseResp getTypes(Context context) {
		Log.i(TAG, "types for " + context.getPackageName() + ": none offered");
		return new BaseResp(0, null, new ArrayList<Ptype>());
	}

	/** channel is "wap" in API-only order mode, otherwise null. */
	public static BaseResp getInstructions(Context context, String typeId, String channel) {
		Log.i(TAG, "instructions for type " + typeId + " channel " + channel + ": none offered");
		return new BaseResp(0, null, new ArrayList<Object>());
	}
}
