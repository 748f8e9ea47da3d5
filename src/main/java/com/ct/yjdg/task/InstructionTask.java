/*
 * Fetches the instruction list for one type id off the main thread, caches it in the shared
 * Constants.instructions field and announces the outcome with a broadcast. onPreExecute shows a
 * progress dialog unless a dialog that is already showing was passed in. doInBackground performs
 * the request. onPostExecute closes the dialog, updates the cache, sends the broadcast and shows a
 * toast on every path except a non-empty result.
 */
package com.ct.yjdg.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.ct.yjdg.FastTrack;
import com.ct.yjdg.MyProgressDialog;
import com.ct.yjdg.entity.BaseResp;
import com.ct.yjdg.entity.Constants;
import com.ct.yjdg.manager.YJDGManager;

import java.util.List;

public class InstructionTask extends AsyncTask<Void, Void, BaseResp> {
	private Context context;
	private String typeId;
	/**
	 * This field is package-private, and onPreExecute replaces it when no showing dialog was
	 * passed in.
	 */
	ProgressDialog pDialog;

	public InstructionTask(Context context,String typeId,ProgressDialog pDialog){
		this.context=context;
		this.typeId=typeId;
		this.pDialog=pDialog;
	}

    /**
     * Receivers of this action tell this task's result apart by flag 3; the boolean is true only
     * when a non-empty list was cached.
     */
    private void sendBroadcast(boolean bResult){
        Intent intent = new Intent();
        intent.setAction("com.ct.yjdg.service.PollingCheckService");
        Bundle bundle = new Bundle();
        bundle.putInt("BROADCASE_FLAG", 3);
        bundle.putBoolean("BROADCASE_FLAG_TAG", bResult);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

	@Override
	protected BaseResp doInBackground(Void... arg0) {
		BaseResp response = null;
		// In API-only order mode the request passes "wap" as the third argument; otherwise it
		// passes null.
		if(YJDGManager.GetIsOnlyApiOrderMode(context)){
			response = FastTrack.getInstructions(context,typeId,"wap");
		}
		else {
			response = FastTrack.getInstructions(context,typeId,null);
		}

		return response;
	}

	@Override
	protected void onPostExecute(BaseResp result) {
		if (pDialog!=null&&pDialog.isShowing()) {
			try {
				// A failure to dismiss is ignored so the result is still processed.
				pDialog.dismiss();
			} catch (Exception e) {
			}
		}
		
		String strMsg;

		if (result.getCode() == 0) {
            // The cache takes the list object itself, so clearing it below empties the same list
            // any caller may hold.
            Constants.instructions = (List)result.getObj();
            List instructions =  (List)result.getObj();
            if (instructions != null && instructions.size() != 0) {
                sendBroadcast(true);
				return;
			}
			else {
                // On this path the cache was just set to the empty or null result, so it ends up
                // empty either way.
                if (Constants.instructions != null) {
                    Constants.instructions.clear();
                }
                sendBroadcast(false);
                strMsg = "没有套餐数据";
			}
		}
		else if (result.getCode() == -555) {
            // Failures also clear the cache, so no list from an earlier request remains.
            if (Constants.instructions != null) {
                Constants.instructions.clear();
            }
            sendBroadcast(false);

            strMsg = "网络不稳定，请检查手机网络设置";

		}
		else {
            if (Constants.instructions != null) {
                Constants.instructions.clear();
            }
            sendBroadcast(false);

            if (result.getMsg() != null) {
                strMsg = result.getMsg();
            }
            else {
                strMsg = "获取套餐数据失败";
            }
		}
        // Reached on the empty-result path and on both failure paths, each with its own message.
        Toast.makeText(context,strMsg,Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPreExecute() {
		if (pDialog==null||!pDialog.isShowing()) {
			pDialog=MyProgressDialog.Show(context, "请等待","正在获取套餐...", true);
		}
	}
}
