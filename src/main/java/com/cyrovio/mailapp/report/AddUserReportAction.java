/*
 * Reports that a mail account was added: report() in the base class calls decode, which parses the
 * message's JSON detail into an AddUserBean, and then doReport. doReport skips invalid beans,
 * posts the bean's fields as form parameters with a Basic auth header to
 * NetworkReporter.addActivateUserUrl, and checks both the HTTP status and the response body. Any
 * other outcome is turned into a ReportException or a rethrown IOException, and the response is
 * aborted in every case.
 */
package com.cyrovio.mailapp.report;

import android.app.Application;

import com.cn21.android.http.client.HttpRequestBuilder;
import com.cn21.android.util.DebugLog;
import com.cn21.android.utils.GsonUtils;
import com.cn21.android.utils.NetworkReporter;
import com.cyrovio.mailapp.report.model.AddUserBean;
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
 * <帐号添加上报执行类>
 */
public class AddUserReportAction extends ReportAction {
    /**
     * Sets the report type for the base class and keeps the application as context.
     */
    public AddUserReportAction(Application application) {
        super(ReportEventBean.TYPE_ADDUSER);
        context = application;
    }

    @Override
    protected Object decode(ReportMessage msg) {
        // The returned object reaches doReport as obj, which casts it to AddUserBean.
        return GsonUtils.fromJson(msg.detail, AddUserBean.class);
    }

    @Override
    @SneakyThrows
    protected void doReport(ReportMessage msg, Object obj) {
        AddUserBean addUserBean = (AddUserBean) obj;

        // 未解析出帐号添加上报信息
        if (addUserBean == null || !addUserBean.isValid()) {
            // An unparsed or invalid bean is only logged: no request is sent and nothing is
            // thrown.
            DebugLog.logWarning("AccountAdduserReportAction------------->", "ReportAddUserBean is no valid!");
            return;
        }

        HttpRequestBuilder request = new HttpRequestBuilder(1, NetworkReporter.addActivateUserUrl);

        // 添加权限通过头部消息
        addAuthHeader(request);

        // 添加类型
        request.addEntityParam("emailType", Integer.toString(addUserBean.emailType));
        // 添加时间
        request.addEntityParam("actiateTime", "");
        // 添加邮箱名称
        request.addEntityParam("emailName", addUserBean.emailName);
        // 添加版本
        request.addEntityParam("version", addUserBean.version);
        // 添加注册方式
        request.addEntityParam("regist_type", addUserBean.registType);
        // 添加显示名称
        request.addEntityParam("aliasName", addUserBean.aliasName);
        //默认邮箱
        request.addEntityParam("default_mail", addUserBean.defaultMail);

        // 添加手机标识
        request.addEntityParam("clientFlag", Integer.toString(addUserBean.clientFlag));

        // 添加机器信息标识
        request.addEntityParam("machineFlag", URLEncoder.encode(addUserBean.machineFlag, "UTF-8"));

        // Starts as null so the finally block can still call abortRequest when execute throws
        // before a response exists.
        HttpResponse resp = null;
        try {
            // 执行上报操作
            resp = execute(request);
            // The status is checked against the range 200 (HTTP_OK) to 206 (HTTP_PARTIAL): a 200
            // response is read further, while a 302 throws "AddUser report HTTP Status Code:302".
            int reportResult = getStatusCode(resp);

            //根据服务器返回值http status code 判断上报是否有效。
            if (reportResult >= HttpURLConnection.HTTP_OK && reportResult <= HttpURLConnection.HTTP_PARTIAL) {
                String r = EntityUtils.toString(resp.getEntity());
                // Success is a plain substring test, so any body containing "result:0001" passes;
                // otherwise the whole body goes into the exception message.
                if (!r.contains("result:0001")) {
                    throw new ReportException(ReportException.REPORT_ERR_SERVER_RESPONSE, "AddUser report received resultcode:" + r);
                }

            } else {
                throw new ReportException(ReportException.REPORT_ERR_SERVER_RESPONSE, "AddUser report HTTP Status Code:"
                        + reportResult);
            }
        } catch (IOException e) {
            // @SneakyThrows lets this checked IOException, and the UnsupportedEncodingException
            // declared by URLEncoder.encode, escape without a throws clause.
            throw e;
        } finally {
            abortRequest(resp);
        }
    }
}
