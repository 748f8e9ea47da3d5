// Stand-in for the iFlytek MSC speech SDK's internal com.iflytek.msc.apn.OperatorDetector: tells
// from the SIM's operator code (MCC+MNC) which Chinese operator the phone is on.
package com.iflytek.msc.apn;

import android.content.Context;
import android.telephony.TelephonyManager;

public class OperatorDetector {

	public enum OperatorType {
		China_Mobile, China_Unicom, China_Telecom, Unknown
	}

	private final Context context;

	public OperatorDetector(Context context) {
		this.context = context;
	}

	public OperatorType getOperatorType() {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm != null ? tm.getSimOperator() : null;
		if (operator == null) {
			return OperatorType.Unknown;
		}
		if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004")
				|| operator.equals("46007") || operator.equals("46008")) {
			return OperatorType.China_Mobile;
		}
		if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
			return OperatorType.China_Unicom;
		}
		if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
			return OperatorType.China_Telecom;
		}
		return OperatorType.Unknown;
	}
}
