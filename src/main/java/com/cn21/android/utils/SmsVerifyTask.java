/*
 * Checks an SMS verification code with the SmsService for the sender id in params, and on success
 * starts FreeSmsService to send the message. doInBackground returns "success", "fail" or
 * "fail:<code>", calling itself again to retry on network errors, and onPostExecute turns a fail
 * result into an error message. The task registers with its TaskRegistry on construction and
 * unregisters in doInBackground's finally. The live session is guarded by this object's lock, so
 * onCancelled can reach it from another thread.
 */
package com.cn21.android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cn21.android.service.FreeSmsService;
import com.cn21.android.service.FreeSmsService.Type;
import com.cn21.android.util.RegisteredTask;
import com.cn21.android.util.TaskRegistry;
import com.cn21.sms.telecom.SmsService;
import com.cn21.sms.telecom.SmsServiceFactory;
import com.cn21.sms.telecom.exception.SmsException;
import com.cyrovio.mailapp.activity.SendingSmsActivity.Key;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class SmsVerifyTask extends
		RegisteredTask<Void, Void, String> {
	/**
	 * Read and written only under synchronized(this), so cancel and release do not overlap.
	 */
	private SmsService smsSession;

	/**
	 * Counts attempts across the recursive retries; each finally sets it back to 0 after any
	 * nested retry has returned.
	 */
	private int retryCount = 0;
	private Context context = null;

	private TaskRegistry taskListener = null;
	private Bundle params;
	
	public SmsVerifyTask(TaskRegistry registry,Context context, Bundle params) {
		super(registry);
		this.taskListener = registry;
		if (this.taskListener != null)
			this.taskListener.register(this);

        this.context = context;
        this.params = params;
        this.retryCount = 0;
	}
	
    @Override
    protected String doInBackground(Void... v) {
    	// Releases a session left by the attempt that is now retrying, before a new one is
    	// obtained.
    	synchronized (this) {
    		if (smsSession != null) {
    			SmsServiceFactory.getInstance().releaseService(smsSession);
    		}
    		smsSession = null;
    	}
        String result = "";
        try {
        	retryCount++;
        	String code = params.getString(Key.VerifyCode.toString());
        	String sId = params.getString(Key.SecretData.toString());
        	String ecid = params.getString(Key.Sender.toString());
        	
        	smsSession = SmsServiceFactory.getInstance().obtainService(ecid);
			smsSession.verifyCode(code, sId, System.currentTimeMillis());
            result = "success";
        } catch (SmsException e) {
        	result = "fail:" + e.getErrorCode();
        	
        } catch(SocketTimeoutException e) {
        	// SocketTimeoutException is caught before IOException, its superclass, and allows two
        	// attempts in all; the other network errors allow three.
        	if(retryCount < 2)
        	{
        		result = doInBackground();
        	}else{
        		result = "fail";
        	}
		} catch (SocketException e) {
			String errMsg = e.getMessage();
			// A refused connection maps to code -404 with no retry.
			if(!TextUtils.isEmpty(errMsg) && errMsg.contains("Connection to http://") && errMsg.contains(" refused"))
			{
				result = "fail:-404";
			}else if(retryCount < 3){
				result = doInBackground();
			}else{
				result = "fail";
			}
        } catch(IOException e) {
        	if(retryCount<3)
        	{
        		result = doInBackground();
        	}else{
        		result = "fail";
        	}
        } catch (Exception e) {
        	if(retryCount < 3)
        	{
        		result = doInBackground();
        	}else{
        		result = "fail";
        	}
        	
        	e.printStackTrace();
        } finally {
        	retryCount = 0;
        	synchronized (this) {
        		if (smsSession != null) { 
        			SmsServiceFactory.getInstance().releaseService(smsSession); 
        			smsSession = null; 
        		}
        		
				if (taskListener != null) 
					taskListener.unregister(this);
			}
		}

        return result;
    }
	
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        onCancelled();
        // E.g. "fail:-404" yields -404, while plain "fail" keeps -1.
        if (result.contains("fail")) { 
        	onCancelled(); 
        	String[] resultArr = result.split(":");
        	int retCode = -1;
        	if(resultArr.length > 1)
        	{
        		retCode = Integer.parseInt(resultArr[1]);
    		}
        	
            String tipMsg = "网络连接失败，请稍后再试";
            SmsErrorMessages.showErrorMessage(context, retCode, tipMsg, false); 
        } else { 
        	Intent intent = new Intent(context, FreeSmsService.class);
        	// The service gets the original params minus the secret data and the code, marked as
        	// coming from verification.
        	Bundle bundle = new Bundle(params);

        	bundle.putString(Key.Type.toString(), Type.SENDSMS.toString());//下一次调用发短信命令
        	bundle.putBoolean(Key.IsFromVerify.toString(), true);
        	bundle.remove(Key.SecretData.toString());
        	bundle.remove(Key.VerifyCode.toString());
        	intent.putExtras(bundle);
            context.startService(intent); 
        }
    }
    
    @Override
	public void onCancelled() {
		super.onCancelled();
		// Takes the same lock as doInBackground, so the session is not released while cancel is
		// called on it.
		synchronized (this) {
			if (smsSession != null) {
				smsSession.cancel();
			}
		}	
	}
}
