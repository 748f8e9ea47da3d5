/*
 * Reports an added or activated user account to a server over HTTP. AbstractReportAction.report
 * first calls decodeMessageDetail, which parses the event's JSON detail into a ReportAddUserBean,
 * then hands that result to doReport. doReport drops null or invalid beans, builds a request for
 * MsgReportUtil's add-activate-user URL with the Basic authorization header and the bean's fields,
 * and throws ReportException when the status or body shows failure.
 */
package com.cyrovio.mailapp.report;

import android.app.Application;

import com.cn21.android.http.client.HttpRequestBuilder;
import com.cn21.android.util.DLog;
import com.cn21.android.utils.JsonUtil;
import com.cn21.android.utils.MsgReportUtil;
import com.cyrovio.mailapp.report.eventbean.ReportAddUserBean;
import com.cyrovio.mailapp.report.eventbean.ReportEventBean;
import com.cyrovio.mailapp.report.exception.ReportException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class AccountAdduserReportAction extends AbstractReportAction {

    /**
     * The application becomes the inherited mContext, and ReportEventBean.TYPE_ADDUSER becomes the
     * report type.
     */
    public AccountAdduserReportAction(final Application appl) {
        super(ReportEventBean.TYPE_ADDUSER);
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

        return JsonUtil.fromJsonString(message.mDetail, ReportAddUserBean.class);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.cyrovio.mailapp.report.AbstractReportAction#doReport(com.cyrovio.
     * mailapp.report.eventbean.ReportEventBean, java.lang.Object)
     */
    @Override
    protected void doReport(final ReportEventBean message, final Object detailObject)
            throws IOException, CancellationException, Exception {

        // report feeds this from decodeMessageDetail, which asks for ReportAddUserBean, so the
        // cast matches; a null or a bean failing isValid is logged and no request is sent.
        ReportAddUserBean rauBean = (ReportAddUserBean) detailObject;
        if (null == rauBean || !rauBean.isValid()) {
            DLog.w("AccountAdduserReportAction------------->", "ReportAddUserBean is no valid!");
            return;
        }

        String requestUri = MsgReportUtil.network_flow_addactivateuser_url;
        HttpRequestBuilder requestParams = new HttpRequestBuilder(1, requestUri);

        // 添加header
        addHeaderToParams(requestParams);

        requestParams.addEntityParam("emailType", Integer.toString(rauBean.emailType));
        // actiateTime is always sent as an empty string.
        requestParams.addEntityParam("actiateTime", "");
        requestParams.addEntityParam("emailName", rauBean.accountMain);
        requestParams.addEntityParam("version", rauBean.version);
        requestParams.addEntityParam("regist_type", rauBean.channelNum);
        requestParams.addEntityParam("aliasName", rauBean.accountEmail);
        requestParams.addEntityParam("default_mail", rauBean.defaultEmail);
        requestParams.addEntityParam("clientFlag", Integer.toString(rauBean.clientFlag));
        // machineFlag is percent-encoded as UTF-8 before being added, so for example a space
        // becomes "+".
        requestParams.addEntityParam("machineFlag", URLEncoder.encode(rauBean.machineFlag, "UTF-8"));

        HttpResponse response = null;
        try {
            try {
                response = execute(requestParams);
            } catch (IOException e) {
                // 主动抛出IOException，以便能够重新发现.
                throw e;
            }

            // Any status from 200 to 206 counts as accepted: 204 passes, while 300 or 404 raise
            // ReportException with the code in its message.
            int statu = this.getStatusCode(response);
            if (statu < 200 || statu > 206) {
                throw new ReportException(ReportException.REPORT_ERR_SERVER_RESPONSE,
                        "AddUser report HTTP Status Code:" + statu);
            }
            // The success test is a plain substring search, so result:0001 anywhere in the body
            // passes.
            String json = EntityUtils.toString(response.getEntity());
            // 状态码必须是0001时，视为上报成功。
            // 返回的错误码，不过滤
            if (!json.contains("result:0001")) {
                // 记录返回的json内容
                throw new ReportException(ReportException.REPORT_ERR_SERVER_RESPONSE,
                        "AddUser report received resultcode:" + json);
            }
        } finally {
            // Runs whether the request, the status check or the body check threw, so the response
            // is released on every path out of the try.
            abortRequest(response);
        }

    }

}
