package com.cn21.android.utils;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the phone-number server which number (MDN) belongs to this device. The parameters are
 * built once and kept until the next build; the answer is XML with Result and MDN.
 */
public class DeviceRegistrar {
	private static List<NameValuePair> params = new ArrayList<NameValuePair>();

	/**
	 * Collects the device's IMSI and IMEI and the client version for the next query.
	 */
	public static synchronized void buildRegistrationParams(Context context) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("imsi", NetworkReporter.getSubscriberId2(context)));
		list.add(new BasicNameValuePair("imei", NetworkReporter.getDeviceId2(context)));
		list.add(new BasicNameValuePair("version", NetworkReporter.getVersionName(context)));
		params = list;
	}

	/**
	 * POSTs the parameters to the url. Returns the MDN when the server answers Result 0, otherwise
	 * null.
	 */
	public static String postAndParse(String url) {
		List<NameValuePair> query;
		synchronized (DeviceRegistrar.class) {
			query = params;
		}
		try {
			HttpPost post = NetworkReporter.buildPost(url,
					Base64Codec.encode("USERNAME:PASSWORD".getBytes("UTF-8")), query);
			HttpResponse resp = NetworkReporter.executeRequest(post);
			if (resp.getStatusLine().getStatusCode() != 200) {
				return null;
			}
			String body = EntityUtils.toString(resp.getEntity(), "UTF-8");
			return VersionXmlParser.parseMdn(new InputSource(new StringReader(body)));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
