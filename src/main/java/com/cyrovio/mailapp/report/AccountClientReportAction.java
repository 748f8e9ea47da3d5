/*
 * Reports a client start to a server over HTTP. AbstractReportAction.report passes the event
 * through decodeMessageDetail, which parses its JSON detail into a ReportStartClientBean, and then
 * to doReport. doReport skips null or invalid beans, sends version, network type, the IMSI-or-IMEI
 * value, channel, client flag and machine flag with the Basic authorization header to
 * MsgReportUtil's client-start URL, and turns a bad status or body into ReportException.
 */
package com.cyrovio.mailapp.report;

import android.app.Application;

import com.cn21.android.http.client.HttpRequestBuilder;
import com.cn21.android.util.DLog;
import com.cn21.android.utils.JsonUtil;
import com.cn21.android.utils.MsgReportUtil;
import com.cyrovio.mailapp.report.eventbean.ReportEventBean;
import com.cyrovio.mailapp.report.eventbean.ReportStartClientBean;
import com.cyrovio.mailapp.report.exception.ReportException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class AccountClientReportAction extends AbstractReportAction {

    /**
     * Stores the application as the inherited mContext and tags the action with
     * ReportEventBean.TYPE_CLIENT.
     */
    public AccountClientReportAction(final Application appl) {
        super(ReportEventBean.TYPE_CLIENT);

        mContext = appl;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cyrovio.mailapp.report.AbstractReportAction#decodeMessageDetail(
     * com.cyrovio.mailapp.report.eventbean.ReportEventBean)
     */
    @Override
    protected Object decodeMessageDetail(final ReportEventBean message) {

        return JsonUtil.fromJsonString(message.mDetail,
                ReportStartClientBean.class);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cyrovio.mailapp.report.AbstractReportAction#doReport(com.cyrovio
     * .mailapp.report.eventbean.ReportEventBean, java.lang.Object)
     */
    @Override
    protected void doReport(final ReportEventBean message, final Object detailObject)
            throws IOException, CancellationException, Exception {

        // The object comes from decodeMessageDetail, which asks for ReportStartClientBean, so the
        // cast matches; null or a bean rejected by isValid is logged and nothing is sent.
        ReportStartClientBean rscBean = (ReportStartClientBean) detailObject;
        if (null == rscBean || !rscBean.isValid()) {
            DLog.w("AccountClientReportAction------------->", "ReportStartClientBean is no valid!");
            return;
        }

        String requestUri = MsgReportUtil.client_start_report_url;
        HttpRequestBuilder requestParams = new HttpRequestBuilder(1, requestUri);

        // 添加header
        addHeaderToParams(requestParams);

        requestParams.addEntityParam("version", rscBean.version);
        // The numeric fields netType and clientFlag are sent as decimal text, e.g. 1 becomes "1".
        requestParams.addEntityParam("netType", Integer.toString(rscBean.netType));
        requestParams.addEntityParam("inc", rscBean.imsiOrImeiNum);
        requestParams.addEntityParam("regist_type", rscBean.channelNum);
        requestParams.addEntityParam("clientFlag", Integer.toString(rscBean.clientFlag));
        // machineFlag is URL-encoded in UTF-8 first, e.g. "a/b" becomes "a%2Fb".
        requestParams.addEntityParam("machineFlag", URLEncoder.encode(rscBean.machineFlag, "UTF-8"));

        HttpResponse response = null;
        try {
            try {
                response = execute(requestParams);
            } catch (IOException e) {
                // 主动抛出IOException，以便能够重新发现.
                throw e;
            }

            // Statuses 200 through 206 pass; for instance 206 is accepted but 302 throws
            // ReportException carrying the code.
            int statu = getStatusCode(response);
            if (statu < 200 || statu > 206) {
                throw new ReportException(ReportException.REPORT_ERR_SERVER_RESPONSE,
                        "ClientStart report HTTP Status Code:" + statu);
            }
            // The check is a plain substring search, so result:0001 anywhere in the body counts as
            // success.
            String json = EntityUtils.toString(response.getEntity());
            // 状态码必须是0001时，视为上报成功。
            // 返回的错误码，不过滤
            if (!json.contains("result:0001")) {
                // 记录返回的json内容
                throw new ReportException(ReportException.REPORT_ERR_SERVER_RESPONSE,
                        "ClientStart report received resultcode:" + json);
            }
        } finally {
            // Releases the response on every exit, including when execute succeeded but a later
            // check threw.
            abortRequest(response);
        }
    }

}
