/*
 * Account subclass that keeps extra per-account settings in the shared preferences, under keys
 * prefixed with the account's uuid. It also adjusts folder handling for 189.cn addresses, for
 * "%X-" folders and for localized names of the special folders. Its overridden load, save and
 * delete methods, along with the extra getters and setters, are final and synchronized on the
 * account instance.
 */
package com.cyrovio.mailapp;

import com.cyrovio.mail21cn.R;

import android.content.Context;
import android.content.SharedPreferences;

import com.melletix.k9.Account;
import com.melletix.k9.Preferences;

public class MailAccount extends Account {

	public MailAccount(Context context) {
		super(context);
	}

	public MailAccount(Preferences preferences, String uuid) {
		super(preferences, uuid);
	}
	
	/**
	 * Adds only final and synchronized. The loading itself is left to Account.
	 */
	@Override
	protected final synchronized void loadAccount(Preferences preferences) {
		super.loadAccount(preferences);
	}

	@Override
	public final synchronized void save(Preferences preferences) {
		super.save(preferences);
	}

	@Override
	protected final synchronized void delete(Preferences preferences) {
		// After the parent clears its settings, the extra keys this class stores under the
		// account's getUuid() prefix are removed too.
		super.delete(preferences);

		SharedPreferences.Editor editor = preferences.getPreferences().edit();
		editor.remove(getUuid() + ".flowPay");
		//for ecloud
		editor.remove(getUuid() + ".ecloud_capacity");
		editor.remove(getUuid() + ".ecloud_capacity");
		editor.remove(getUuid() + ".userPermitted");
		editor.commit();
	}
	
	public final synchronized void setFlowPay(Preferences preferences, int flowPay){
		SharedPreferences.Editor editor = preferences.getPreferences().edit();
		// The key is prefixed with getUuid(), so each account keeps its own value.
		editor.putInt(getUuid() + ".flowPay", flowPay);
		editor.commit();
	}

	/**
	 * Returns -1 when no flowPay value has been stored for this account.
	 */
	public final synchronized int getFlowPay(Preferences preferences){
		return preferences.getPreferences().getInt(getUuid() + ".flowPay", -1);
	}

	
	public final synchronized void setUserPermitted(Preferences preferences, boolean permitted){
		SharedPreferences.Editor editor = preferences.getPreferences().edit();
		editor.putBoolean(getUuid() + ".userPermitted", permitted);
		editor.commit();
	}
	
	public final synchronized boolean isUserPermitted(Preferences preferences){
		// Defaults to false when the account has never been marked as permitted.
		return preferences.getPreferences().getBoolean(getUuid() + ".userPermitted", false);
	}
	
	/**
	 * 189邮箱的垃圾邮件文件夹返回类型2，其余交给父类判断
	 */
	@Override
	public final int getFolderType(String folder) {
		if (folder != null) {
			// The 189.cn check uses contains on the whole address. Only the folder equal to the
			// spam folder name is forced to type 2.
			if (getEmail().contains("@189.cn") && folder.equals(getSpamFolderName())) {
				return 2;
			}
		}
		return super.getFolderType(folder);
	}
	
	/**
	 * 以"%X-"开头的文件夹名直接返回true，其余交给父类判断
	 */
	@Override
	public final boolean isSpecialFolder(String folder) {
		// folder must be non-null, because startsWith is called before anything else.
		return folder.startsWith("%X-") ? true : super.isSpecialFolder(folder) ;
	}
	
	
	/**
	 * Checks inbox, sent, spam, drafts, trash, then the "%X-MAIL_SUB" name, in that order. The
	 * first match wins.
	 */
	public final String getLocalizedFolderName(Context context, String folder){
		if (folder.equals(getInboxFolderName())){
			return context.getResources().getString(R.string.special_mailbox_name_inbox);//收件箱
		} else if (folder.equals(getSentFolderName())){
			return context.getResources().getString(R.string.special_mailbox_name_sent);//已发送
		} else if (folder.equals(getSpamFolderName())){
			return context.getResources().getString(R.string.special_mailbox_name_spam); //垃圾邮件
		} else if (folder.equals(getDraftsFolderName())){
			return context.getResources().getString(R.string.special_mailbox_name_drafts); //草稿箱
		} else if (folder.equals(getTrashFolderName())){
		    return context.getResources().getString(R.string.special_mailbox_name_trash); //已删除
		} else if (folder.equals("%X-MAIL_SUB")){
		    return context.getResources().getString(R.string.mailsubscriptions_label); //邮件订阅
		}
		
		// Any folder that is not special is returned under its own name.
		return folder;
	}
}
