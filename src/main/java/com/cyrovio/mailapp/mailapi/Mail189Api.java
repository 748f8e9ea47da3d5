/*
 * Token-authenticated MailApi for 189-edition accounts. Each call first runs ensureAccessToken,
 * then sends the token and account either as URL query parameters or with the play request. play
 * parses the reply envelope through ApiResponseType, maps server error codes through
 * throwApiError, and returns the MailLink payload.
 */
package com.cyrovio.mailapp.mailapi;

import android.net.Uri;

import com.cn21.android.http.client.HttpRequestBuilder;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;
import com.cyrovio.mailapp.mailapi.data.MailLink;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;

/**
 * 189邮箱api
 */
public class Mail189Api extends BaseMailApi implements MailApi {

    Mail189Api(String account, String secretKey) {
        super(account, secretKey);
    }

    /**
     * 请求出错时一些错误码在客户端处理，特殊处理添加在此方法中
     * 
     * @param errorCode 错误码
     * @param message 错误信息
     * @throws MailAPIException 异常信息
     */
    private void throwApiError(int errorCode, String message) throws MailAPIException {
        // Code 3 evicts the cached token so that the next ensureAccessToken fetches a new one; the
        // exception is thrown in every case.
        if (errorCode == 3) { // accessToken过期或无效
            AccessTokenCache.getInstance().removeSession(account);
        }

        throw new MailAPIException(errorCode, message);
    }

    /**
     * 构造请求参数
     * 
     * @param url 请求的url
     * @return 返回构造好的请求参数
     * @throws MailAPIException 异常信息
     */
    public String appendAuthParams(String url) throws MailAPIException {

        ensureAccessToken();

        if (session == null) {
            throw new MailAPIException(-5, "No token");
        }

        if (!url.contains("?")) {
            url += "?";
        } else if (!url.endsWith("&")) {
            url += "&";
        }

        url += "accessToken=" + Uri.encode(session.getAccessToken());
        // The account here is only the local part, because MailApiFactory strips the domain before
        // constructing this class.
        url += "&account=" + Uri.encode(account);

        return url;
    }

    /**
     * 广告信息的请求地址
     * 
     * @return 请求的url地址
     * @throws MailAPIException 异常信息
     */
    @Override
    public String getPlayInfoUrl() throws MailAPIException {
        return appendAuthParams("http://hd.mail.189.cn/game/getPlayInfo.do");
    }


    @Override
    @SneakyThrows
    public MailLink play() {
        ensureAccessToken();


        HttpRequestBuilder request = new HttpRequestBuilder(0, "http://hd.mail.189.cn/game/play.do");
        request.addQueryParam("account", Uri.encode(account));
        request.addQueryParam("accessToken", Uri.encode(session.accessToken));

        HttpResponse resp = null;

        try {

            resp = execute(request);
            int sc = getStatusCode(resp);
            // A status outside 200–206 is reported as -5 with the status, and no error body is
            // read.
            if (sc < 200 || sc > 206) {
                throw new MailAPIException(-5, "Status:" + sc);
            }

            // parse response
            if (resp.getEntity() == null) {
                throw new MailAPIException(-5);
            }

            ApiResponse<MailLink> apiResp;
            try {
                apiResp = parseResponse(resp, new ApiResponseType(Mail189Api.this).getType());
            } catch (Exception e) {
                throw new MailAPIException(-4);
            }

            // A nonzero server errorCode is thrown before the payload is checked, so a reply that
            // carries both an error and data still fails.
            if (apiResp != null && apiResp.errorCode != 0) { // 服务器端错误

                throwApiError(apiResp.errorCode, apiResp.message);
            }

            if (apiResp == null || apiResp.data == null) {
                throw new MailAPIException(-5);
            }

            return apiResp.data;

        } finally {

            // Releases the response on every exit, including the exceptions above.
            abortRequest(resp);

        }
    }

}
