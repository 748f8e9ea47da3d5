/*
 * Shows up to three reminder notifications, 3, 7 and 14 days after the first call, while a given
 * package is not installed, and offers a dialog linking to a web page. A single instance keeps a
 * JSON list of reminder entries in a file under the misc storage directory. schueduleNotify
 * creates that list when the file is absent; on later calls it reads the list back, posts a
 * notification for a due entry and marks it notified. The list held in cloudList is shared with
 * notifyEcloudguide, which updates and rewrites it, so it must run after the list is loaded.
 */
package com.cyrovio.mailapp.helper;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.cn21.android.utils.JsonUtil;
import com.cyrovio.mail21cn.R;
import com.cyrovio.mailapp.StorageConfig;
import com.cyrovio.mailapp.activity.WebPageActivity;
import com.melletix.k9.helper.NotificationBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.http.util.ByteArrayBuffer;

public class CloudGuideHelper {

	/**
	 * Entry states as stored in the file: -1 until the entry's notification is posted, then 1.
	 */
	private static final int NEVERNOTIFIED = -1;
	private static final int HASNOTIFIED = 1;

	public static final String CLOUD_APP_PACKAGE = "com.cn21.ecloud";

    private static final String CLOUD_URL = "http://cloud.189.cn/wap/V2/jsp/index_android_189.jsp";
	
	private String saveFilePath;
	
	private static CloudGuideHelper mCloudGuideHelper;
	
	/**
	 * Lazily builds the single instance; synchronized so concurrent first calls create only one,
	 * whose constructor prepares the save path.
	 */
	public synchronized static CloudGuideHelper createInstance()
	{	
		if (mCloudGuideHelper == null) {
			mCloudGuideHelper = new CloudGuideHelper();
        }
        
		return mCloudGuideHelper;
	}
	
	private void init()
	{
		File saveFile = StorageConfig.getMiscDir();
		saveFile.mkdirs();
		 // Fixed file name, so every call reads and writes the same reminder list.
		 saveFilePath =  saveFile + File.separator + "EcloudGuidInfo.txt" ;
	}
	
	private CloudGuideHelper()
	{
		init();
	}
	
	 /**
	  * Delays in milliseconds after the first call; the largest, 14 days, is 1,209,600,000, which
	  * still fits in an int, and nowTime + interval is computed as a long.
	  */
	 private static final int[] NOTIFY_INTERVALS = new int[]{3 * 24 * 60 * 60 * 1000,
		                                                            7 * 24 * 60 * 60 * 1000,
		                                                           14 * 24 * 60 * 60 * 1000};
	 
	 /**
	  * Last list read or created by schueduleNotify; notifyEcloudguide marks an entry in it and
	  * saves it.
	  */
	 ArrayList<CloudGuideBean> cloudList;
	 public void schueduleNotify(Context context){
	 	
	 	// Once the package is installed nothing happens at all: no entries are created or shown.
	 	if(! appIsInstalled(context, CLOUD_APP_PACKAGE)){
	 		
	 		long nowTime = System.currentTimeMillis();
	 		
	 		File saveFile = new File(saveFilePath);
	 		if(saveFile != null && saveFile.exists()){
	 		
		 		String stringValue = getStringFromFile(saveFile);
		 		cloudList = JsonUtil.fromJsonString(stringValue, new TypeToken<ArrayList<CloudGuideBean>>(){});
				// A file that is empty or does not parse yields no entries and is not rewritten,
				// so nothing is shown from it.
				if (cloudList != null && !cloudList.isEmpty()) {
					
					// Sorts latest time first, so the walk starts at the 14-day entry; with
					// entries at days 3, 7 and 14 and now at day 8, day 14 is not due, day 7 is,
					// and only day 7 is notified on this call.
					Collections.sort(cloudList, new CloudBeanComparator());
					
					// Stop at the first entry already notified; otherwise notify the first one that is due
					for (CloudGuideBean cgb : cloudList) {
						int notifyState = cgb.mNotifyState;
						long notifyTime = cgb.mNotifyTime;
						if (notifyState != NEVERNOTIFIED) {
							break;
						}
						if (nowTime >= notifyTime) {
							// Passes the entry's time as its key; notifyEcloudguide finds the
							// entry by that exact time.
							notifyEcloudguide(context,"立即备份", CLOUD_URL, notifyTime);
							break;
						}
					}
	
				}
	 		}else{
	 			
	 			// File absent: builds one unnotified entry per interval and saves them, posting
	 			// nothing on this call.
	 			cloudList = new ArrayList<CloudGuideHelper.CloudGuideBean>();
	 			for(int interval : NOTIFY_INTERVALS){
	 				CloudGuideBean cgb = new CloudGuideBean();
	 				cgb.mNotifyState = NEVERNOTIFIED;
	 				cgb.mNotifyTime = nowTime + interval;
	 				cloudList.add(cgb);
	 			}
	 			
				String string2Save = JsonUtil.toJsonString(cloudList, new TypeToken<ArrayList<CloudGuideBean>>(){});
				if(!TextUtils.isEmpty(string2Save)){
					saveStringToFile(string2Save);
				}
	 		}
	 	} 		
	}
	 
