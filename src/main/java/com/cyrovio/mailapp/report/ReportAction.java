/*
 * Base class for report senders: report() decodes a ReportMessage with the subclass's decode and
 * passes the result to its doReport, then calls abortRequest when doReport finishes or throws.
 * Subclasses set context and use addAuthHeader to attach a Basic authorization header.
 */
package com.cyrovio.mailapp.report;

import android.content.Context;
import android.text.TextUtils;

import com.cn21.android.http.client.HttpTask;
import com.cn21.android.http.client.HttpRequestBuilder;
import com.cn21.android.utils.Base64Codec;
import com.cyrovio.mailapp.report.model.ReportMessage;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;

/**  
 * 上报动作基类
 */
public abstract class ReportAction extends HttpTask {
    /**
     * Assigned by subclass constructors, not here.
     */
    protected Context context;

    protected int reportType;

    public ReportAction(int reportType) {
        this.reportType = reportType;
    }

    /**
     * decode runs outside the try, so an exception from decode skips the abortRequest call.
     */
    public void report(ReportMessage msg) {
        Object obj = decode(msg);
        try {
            doReport(msg, obj);
        } finally {
            // The cast types the null argument as HttpResponse for the abortRequest call.
            abortRequest((HttpResponse) null);
        }
    }

    protected abstract Object decode(ReportMessage msg);

    protected abstract void doReport(ReportMessage msg, Object obj);

    /**
     * 添加权限认证头消息
     */
    protected boolean addAuthHeader(HttpRequestBuilder request) {
        // Stays empty only if UTF-8 encoding throws, which leads to the false return below.
        String encodeString = "";
        try {
            //用户和密码，固定
            encodeString = Base64Codec.encode("REPORT_USERNAME:REPORT_PASSWORD".getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {

        }

        if (TextUtils.isEmpty(encodeString)) {
            return false;
        }

        // Produces the header "Authorization: Basic " followed by the Base64 form of the fixed
        // user and password string; both subclasses ignore the boolean result.
        request.addHeader("Authorization", "Basic " + encodeString);

        return true;
    }
}
