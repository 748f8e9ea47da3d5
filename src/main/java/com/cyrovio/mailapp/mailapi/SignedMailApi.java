/*
 * MailApi variant that authenticates with a per-request timestamp signature instead of an access
 * token. Each call signs appKey=<key>&timestamp=<ms> with a fixed secret and sends the account,
 * timestamp and signature, either as URL parameters or with the play request. play parses the
 * reply through SignedResponseType, returns its extension payload, and turns nonzero server codes
 * into MailAPIException.
 */
package com.cyrovio.mailapp.mailapi;

import android.net.Uri;

import com.cn21.android.http.client.HttpRequestBuilder;
import com.cn21.android.http.client.HttpTask;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;
import com.cyrovio.mailapp.mailapi.data.MailLink;
import com.cyrovio.mailapp.mailcontact.api.util.FileNameEncoder;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.InputStreamReader;
import java.lang.reflect.Type;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

/**
 * 
 * @description 通用移动接口api
 */
public class SignedMailApi extends HttpTask implements MailApi {
    private String account;

    SignedMailApi(String account) {
        this.account = account;
    }

    /**
     * 解析http response(将返回的数据解析成对象)
     * 
     * @return T 对象
     */
    @SneakyThrows
    private <T> T parseResponse(HttpResponse httpResponse, Type type) {
        Gson gson = new Gson();
        HttpEntity entity = httpResponse.getEntity();
        InputStreamReader entityReader = new InputStreamReader(entity.getContent());
        return (T) gson.fromJson(new JsonReader(entityReader), type);
    }

    /**
     * 签名
     * 
     * @param timestamp 时间戳
     * 
     * @return 签名信息
     */
    private String signTimestamp(long timestamp) {
        // Example: timestamp 1000 gives appKey=<key>&timestamp=1000, which is then signed; the
        // server needs that same timestamp to check the signature, so callers send the value they
        // signed.
        StringBuilder sb = new StringBuilder();
        sb.append("appKey=").append("YOUR_SIGNED_APP_KEY").append("&timestamp=").append(timestamp);

        return FileNameEncoder.encode(sb.toString(), "YOUR_APP_SECRET");
    }

    /**
     * 请求出错时一些错误码在客户端处理，特殊处理添加在此方法中
     * 
     * @param errorCode 错误码
     * @param description 错误信息
     * @throws MailAPIException 异常信息
     */
    private void throwApiError(int errorCode, String description) throws MailAPIException {
        // Code 3 also evicts this account's entry in the shared AccessTokenCache; the exception is
        // thrown in every case.
        if (errorCode == 3) { // accessToken过期或无效
            AccessTokenCache.getInstance().removeSession(account);
        }
        throw new MailAPIException(errorCode, description);
    }

    /**
     * 构建请求参数
     * 
     * @param url 请求的url地址
     * 
     * @return 返回构建后的请求参数
     */
    public String appendSignedParams(String url) {
        // Same separator rule as Mail189Api.appendAuthParams: add ? when there is no query, and &
        // unless the URL already ends in &.
        if (!url.contains("?")) {
            url += "?";
        } else if (!url.endsWith("&")) {
            url += "&";
        }
        // One timestamp is read and used both in the signature and as the sent parameter, so the
        // two always agree.
        long timestamp = System.currentTimeMillis();
        url += "account=" + Uri.encode(account);
        url += "&appSignature=" + Uri.encode(signTimestamp(timestamp));
        url += "&timestamp=" + String.valueOf(timestamp);

        return url;
    }



    @Override
    protected void onReset() {
        super.onReset();

        // Replaces the client params with a 30 s read timeout and a 20 s connect timeout.
        HttpParams params = new BasicHttpParams();

        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        params.setParameter("http.socket.timeout", 30000);
        // Set the timeout in milliseconds until a connection is established.
        params.setParameter("http.connection.timeout", 20000);

        httpClient.setParams(params);
    }

    /**
     * 广告信息的请求地址
     * 
     * @return 返回请求的url地址
     */
    @Override
    public String getPlayInfoUrl() {
        return appendSignedParams("http://hd.mail.189.cn/g2/getPlayInfo.do");
    }

    /**
     * play
     */
    @Override
    @SneakyThrows
    public MailLink play() {

        // 构造请求
        HttpRequestBuilder request = new HttpRequestBuilder(0, "http://hd.mail.189.cn/g2/play.do");
        request.addQueryParam("account", Uri.encode(account));
        // Read once, so the signed timestamp and the sent timestamp are the same value.
        long timestamp = System.currentTimeMillis();
        request.addQueryParam("timestamp", String.valueOf(timestamp));
        request.addQueryParam("appSignature", Uri.encode(signTimestamp(timestamp)));

        HttpResponse httpRessponse = null;
        try {
            httpRessponse = execute(request);
            int sc = getStatusCode(httpRessponse);
            // Statuses outside 200–206 fail as -5 with the status, and no body is read.
            if (sc < 200 || sc > 206) {
                throw new MailAPIException(-5, "Status:" + sc);
            }

            if (httpRessponse.getEntity() == null) {
                throw new MailAPIException(-5);
            }

            SignedApiResponse<MailLink> apiResp;
            try {
                apiResp = parseResponse(httpRessponse, new SignedResponseType(SignedMailApi.this).getType());
            } catch (Exception e) {
                throw new MailAPIException(-4);
            }

            // A nonzero errorCode is thrown before the payload check; after that, a null envelope
            // or extension gives -5.
            if (apiResp != null && apiResp.errorCode != 0) { // 服务器端错误
                throwApiError(apiResp.errorCode, apiResp.description);
            }

            if (apiResp == null || apiResp.extension == null) {
                throw new MailAPIException(-5);
            }
            return apiResp.extension;
        } finally {
            // Frees the response on every exit path.
            abortRequest(httpRessponse);
        }
    }

}
