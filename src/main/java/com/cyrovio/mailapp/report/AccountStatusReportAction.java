/*
 * Uploads an account's status (a logon event) to the change-count endpoint. decode parses the
 * stored message's JSON detail into the AccountStatusReportBean that doReport casts its bean
 * argument to. doReport validates it, adds the auth header and identity fields, and sends the
 * request. Success needs a 200–206 status and a body containing "result:0001". Every failure
 * leaves doReport unchanged through sneakyThrow.
 */
package com.cyrovio.mailapp.report;

import android.app.Application;

import com.cn21.android.http.client.HttpRequestBuilder;
import com.cn21.android.util.DebugLog;
import com.cn21.android.utils.GsonUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.report.model.AccountStatusReportBean;
import com.cyrovio.mailapp.report.model.ReportMessage;
import com.cyrovio.mailapp.report.exception.ReportException;
import com.cyrovio.mailapp.report.eventbean.ReportEventBean;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class AccountStatusReportAction extends ReportAction {

    public AccountStatusReportAction(Application context) {
        super(ReportEventBean.TYPE_STATUS);
        this.context = context;
    }

    @Override
    protected void doReport(ReportMessage rm, Object bean) {
        try {
            // A bean of another type fails this cast, and the outer catch rethrows the error.
            AccountStatusReportBean data = (AccountStatusReportBean) bean;
            // Null or invalid beans are skipped with a warning. No exception is thrown and no
            // request is sent.
            if (data == null || !data.isValid()) {
                DebugLog.logWarning("AccountStatusReportAction------------->",
                        "ReportStatusBean is no valid!");
                return;
            }

            // 发起网络请求
            String url = NetworkReporter.changeCountUrl;
            final HttpRequestBuilder builder = new HttpRequestBuilder(1, url);
            addAuthHeader(builder);

            builder.addEntityParam("emailType", Integer.toString(data.emailType));
            builder.addEntityParam("version", data.version);
            builder.addEntityParam("regist_type", data.registType);


            // logonTime is always empty. Unlike the flow report, no traffic or network-type fields
            // are added.
            builder.addEntityParam("logonTime", "");
            builder.addEntityParam("aliasName", data.aliasName);
            builder.addEntityParam("emailName", data.emailName);
            builder.addEntityParam("default_mail", data.defaultMail);

            builder.addEntityParam("clientFlag", Integer.toString(data.clientFlag));
            // machineFlag is the only value that is URL-encoded, using UTF-8.
            builder.addEntityParam("machineFlag",
                    URLEncoder.encode(data.machineFlag, "UTF-8"));

            HttpResponse httpResponse = null;
            try {
                httpResponse = execute(builder);
                final int statusCode = getStatusCode(httpResponse);
                // Statuses 200 to 206 inclusive count as success. For example, 200 passes and 404
                // throws.
                if (!(statusCode >= 200 && statusCode <= 206)) {
                    throw new ReportException(ReportException.REPORT_ERR_SERVER_RESPONSE,
                            "ActiveUser report HTTP Status Code:" + statusCode);
                }
                final String resultCode = EntityUtils.toString(httpResponse.getEntity());
                // Any body containing the substring "result:0001" is accepted.
                if (!resultCode.contains("result:0001")) {
                    throw new ReportException(ReportException.REPORT_ERR_SERVER_RESPONSE,
                            "ActiveUser report received resultcode:" + resultCode);
                }
            } finally {
                // This is called whether or not the request succeeded, and with null if execute
                // threw before returning.
                abortRequest(httpResponse);
            }
        } catch (Throwable t) {
            // Checked exceptions such as UnsupportedEncodingException are rethrown here as they
            // are, without being declared.
            throw sneakyThrow(t);
        }
    }

    @Override
    protected Object decode(ReportMessage rm) {
        return GsonUtils.fromJson(rm.detail, AccountStatusReportBean.class);
    }

    /**
     * Rethrows any throwable, including checked ones, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast to T into a no-op, so the original throwable is thrown. The
        // return type only makes "throw sneakyThrow(t)" compile.
        throw (T) thrown;
    }
}
