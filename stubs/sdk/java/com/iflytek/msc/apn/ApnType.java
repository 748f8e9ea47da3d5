// Stand-in for the iFlytek MSC speech SDK's internal com.iflytek.msc.apn.ApnType: the kinds of
// network access ApnResolver tells apart (each operator's wap or net APN, or wifi).
package com.iflytek.msc.apn;

public enum ApnType {
	cmnet, cmwap, ctnet, ctwap, uninet, uniwap, wifi
}
