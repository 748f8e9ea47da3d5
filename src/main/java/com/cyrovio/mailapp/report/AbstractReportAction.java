package com.cyrovio.mailapp.report;

import android.content.Context;
import android.text.TextUtils;

import com.cn21.android.http.client.HttpTask;
import com.cn21.android.http.client.HttpRequestBuilder;
import com.cn21.android.utils.Base64Codec;
import com.cyrovio.mailapp.report.eventbean.ReportEventBean;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.CancellationException;

/**
 * Base for report uploads. A subclass decodes the event detail into a bean, then sends it through
 * the shared HTTP framework.
 */
public abstract class AbstractReportAction extends HttpTask {

    protected Context mContext;
    protected int mReportType;

    public AbstractReportAction(final int reportType) {
        mReportType = reportType;
    }

    public void clear() {
        super.reset();
    }

    /**
     * Decoding runs before the try, so an exception from decodeMessageDetail propagates without
     * abortRequest. Once doReport starts, the request is released even if it throws.
     */
    public void report(final ReportEventBean message) throws IOException,
            CancellationException, Exception {
        Object detail = null;
        detail = decodeMessageDetail(message);

        try {
            doReport(message, detail);
        } finally {
            super.abortRequest(null);
        }
    }

    /**
     * 解析数据
     *
     * @param message
     * @return
     */
    protected abstract Object decodeMessageDetail(final ReportEventBean message);

    /**
     * 开始数据上报
     *
     * @param message
     * @param detailObject
     * @throws IOException
     * @throws CancellationException
     * @throws Exception
     */
    protected abstract void doReport(final ReportEventBean message, final Object detailObject)
            throws IOException, CancellationException, Exception;

    /*
     * 添加header到参数中
     */
    protected boolean addHeaderToParams(HttpRequestBuilder rp) {

        // Builds an HTTP Basic Authorization header from a fixed user:password string. If encoding
        // yields an empty string, it returns false and adds no header.
        String base64Str = "";
        try {
            base64Str = Base64Codec.encode("REPORT_USER:REPORT_PASSWORD".getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }

        if (TextUtils.isEmpty(base64Str)) {
            return false;
        }

        rp.addHeader("Authorization", "Basic " + base64Str);
        return true;
    }

}
