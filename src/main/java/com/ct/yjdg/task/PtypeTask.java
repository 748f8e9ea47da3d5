/*
 * Loads the package types and keeps only those whose instruction request succeeds with a non-empty
 * list, then stores them in Constants.ptypes and broadcasts the outcome. The filtering runs inside
 * doInBackground with one instruction request per type, issued one after another, so background
 * time grows with the number of types. onPostExecute dismisses the dialog opened in onPreExecute
 * and updates or clears the cache. It then broadcasts, and shows a toast unless the load
 * succeeded.
 */
package com.ct.yjdg.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ct.yjdg.FastTrack;
import com.ct.yjdg.MyProgressDialog;
import com.ct.yjdg.entity.BaseResp;
import com.ct.yjdg.entity.Constants;
import com.ct.yjdg.entity.Ptype;
import com.ct.yjdg.manager.YJDGManager;

import java.util.ArrayList;
import java.util.List;

public class PtypeTask extends AsyncTask<Void, Void, BaseResp> {
	private Context context;
	private ProgressDialog pDialog;

	public PtypeTask(Context context,ProgressDialog pDialog) {
		this.context=context;
		this.pDialog=pDialog;
	}

    private void sendBroadcast(boolean bResult){
        Intent intent = new Intent();
        intent.setAction("com.ct.yjdg.service.PollingCheckService");
        Bundle bundle = new Bundle();
        // Flag 2 separates this task's broadcast from the instruction task's flag 3 on the same
        // action.
        bundle.putInt("BROADCASE_FLAG", 2);
        bundle.putBoolean("BROADCASE_FLAG_TAG", bResult);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

	@Override
	protected BaseResp doInBackground(Void... arg0) {
		BaseResp response=null;

		response=FastTrack.getTypes(context);

		// A null response or object skips filtering and passes through as is, so onPostExecute
		// takes its failure or no-data branch.
		if((response!=null) && (response.getObj()!=null)){
            List <Ptype>ptypes = new ArrayList<Ptype>();
			List<Ptype> ptype=(List<Ptype>) response.getObj();
			Log.d("YJDG", "遍历类型过滤");
			// Keep only the types that actually have instructions
			for(Ptype item:ptype){
				String strTypeId=String.valueOf(item.getType_id());
				BaseResp oInsnResp=null;
				if (YJDGManager.GetIsOnlyApiOrderMode(context)) {
					oInsnResp = FastTrack.getInstructions(context,strTypeId,"wap");
				}
				else {
					oInsnResp = FastTrack.getInstructions(context,strTypeId,null);
				}

				// For example, if type 2 returns code 0 with an empty list and type 1 returns
				// items, only type 1 is kept.
				if (oInsnResp.getCode() == 0 && oInsnResp.getObj()!=null && ((List) oInsnResp.getObj()).size() != 0) {
					ptypes.add(item);
				}
			}
			// The fetched list is replaced by the filtered one, which is never null, so an empty
			// filter result still takes the success path.
			response.setObj(ptypes);
		}
		return response;
	}

	@Override
	protected void onPostExecute(BaseResp result) {
		if(pDialog!=null){
			pDialog.dismiss();
		}
		
		String strMsg;

		if (result != null && result.getCode() == 0) {
			 Constants.ptypes = (List<Ptype>)result.getObj();
            List<Ptype> ptypes = (List<Ptype>)result.getObj();
			// Only a null object reaches the no-data branch; an empty list counts as success.
			if (ptypes != null)
			{
				sendBroadcast(true);
				return;
			}
			else
			{
                if (Constants.ptypes != null) {
                    Constants.ptypes.clear();
                }
                sendBroadcast(false);
                strMsg = "没有套餐类型数据";
			}
		}
		else{
            if (Constants.ptypes != null) {
                Constants.ptypes.clear();
            }
            sendBroadcast(false);

            // A null result falls back to the fixed network message.
            if (result != null && result.getMsg() != null) {
                strMsg = result.getMsg();
            }
            else {
                strMsg = "网络不稳定，请检查手机网络设置";
            }
        }
        Toast.makeText(context,strMsg,Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPreExecute() {
		// A new dialog is always created here, replacing the one passed to the constructor, and
		// only the new one is dismissed in onPostExecute.
		pDialog=MyProgressDialog.Show(context, "请等待","正在获取套餐类型...", true);
	}
}
