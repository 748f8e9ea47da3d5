/*
 * Fetches account information from AuthorizerFor189 in the background. When the result carries a
 * user ID and the success code, it shows a dialog that lists the result with single-choice check
 * boxes; confirming a choice passes the chosen entry to the SelectYesListener. When started from a
 * button, it first shows a cancellable progress dialog and later turns failures into toasts. The
 * static GetAccTask runs the same fetch ahead of time and caches a successful result in the shared
 * firstRunAcclist. Each access to that list shown here synchronizes on it.
 */
package com.cn21.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.chinatelecom.account.lib.apk.AccountInfoResult;
import cn.com.chinatelecom.account.lib.for189.AuthorizerFor189;

import com.cn21.android.util.AsyncFramework;
import com.cn21.android.util.TaskRegistry;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.activity.CustomDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class CompGet189Task extends
		AsyncFramework<Void, Void, AccountInfoResult> {

	/**
	 * Key given to DESCodeUtil.decrypt for both encoded strings in getPassInfoFor189.
	 */
	private static final String MY_KEY = "YOUR_DES_KEY";
	
	/**
	 * Compared with AccountInfoResult.result in onPostExecute. RESPONSE_SUC marks success, and
	 * each error code selects its own toast.
	 */
	private static final int RESPONSE_SUC = 0;
	private static final int ERR_NOT_NETWORK = 8192 + 1;
	private static final int ERR_SERVER_EXCEPTION = 16384 + 1;
	private static final int ERR_ACC_EXCEPTION = 20480 + 1;
	private static final int ERR_SERVER_NOTINSTALL = 20480 + 2;
	private static final int ERR_NOT_LOGIN = 20480 + 3;
	
	Context mContext;
	CustomDialogHelper.MyProgressDialog mProgressDialog;
	/**
	 * Cleared in onPreExecute and filled with the single successful result in onPostExecute.
	 * ComAccountAdapter copies it into rows only when it is constructed.
	 */
	private ArrayList<AccountInfoResult> account189List = new ArrayList<AccountInfoResult>();
	TaskRegistry acController;
	boolean isFromBtn;
	public static List<AccountInfoResult> firstRunAcclist = new ArrayList<AccountInfoResult>();
	/**
	 * Must be set through setListener before OK is pressed with a row chosen, because the click
	 * handler calls it without a null check.
	 */
	SelectYesListener listener;
	LayoutInflater inflater;

	public interface SelectYesListener{
		void selectYes(AccountInfoResult isLoginInfo);
	}
	
	public static class GetAccTask extends AsyncFramework<Void, Void,Void> {
		Context ct;
		/**
		 * Guarded by this object's monitor. It is set only after the cache update, so once
		 * isFinished is true, any successful result is already in firstRunAcclist.
		 */
		boolean hasFinished = false;
		public GetAccTask(Context context) {
			ct = context;
		}
		
		public boolean isFinished(){
			synchronized (this) {
				return hasFinished;
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			AccountInfoResult air = getPassInfoFor189(ct);
			// Only a non-null result with a user ID and the success code replaces the cache, which
			// then holds exactly one entry; failures leave the earlier contents untouched.
			if(air!=null&&air.userID!=null&&air.result == RESPONSE_SUC){
				synchronized (firstRunAcclist) {
					firstRunAcclist.clear();
					firstRunAcclist.add(air);
				}
			}
			synchronized (this) {
				hasFinished = true;
			}
			return null;
		}

	}
	
	public static void clearCacheList(){
		synchronized (firstRunAcclist) {
			firstRunAcclist.clear();
		}
	}

	/**
	 * Returns null when decryption or getAccountInfo throws, since the exception is swallowed.
	 */
	private static AccountInfoResult getPassInfoFor189(Context context) {
		Context myContext = context.getApplicationContext();
		AuthorizerFor189 mAuth = new AuthorizerFor189(myContext);
		//加密后的设备号
		String deviceSec = "IoGRFwcl3MC+5oyv8P0ZNx6F+zHvCBUT";
		AccountInfoResult result = null;
		try {
			String secString = "pxHfOTbxLKvBVlWXPqtCZAJR3U7RT9cKlmLQKfMm0pmklm2iUNQhzRwXhj5NVrR4HoX7Me8IFRM=";
			secString = DESCodeUtil.decrypt(secString, MY_KEY);
			deviceSec = DESCodeUtil.decrypt(deviceSec, MY_KEY);
			result = mAuth.getAccountInfo(deviceSec, secString, "189mail");
		} catch (Exception e) {
		}
		return result;
	}

	public CompGet189Task(Context context,TaskRegistry mController,boolean isFromButton) {
		super();
		this.mContext = context;
		this.acController = mController;
		this.isFromBtn = isFromButton;
		inflater = LayoutInflater.from(context);
	}

	@Override
	protected void onPreExecute() {
		// The progress dialog appears only on the button path. Cancelling it cancels this task,
		// which makes onPostExecute return before any UI work.
		if(isFromBtn){
			mProgressDialog = CustomDialogHelper.showProgressDialog(mContext, "正在获取天翼套件帐号信息...");
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					CompGet189Task.this.cancel();
				}
			});
		}
		// Cleared so the dialog built in onPostExecute lists only this run's result.
		if(account189List!=null){
			account189List.clear();
		}
		super.onPreExecute();
	}
	
	@Override
	protected AccountInfoResult doInBackground(Void... params) {
		return getPassInfoFor189(mContext);
	}

	@Override
	protected void onPostExecute(AccountInfoResult result) {
		// A cancelled task skips everything below, including unregistering, dismissing the
		// progress dialog and the super call.
		synchronized(this){
			if(isCancelled()){
				return;
			}
		}
		
		acController.unregister(this);
		if(isFromBtn&&mProgressDialog!=null&&mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
		// Three outcomes: success opens the selection dialog; a non-null failure shows a toast
		// chosen by code, and only on the button path; a null result shows a generic toast, also
		// only on the button path.
		if(result!=null){
			if(result.userID!=null&&result.result == RESPONSE_SUC){
				account189List.add(result);
				// The list holds just the result added above, so the dialog shows a single row.
				final Dialog dialog = new Dialog(mContext,R.style.myDialog);
				View account_List = inflater.inflate(R.layout.account_use_component, null);
				ListView lv = (ListView) account_List.findViewById(R.id.account189_lv);
				final ComAccountAdapter adapter = new ComAccountAdapter();
				lv.setAdapter(adapter);
				dialog.setContentView(account_List);
				Button cancelBtn = (Button) account_List.findViewById(R.id.dialog_cancel_btn);
				Button okBtn = (Button) account_List.findViewById(R.id.dialog_ok_btn);
				okBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						boolean isSelected = false;
						AccountInfoResult info = null;
						// Takes the first checked row. If no row is checked, the dialog stays open
						// and a toast asks for a choice.
						for (ComAccountAdapter.ItemHolder ih : adapter.adaterDataList) {
							if(ih.isChecked){
								isSelected = true;
								info = ih.content;
								break;
							}
						}
						if(isSelected){
							if(info!=null){
								listener.selectYes(info);
							}else{
								MailUtils.showCenteredToastWithDuration(mContext, "暂无相关账户信息", Toast.LENGTH_LONG);
							}
							dialog.dismiss();
						}else{
							MailUtils.showCenteredToastWithDuration(mContext, "请选择您要登录的账户", Toast.LENGTH_SHORT);
						}
					}
				});
				cancelBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// The back key dismisses the dialog, but touches outside it do not.
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				
			}else if(isFromBtn){
				//如果为从此处得到的信息,则需要主动去通知用户相关信息;
				if(result.result == ERR_NOT_NETWORK){
					MailUtils.showCenteredToastWithDuration(mContext, "无网络连接", Toast.LENGTH_SHORT);
				}else if(result.result == ERR_SERVER_EXCEPTION){
					MailUtils.showCenteredToastWithDuration(mContext, "服务异常,请稍候再试", Toast.LENGTH_SHORT);
				}else if(result.result == ERR_ACC_EXCEPTION || result.result == ERR_NOT_LOGIN){
					MailUtils.showCenteredToastWithDuration(mContext, "您的手机尚未添加天翼账户", Toast.LENGTH_SHORT);
				}else if(result.result == ERR_SERVER_NOTINSTALL){
					MailUtils.showCenteredToastWithDuration(mContext, "未安装天翼账户套件", Toast.LENGTH_SHORT);
				}
				else{
					MailUtils.showCenteredToastWithDuration(mContext, "获取信息失败,请稍候再试", Toast.LENGTH_LONG);
				}
			}
		}else{
			if(isFromBtn){
				MailUtils.showCenteredToastWithDuration(mContext, "暂无相关账户信息", Toast.LENGTH_LONG);
			}
		}
		super.onPostExecute(result);
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public boolean isCancelled() {
		return super.isCancelled();
	}

	public SelectYesListener getListener() {
		return listener;
	}

	public void setListener(SelectYesListener listener) {
		this.listener = listener;
	}
	
	/**
	 * listView显示所需要的Adapter
	 */
	private class ComAccountAdapter extends BaseAdapter {

		/**
		 * One ItemHolder per account, built once in the constructor; it also carries the check
		 * state that the OK handler reads.
		 */
		private ArrayList<ItemHolder> adaterDataList = null;

		public ComAccountAdapter(){
			adaterDataList = new ArrayList<ItemHolder>();
			for (AccountInfoResult result : account189List) {
				ItemHolder data = new ItemHolder();
				data.content = result;
				data.isChecked = false;
				// setItemCheck compares keyString to decide which rows to uncheck.
				data.keyString = result.userID;
				adaterDataList.add(data);
			}
		}
		@Override
		public int getCount() {
			return adaterDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return adaterDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled row reuses its ViewHolder from the tag instead of inflating and looking
			// up its views again.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.accountusecom_list_item, parent,
						false);
				viewHolder.mTextView = (TextView) convertView
						.findViewById(R.id.acc_item_tv);
				viewHolder.mCheckBox = (CheckBox) convertView
						.findViewById(R.id.acc_item_cb);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			final ItemHolder mHolder = adaterDataList.get(position);
			viewHolder.mTextView.setText(mHolder.content.userID);
			viewHolder.mCheckBox.setChecked(mHolder.isChecked);
			// Listeners are set again on each bind because a recycled view may now show a
			// different ItemHolder. Both the box and the whole row toggle the same holder.
			viewHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setItemCheck(mHolder);
				}
			});
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setItemCheck(mHolder);
				}
			});
			return convertView;
		}

		/**
		 * 切换该item的选中状态
		 */
		private void setItemCheck(ItemHolder holder){
			//如果是选择当前项:单选
			if(!holder.isChecked){
				for (ItemHolder data : adaterDataList) {
					if(data.keyString.equals(holder.keyString)){
						continue;
					}
					data.isChecked = false;
				}
			}
			holder.isChecked = !holder.isChecked;
			// Rebinds the rows so every check box, including any just unchecked, shows its
			// holder's state.
			notifyDataSetChanged();
		}
		
		private class ItemHolder{
			public AccountInfoResult content;
			public boolean isChecked;
			public String keyString;
		}
		
		class ViewHolder {
			public TextView mTextView;
			public CheckBox mCheckBox;
		}

	}
}
