/*
 * Contract for the gateway calls: quota lookup, code verification and SMS sending, each taking a
 * millisecond timestamp for its signed token, plus cancel to abort the call in progress.
 */
package com.cn21.sms.telecom;

import com.cn21.sms.telecom.model.QuotaInfo;

import java.io.IOException;
import java.util.List;

/**
 * 短信网关提供的服务
 * 
 */
public interface SmsService {
	
	public List<QuotaInfo> getQuota(long timestamp) throws IOException;
	
	public void cancel();
	
	public void verifyCode(String vcode , String secretData , long timestamp ) throws IOException;
	
	public void sendSms(String msisdn, String content, String account,long timestamp) throws IOException;
}
