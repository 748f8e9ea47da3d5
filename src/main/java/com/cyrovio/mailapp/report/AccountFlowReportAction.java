/*
 * Uploads one account's traffic counters to the flow-report endpoint. decode parses a stored
 * message's JSON detail into the AccountFlowReportBean that doReport casts its bean argument to.
 * doReport checks the bean, adds the auth header and form fields, and runs the request. A status
 * outside 200–206, or a body without "result:0001", becomes a ReportException. Every failure
 * leaves doReport unchanged and unwrapped through sneakyThrow.
 */
package com.cyrovio.mailapp.report;

import android.app.Application;

import com.cn21.android.http.client.HttpRequestBuilder;
import com.cn21.android.util.DebugLog;
import com.cn21.android.utils.GsonUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.report.model.AccountFlowReportBean;
import com.cyrovio.mailapp.report.model.ReportMessage;
import com.cyrovio.mailapp.report.exception.ReportException;
import com.cyrovio.mailapp.report.eventbean.ReportEventBean;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public final class AccountFlowReportAction extends ReportAction {

    /**
     * The flow type goes to the superclass, and the application is kept in the inherited context
     * field.
     */
    public AccountFlowReportAction(Application context) {
        super(ReportEventBean.TYPE_FLOW);
        this.context = context;
    }

    @Override
    protected void doReport(ReportMessage rm, Object bean) {
        try {
            String url = NetworkReporter.uploadFlowUrl;

            // A bean of another type throws ClassCastException here, which the outer catch
            // rethrows.
            AccountFlowReportBean data = (AccountFlowReportBean) bean;
            // A null or invalid bean is dropped with only a warning. Nothing is thrown, and no
            // request is made.
            if (data == null || !data.isValid()) {
                DebugLog.logWarning("AccountFlowReportAction------------->",
                        "ReportNetFlowBean is no valid!");
                return;
            }

            // 发起网络请求
            final HttpRequestBuilder builder = new HttpRequestBuilder(1, url);
            addAuthHeader(builder);

            builder.addEntityParam("emailType", Integer.toString(data.emailType));
            builder.addEntityParam("version", data.version);
            builder.addEntityParam("regist_type", data.registType);

            // The time field is always sent as an empty string.
            builder.addEntityParam("time", "");

            builder.addEntityParam("aliasName", data.aliasName);
            builder.addEntityParam("emailName", data.emailName);
            builder.addEntityParam("default_mail", data.defaultMail);

            builder.addEntityParam("netType", Integer.toString(data.netType));
            builder.addEntityParam("netFlowDown", Long.toString(data.netFlowDown));
            builder.addEntityParam("netFlowUp", Long.toString(data.netFlowUp));

            builder.addEntityParam("clientFlag", Integer.toString(data.clientFlag));
            // Only machineFlag is URL-encoded as UTF-8. Every other value is added as it stands.
            builder.addEntityParam("machineFlag",
                    URLEncoder.encode(data.machineFlag, "UTF-8"));

            HttpResponse httpResponse = null;
            try {
                httpResponse = execute(builder);
                final int statusCode = getStatusCode(httpResponse);
                // The success range is 200 to 206 inclusive, so 204 passes and 301 or 500 throws.
                if (!(statusCode >= 200 && statusCode <= 206)) {
                    throw new ReportException(ReportException.REPORT_ERR_SERVER_RESPONSE,
                            "AccountFlow report HTTP Status Code:"
                                    + statusCode);
                }
                final String resultCode = EntityUtils.toString(httpResponse.getEntity());
                // The marker may appear anywhere in the body, because this is a substring test and
                // not an exact match.
                if (!resultCode.contains("result:0001")) {
                    throw new ReportException(ReportException.REPORT_ERR_SERVER_RESPONSE,
                            "AccountFlow report received resultcode:"
                                    + resultCode);
                }
            } finally {
                // This runs on both success and failure. httpResponse is still null here if
                // execute itself threw.
                abortRequest(httpResponse);
            }
        } catch (Throwable t) {
            // Everything is caught, from ReportException to encoding and cast errors, and rethrown
            // as the same object.
            throw sneakyThrow(t);
        }
    }

    @Override
    protected Object decode(final ReportMessage rm) {
        return GsonUtils.fromJson(rm.detail, AccountFlowReportBean.class);
    }

    /**
     * Rethrows any throwable, including checked ones, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown without
        // wrapping. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(t)".
        throw (T) thrown;
    }

}
