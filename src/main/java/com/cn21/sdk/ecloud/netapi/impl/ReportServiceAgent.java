/*
 * Sends user-action reports to the cloud service through the inherited send method, after the
 * constructor has set and applied the default connect, send and receive timeouts from
 * ECloudConfig. Unlike PlatformServiceAgent, it holds no session.
 */
package com.cn21.sdk.ecloud.netapi.impl;

import com.cyrovio.mailapp.cloud189sdk.data.ECloudConfig;
import com.cn21.ecloud.netapi.impl.AbstractECloudService;
import com.cn21.ecloud.netapi.param.BasicServiceParams;
import com.cn21.sdk.ecloud.netapi.report.bean.ActionReport;
import com.cn21.sdk.ecloud.netapi.request.impl.ActionReportRequest;

/**
 * 行为上报服务实现类
 */
public final class ReportServiceAgent
    extends AbstractECloudService<BasicServiceParams> {

    private static final int DEFAULT_CONN_TIME_OUT = ECloudConfig.DEFAULT_CONNECTION_TIMEOUT; // 默认连接超时

    private static final int DEFAULT_SEND_TIME_OUT = ECloudConfig.DEFAULT_SEND_TIMEOUT; // 默认发送超时
    private static final int DEFAULT_RECV_TIME_OUT = ECloudConfig.DEFAULT_RECEIVE_TIMEOUT; // 默认接收超时

    /**
     * The timeouts are applied here, once, so they are in place before reportSdkAction can send.
     */
    public ReportServiceAgent() {
        mParams = new BasicServiceParams();
        mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
        mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
        mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);

        this.applyServiceParams(mParams);
    }

    /**
     * 上报用户行为数据
     */
    public final boolean reportSdkAction(ActionReport sdkAction) {
        ActionReportRequest params = new ActionReportRequest(sdkAction);
        // Passes null as the session, since this service holds none; the boolean result comes
        // straight from send.
        return this.send(params, null);
    }
}
