/*
 * Works out whether the device's preferred mobile data APN is a wap or net type for the carrier
 * detected at construction, with wifi as the fallback. The constructor detects the operator once.
 * getApnType reads the first preferred-APN row through queryPreferredApn. It then picks a type
 * code by checking the apn name, and for China Telecom also the proxy, against carrier-specific
 * prefixes.
 */
package com.iflytek.msc.apn;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.iflytek.msc.apn.OperatorDetector.OperatorType;

/**
 * 获取wap或net的apn接口对象。
 */
public class ApnResolver {

	/**
	 * 优先Apn uri
	 */
	private static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn"); 
	
    private Context context;

    /**
     * Set once in the constructor and reused by every getApnType call.
     */
    private OperatorType operatorType;

    public ApnResolver(Context context) {
    	this.context = context;
    	this.operatorType = new OperatorDetector(this.context).getOperatorType();
    }

    /**
     * <p>
     * 联通的情况
     * <li>联通apn开头为uniwap、3gwap、cmwap时，为wap；
     * <li>联通apn为其他时，为net;
     * 
     * <p>
     * 移动的情况
     * <li>移动apn开头为cmwap时，为wap；
     * <li>移动apn为其他时，为net;
     * 
     * <p>
     * 电信的情况
     * <li>电信apn开头为ctwap或者proxy以ctwap开头，为wap;
     * <li>电信apn为其他时，为net
     * 
     * @return ApnType wap或net类型码，默认或出错时为wifi
     */
    public ApnType getApnType() {
        try {
        	// Null when the content provider returns no cursor or an empty one, which leads to
        	// wifi.
        	ApnInfo apnInfo = queryPreferredApn();
            if (apnInfo != null) {
                String apn = apnInfo.getApn();
                String proxy = apnInfo.getProxy();
                // A null operatorType or a null apn string throws NullPointerException here or
                // below, and the catch turns that into wifi.
                switch (operatorType) {
                case China_Unicom:
                	// 联通
                    if (apn.startsWith("uniwap")
                            || apn.startsWith("3gwap") || apn.startsWith("cmwap")) {
                        return ApnType.uniwap;
                    }
                    return ApnType.uninet;
                case China_Mobile:
                    if (apn.startsWith("cmwap")) {
                        return ApnType.cmwap;
                    }
                    return ApnType.cmnet;
                case China_Telecom:
                    // China Telecom counts as wap if either field starts with ctwap. For example,
                    // apn "ctnet" with proxy "ctwap.proxy" gives ctwap, while apn "ctnet" with a
                    // null proxy gives ctnet.
                    if (!apn.startsWith("ctwap") && (proxy == null || !proxy.startsWith("ctwap"))) {
                        return ApnType.ctnet; 
                    }
                    return ApnType.ctwap;
                default:
                    break;
                }
            }
        } catch (Exception e) {
            System.out.print("");
        }
        // Reached for an unlisted operator, no preferred APN row, or any exception thrown above.
        return ApnType.wifi;
    }

    private ApnInfo queryPreferredApn() {
        ApnInfo apn = null;
        Cursor mCursor = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);

        try {
        if (mCursor != null && mCursor.getCount() > 0) {
            // Only the first row is read, even if the query returns several.
            mCursor.moveToFirst();

            // getColumnIndex returns -1 for an absent column, so each setter below runs only for
            // columns the provider actually returned.
            final int idIndex = mCursor.getColumnIndex("_id");
            final int nameIndex = mCursor.getColumnIndex("name");
            final int apnIndex = mCursor.getColumnIndex("apn");
            final int proxyIndex = mCursor.getColumnIndex("proxy");
            final int portIndex = mCursor.getColumnIndex("port");
            final int userIndex = mCursor.getColumnIndex("user");
            final int passwordIndex = mCursor.getColumnIndex("password");

            apn = new ApnInfo();
            if (idIndex != -1) {
                apn.setId(mCursor.getShort(idIndex));
            }
            if (nameIndex != -1) {
            	apn.setName(mCursor.getString(nameIndex));
            }
            if (apnIndex != -1) {
            	apn.setApn(mCursor.getString(apnIndex));
            }
            if (proxyIndex != -1) {
            	apn.setProxy(mCursor.getString(proxyIndex));
            }
            if (portIndex != -1) {
            	apn.setPort(mCursor.getString(portIndex));
            }
            if (userIndex != -1) {
            	apn.setUser(mCursor.getString(userIndex));
            }
            if (passwordIndex != -1) {
            	apn.setPassword(mCursor.getString(passwordIndex));
            }
        }
        } finally {
            // Closing in finally releases the cursor even when reading a column throws.
            if (mCursor != null) {
                mCursor.close();
            }
        }
        return apn;
    }
    
}
