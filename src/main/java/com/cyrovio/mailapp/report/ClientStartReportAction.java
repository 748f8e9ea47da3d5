/*
 * Reports a client start: decode parses the message's JSON detail into a ReportInfo, and doReport
 * sends it to NetworkReporter.clientStartReportUrl with a Basic auth header. It applies the same
 * acceptance rules as the add-user report: a status from 200 to 206 and a body containing
 * "result:0001", otherwise a ReportException. The response is aborted in all cases.
 */
package com.cyrovio.mailapp.report;

import android.app.Application;

import com.cn21.android.http.client.HttpRequestBuilder;
import com.cn21.android.util.DebugLog;
import com.cn21.android.utils.GsonUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.report.model.ReportInfo;
import com.cyrovio.mailapp.report.model.ReportMessage;
import com.cyrovio.mailapp.report.exception.ReportException;
import com.cyrovio.mailapp.report.eventbean.ReportEventBean;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * <开机启动上报执行类>
 */
public class ClientStartReportAction extends ReportAction {

    public ClientStartReportAction(Application application) {
        super(ReportEventBean.TYPE_CLIENT);
        context = application;
    }

    @Override
    protected Object decode(ReportMessage msg) {
        return GsonUtils.fromJson(msg.detail, ReportInfo.class);
    }

    @Override
    @SneakyThrows
    protected void doReport(ReportMessage msg, Object obj) {
        ReportInfo statClientBean = (ReportInfo) obj;

        // 未解析出开机启动上报信息
        if (statClientBean == null || !statClientBean.isValid()) {
            DebugLog
                    .logWarning("AccountClientReportAction------------->", "ReportStartClientBean is no valid!");
            return;
        }

        // The ReportInfo fields map to parameters as follows: account to version, type to netType,
        // host to inc, token to regist_type, version to clientFlag, and the URL-encoded
        // description to machineFlag.
        HttpRequestBuilder request = new HttpRequestBuilder(1, NetworkReporter.clientStartReportUrl);
        // 添加权限通过头部消息
        addAuthHeader(request);

        // 添加版本
        request.addEntityParam("version", statClientBean.account);
        // 添加网络类型
        request.addEntityParam("netType", Integer.toString(statClientBean.type));
        // 添加inc
        request.addEntityParam("inc", statClientBean.host);
        // 添加注册方式
        request.addEntityParam("regist_type", statClientBean.token);
        // 添加手机标识
        request.addEntityParam("clientFlag", Integer.toString(statClientBean.version));
        // 添加机器信息标识
        request.addEntityParam("machineFlag", URLEncoder.encode(statClientBean.description, "UTF-8"));

        // Null until execute returns, so the finally block covers a failed execute too.
        HttpResponse resp = null;
        try {
            // 执行上报操作
            resp = execute(request);

            int reportResult = getStatusCode(resp);

            //根据服务器返回值http status code 判断上报是否有效。
            if ((reportResult >= HttpURLConnection.HTTP_OK && reportResult <= HttpURLConnection.HTTP_PARTIAL)) {
                String r = EntityUtils.toString(resp.getEntity());
                if (!r.contains("result:0001")) {
                    throw new ReportException(ReportException.REPORT_ERR_SERVER_RESPONSE, "ClientStart report received resultcode:" + r);
                }
            } else {
                throw new ReportException(ReportException.REPORT_ERR_SERVER_RESPONSE, "ClientStart report HTTP Status Code:"
                        + reportResult);
            }
        } catch (IOException e) {
            // Rethrown unchanged; @SneakyThrows allows it despite the missing throws clause.
            throw e;
        } finally {
            abortRequest(resp);
        }
    }

}
