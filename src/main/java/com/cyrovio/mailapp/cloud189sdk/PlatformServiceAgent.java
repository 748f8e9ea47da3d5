package com.cyrovio.mailapp.cloud189sdk;

import android.graphics.Bitmap;

import com.cn21.ecloud.netapi.impl.AbstractECloudService;
import com.cn21.ecloud.netapi.param.BasicServiceParams;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.Session;
import com.cyrovio.mailapp.cloud189sdk.data.UserExtList;
import com.cyrovio.mailapp.cloud189sdk.data.UserInfoExt;

import java.io.IOException;
import java.util.concurrent.CancellationException;

/**
 * <p>
 * Platform service agent.
 * <p>
 * 平台服务代理
 */
public final class PlatformServiceAgent
        extends AbstractECloudService<BasicServiceParams>
        implements PlatformService {

    /**
     * <p>
     * Initialize the service agent object.
     * <p>
     * 初始化服务代理
     *
     * @param session The session object 会话对象
     */
    public PlatformServiceAgent(Session session) {
        // The session is stored as given, without a null check.
        mSession = session;
        /**
         * <p>
         * Initialize the following related service parameters:
         * <p>
         * 初始化以下相关服务参数
         */
        mParams = new BasicServiceParams();
        /**
         * Default HTTP connection time out period is set to 15 seconds.
         * <p>
         * 默认的HTTP连接超时时间毫秒
         */
        mParams.setDefaultConnTimeout(DEFAULT_CONN_TIME_OUT);
        /**
         * Default HTTP send time out period is set to 20 seconds.
         * <p>
         * 默认的HTTP发送超时时间毫秒
         */
        mParams.setDefaultSendTimeout(DEFAULT_SEND_TIME_OUT);
        /**
         * Default HTTP receive time out period is set to 30 seconds.
         * <p>
         * 默认的HTTP接收超时时间毫秒
         */
        mParams.setDefaultRecvTimeout(DEFAULT_RECV_TIME_OUT);
        // Called only after all three timeouts are set on mParams, so the parameters it applies
        // already carry them.
        applyServiceParams(mParams);
    }

    public void resetSession(Session session) {
        // reset() runs before the new session is stored, and every later request reads mSession at
        // the moment it is sent.
        reset();
        mSession = session;
    }

    @Override
    public UserInfoExt getUserInfoExt()
            throws ECloudResponseException,
            IOException,
            CancellationException {
        // Each call builds a fresh request and passes the current mSession, so a session swapped
        // by resetSession applies from the next call on.
        return send(new GetUserInfoExtRequest(), mSession);
    }

    @Override
    public UserInfoExt uploadUserHeadPortrait(Bitmap bitmap)
            throws ECloudResponseException,
            IOException,
            CancellationException {
        return send(new UploadUserHeadPortraitRequest(bitmap), mSession);
    }

    @Override
    public UserExtList batchGetHeadPortrait(String[] arrLoginName)
            throws ECloudResponseException,
            IOException,
            CancellationException {
        return send(new BatchGetHeadPortraitRequest(arrLoginName), mSession);
    }

    /**
     * Not final, because resetSession replaces it. Neither the constructor nor resetSession checks
     * it for null.
     */
    private Session mSession;

    /**
     * Default connection timeout period
     * <p>
     * 默认的连接超时时间毫秒
     */
    private final static int DEFAULT_CONN_TIME_OUT = 15 * 1000;

    /**
     * Default HTTP send time out period is set to 20 seconds.
     * <p>
     * 默认的HTTP发送超时时间毫秒
     */
    private final static int DEFAULT_SEND_TIME_OUT = 20 * 1000;

    /**
     * Default HTTP receive time out period is set to 30 seconds.
     * <p>
     * 默认的HTTP接收超时时间毫秒
     */
    private final static int DEFAULT_RECV_TIME_OUT = 30 * 1000;
}