	 /**
	  * Reads the whole file in 256-byte chunks until read returns -1 and decodes it as UTF-8;
	  * returns null when the file is missing or empty.
	  */
	 private synchronized String getStringFromFile(File file){
		String returnvalue = null;
     	FileInputStream inStream = null;
     	ByteArrayBuffer bytes = null;
     	try {
			if(file.exists()) {
				inStream = new FileInputStream(file);
				
				byte[] buffer = new byte[256];
				bytes = new ByteArrayBuffer(256);
				int count;
		        while ((count = inStream.read(buffer)) >= 0) {
		        	bytes.append(buffer, 0, count);
		        }
			}else{
				return null;
			}
			
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}finally{
			if(inStream != null){
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
     	
		// Whatever was read before a failure is still returned
		if(bytes != null && !bytes.isEmpty()){
			try {
				returnvalue = new String(bytes.toByteArray(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		
		return returnvalue; 
	 }

	    /**
	     * Overwrites the file with the UTF-8 bytes of msg; open and write errors are ignored and
	     * only a failed close is printed.
	     */
	    private synchronized void saveStringToFile(String msg)
	    {
		    FileOutputStream outputStream = null;
		    try {
			     File saveFile = new File(saveFilePath);
			     outputStream = new FileOutputStream(saveFile);
			     outputStream.write(msg.toString().getBytes("UTF-8"));
		    } catch (FileNotFoundException e1) {
		    } catch (UnsupportedEncodingException e) {
		    } catch (IOException e) {
		    } finally {
			     if (outputStream != null) {
				     try {
					     outputStream.close();
				    } catch (IOException e) {
					    e.printStackTrace();
				    }
			    }
		    }
	    }

	 private void notifyEcloudguide(Context context,String content,String url,long whichtime){

		    NotificationManager notifyManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    		NotificationBuilder nBuilder = NotificationBuilder.createInstance(context);
			nBuilder.setWhen(System.currentTimeMillis());
			nBuilder.setTicker(TICKER_TEXT);
			nBuilder.setSmallIcon(R.drawable.stat_notify_email_generic);
			nBuilder.setContentTitle(CONTENT_TITLE_TEXT);
			nBuilder.setContentText(content);
			nBuilder.setAutoCancel(true);
			
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

			// The same value is the request code and the notification id, so a new reminder
			// replaces an earlier one still showing.
			final int uniqueId = -201314;
			PendingIntent pi = PendingIntent.getActivity(context, uniqueId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			
			nBuilder.setContentIntent(pi);
			
			nBuilder.setSound(Uri.parse("content://settings/system/notification_sound"));
			nBuilder.setVibrate(new long[]{ 200L, 200L, 200L, 200L });
			
			notifyManager.notify(uniqueId, nBuilder.getNotification());

			// Marks only the first entry whose time equals whichtime, then rewrites the whole list
			// so the state persists for later calls.
			if(cloudList != null && !cloudList.isEmpty()){
				for (CloudGuideBean cgb : cloudList) {
					if (cgb.mNotifyTime == whichtime) {
						cgb.mNotifyState = HASNOTIFIED;
						break;
					}
				}
				String msg = JsonUtil.toJsonString(cloudList);
				if (!TextUtils.isEmpty(msg)) {
					saveStringToFile(msg);
				}
			}
	}
	
	private static final String CONTENT_TITLE_TEXT = "你还没有备份手机相册";
	private static final String TICKER_TEXT = "你还没有备份手机相册";
	
	private static final String CONTENT_TEXT = "立即备份";

	private static final String DIALOG_TITLE = "天翼云还能做什么？";
	
	private static final String DIALOG_CONTENT = " 1.通过免费短信分享您的邮箱附件\n" +
			                                                        " 2.自动备份手机相册、联系人\n" +
																	" 3.一键转移旧手机文件至您的新手机\n" +
			                                                        " 4.在线播放云端视频、音乐，流量巨省";

		/**
		 * Orders by mNotifyTime descending: a later time compares as smaller, so it sorts first.
		 */
		class CloudBeanComparator implements Comparator<CloudGuideBean>{
			
			@Override
			public int compare(CloudGuideBean lhs, CloudGuideBean rhs) {
				int flag = -1;
				if(lhs.mNotifyTime > rhs.mNotifyTime){
					flag = -1;
				}else if (lhs.mNotifyTime == rhs.mNotifyTime) {
					flag = 0;
				}else{
					flag = 1;
				}
				return flag;
			}
			
		}
		
		/**
		 * Stored record; mNotifyState holds one of the two state constants above.
		 */
		public class CloudGuideBean {

			/**
			 * 通知状态
			 */
			public int mNotifyState;
			/**
			 * 通知时间
			 */
			public long mNotifyTime;
			
		}
		
		/**
		 * The positive button opens the web page in WebPageActivity; the negative button only
		 * closes the dialog.
		 */
		public static void showCloudMoreDialog(final Context context)
		{
		    AlertDialog.Builder exitDialog = new AlertDialog.Builder(context);
		    exitDialog.setTitle(DIALOG_TITLE);
		    exitDialog.setMessage(DIALOG_CONTENT);
		    exitDialog.setPositiveButton("立即体验", new DialogInterface.OnClickListener()
		    {
		        public void onClick(DialogInterface dialog, int which)
		        {
					WebPageActivity.start(context, CLOUD_URL, true);
		        }
		    });
		    exitDialog.setNegativeButton("取消", new DialogInterface.OnClickListener()
		    {	
		        public void onClick(DialogInterface dialog, int which)
		        {
		        }
		    });
		    AlertDialog alertDialog = exitDialog.show();
		    // Touches outside the dialog do not dismiss it.
		    alertDialog.setCanceledOnTouchOutside(false);
		}

		/**
		 * True only when getPackageInfo finds the package and returns non-null info; a
		 * NameNotFoundException yields false.
		 */
		public static boolean appIsInstalled(Context context, String appPkgName) {
			PackageInfo pInfo = null;
			boolean flag = true;
			try {
				pInfo = context.getPackageManager().getPackageInfo(appPkgName, 0);
			}catch (PackageManager.NameNotFoundException e) {
				flag = false;
			}
			flag = flag & (pInfo != null ? true : false);
			return flag;
		}
}
