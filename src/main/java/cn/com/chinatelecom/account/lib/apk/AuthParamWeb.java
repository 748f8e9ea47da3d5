/*
 * Carries the request values for an authorization-login POST and turns them into name/value pairs.
 * Seven of the fields are sent under the key names given in their comments, while extension and
 * WebLoginSupport stay local.
 */
package cn.com.chinatelecom.account.lib.apk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 授权登录接口对应参数
 *
 */
public class AuthParamWeb  implements Serializable{

	private static final long serialVersionUID = 4174092828720297509L;
	/**应用程序ID，提交时对应AppID*/
	public String appDeviceNo;
	/**时间戳，提交时对应Timestamp*/
	public String appTimeStamp;
	/**校验串，提交时对应Authenticator*/
	public String appAuthenticator;
	/**令牌类型: RequestType*/
	public String RequestType;
	/**证件号码: PUserID2*/
	public String PUserID2;
	/**认证码: WebToken*/
	public String WebToken;
	/**时间戳: WebTokenTimestamp*/
	public String WebTokenTimestamp;
	/**扩展字段，不参与提交*/
	public String extension;
	/**是否支持登录，不参与提交*/
	public boolean WebLoginSupport;
		
		
		
		/**
		 * 整合参数 用于post
		 * @return 参数列表，出错时为null
		 */
		public List<NameValuePair> preparePostList() {
			// Builds a fresh list on every call, in a fixed order: AppID, Timestamp,
			// Authenticator, RequestType, PUserID2, WebToken, WebTokenTimestamp. Fields go in as
			// they stand, so an unset field yields a pair with a null value. Any exception while
			// filling the list is printed, and the method returns null instead of a partial list.
			List<NameValuePair> list = null;
			try {
				list = new ArrayList<NameValuePair>();
				list.add(new BasicNameValuePair("AppID",appDeviceNo ));
				list.add(new BasicNameValuePair("Timestamp",appTimeStamp ));
				list.add(new BasicNameValuePair("Authenticator",appAuthenticator ));
				list.add(new BasicNameValuePair("RequestType",RequestType ));
				list.add(new BasicNameValuePair("PUserID2",PUserID2));
				list.add(new BasicNameValuePair("WebToken",WebToken ));
				list.add(new BasicNameValuePair("WebTokenTimestamp",WebTokenTimestamp ));
			} catch (Exception e) {
				e.printStackTrace();
				list = null;
			}
			return list;
		}
	

}
