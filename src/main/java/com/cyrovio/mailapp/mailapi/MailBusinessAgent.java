/*
 * Wraps each mailApi endpoint in one method that builds an HttpRequestBuilder from apiBaseUrl plus
 * an action path, sends it through the inherited execute, and turns the reply into a typed result.
 * Authenticated calls first run ensureAccessToken and then addAuthHeaders with the same action
 * path prefixed by "/mailApi", while getImage sends only an appKey header. Success bodies go
 * through parseResponse into a data class, or are read as raw text for the pay key. Failures
 * surface as MailAPIException with code -4 or -5, or through handleErrorResponse. Instances come
 * from get, which cuts any domain part off the account before passing it to the base class.
 */
package com.cyrovio.mailapp.mailapi;

import com.cn21.android.http.client.HttpRequestBuilder;
import com.cyrovio.mailapp.mailapi.data.AccountStatus;
import com.cyrovio.mailapp.mailapi.data.AttachmentUploadResponse;
import com.cyrovio.mailapp.mailapi.data.MailParams;
import com.cyrovio.mailapp.mailapi.data.RetInfo;
import com.cyrovio.mailapp.mailapi.data.SenderInfo;
import com.cyrovio.mailapp.mailapi.data.StartFigureInfo;
import com.cyrovio.mailapp.mailapi.exception.MailAPIException;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CancellationException;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;

/**
 * Each call sends one request to the mailApi service. Only status 200 to 206 counts as success;
 * any other status is handed to handleErrorResponse. The response is released
 * in finally on every path.
 */
public class MailBusinessAgent extends BaseMailApi {

    /**
     * Protected, so code outside this package and its subclasses gets instances only through get,
     * which normalises the account first.
     */
    protected MailBusinessAgent(String account, String password) {
        super(account, password);
    }

    public static MailBusinessAgent get(String account, String password) {

        // Keeps only the text before the first '@': "name@host" becomes "name", an account with no
        // '@' is used unchanged, and one starting with '@' becomes an empty string. A null account
        // fails here with NullPointerException.
        String mailID = account.contains("@") ? account.substring(0, account.indexOf("@")) : account;
        return new MailBusinessAgent(mailID, password);
    }

    // ================= mailApi接口 ========================================

    public String getSenderName() throws CancellationException, IOException,
            MailAPIException {

        // Runs before the request is built, as in every authenticated call in this class; getImage
        // is the only call that skips it.
        ensureAccessToken();

        String uriAction = "/api/getSenderName.do";

        HttpRequestBuilder rp = new HttpRequestBuilder(1, apiBaseUrl
                + uriAction);
        // The header path and the URL must be built from the same uriAction. The header path has
        // the "/mailApi" prefix, while the URL has apiBaseUrl.
        addAuthHeaders(rp, "/mailApi" + uriAction);

        HttpResponse rsp = null;
        SenderInfo resultData = null;
        try {
            rsp = execute(rp);
            int statusCode = getStatusCode(rsp);
            // The range is inclusive, so 204 or 206 is parsed as success, while 207 or any 3xx
            // status goes to handleErrorResponse.
            if (statusCode >= 200 && statusCode <= 206) {
                if (rsp.getEntity() == null) {
                    // -5 marks a success status with nothing to parse; -4 below marks a body that
                    // made parseResponse throw.
                    throw new MailAPIException(-5);
                }
                try {
                    // Any exception from parsing, checked or unchecked, is replaced by
                    // MailAPIException(-4) without the original as its cause, so the parse error
                    // detail does not reach the caller.
                    resultData = parseResponse(rsp, SenderInfo.class);
                } catch (Exception e) {
                    throw new MailAPIException(-4);
                }
                if (resultData == null) {
                    throw new MailAPIException(-5);
                }
                // Returns just the senderName field of the parsed SenderInfo.
                return resultData.senderName;
            } else {
                handleErrorResponse(rsp);
            }
        } finally {
            // This runs even when execute threw, in which case rsp is still null.
            abortRequest(rsp);
        }
        // Reached only when handleErrorResponse returns without throwing, so a caller can get null
        // for a non-success status.
        return null;
    }

    public RetInfo setSenderName(String senderName) throws CancellationException, IOException,
            MailAPIException {

        ensureAccessToken();

        String uriAction = "/api/setSenderName.do";

        HttpRequestBuilder rp = new HttpRequestBuilder(1, apiBaseUrl + uriAction);
        addAuthHeaders(rp, "/mailApi" + uriAction);

        // senderName is passed through unchanged as the only parameter of this call.
        rp.addEntityParam("senderName", senderName);

        HttpResponse rsp = null;
        RetInfo resultData = null;
        try {
            rsp = execute(rp);
            int statusCode = getStatusCode(rsp);
            if (statusCode >= 200 && statusCode <= 206) {
                if (rsp.getEntity() == null) {
                    throw new MailAPIException(-5);
                }
                try {
                    resultData = parseResponse(rsp, RetInfo.class);
                } catch (Exception e) {
                    throw new MailAPIException(-4);
                }
                if (resultData == null) {
                    throw new MailAPIException(-5);
                }
                // The whole RetInfo comes back, and this method does not check the server's
                // errorCode or ret values; callers must read them for the operation outcome.
                return resultData;
            } else {
                handleErrorResponse(rsp);
            }
        } finally {
            abortRequest(rsp);
        }
        // As in getSenderName, null here means an error status for which handleErrorResponse did
        // not throw.
        return null;
    }

    /**
     * 获取邮箱账号信息
     */
    public AccountStatus getAccountStatus() throws CancellationException, IOException,
            MailAPIException {

        ensureAccessToken();

        String uriAction = "/api/getAccountStatus.do";

        HttpRequestBuilder rp = new HttpRequestBuilder(1, apiBaseUrl + uriAction);
        addAuthHeaders(rp, "/mailApi" + uriAction);

        HttpResponse rsp = null;
        AccountStatus resultData = null;
        try {
            rsp = execute(rp);
            int statusCode = getStatusCode(rsp);
            if (statusCode >= 200 && statusCode <= 206) {
                if (rsp.getEntity() == null) {
                    throw new MailAPIException(-5);
                }
                try {
                    resultData = parseResponse(rsp, AccountStatus.class);
                } catch (Exception e) {
                    throw new MailAPIException(-4);
                }
                if (resultData == null) {
                    throw new MailAPIException(-5);
                }
                // AccountStatus is returned as parsed, with no checks on its fields in this
                // method.
                return resultData;
            } else {
                handleErrorResponse(rsp);
            }
        } finally {
            abortRequest(rsp);
        }
        return null;
    }

    public RetInfo mailPreview(long internalDate, String subject, int partid) throws CancellationException,
            IOException, MailAPIException {

        ensureAccessToken();

        String uriAction = "/api/mailPreview.do";

        HttpRequestBuilder rp = new HttpRequestBuilder(1, apiBaseUrl + uriAction);
        addAuthHeaders(rp, "/mailApi" + uriAction);

        // Numbers are sent as decimal text: partid 3 becomes "3", and internalDate keeps its full
        // long value.
        rp.addEntityParam("internalDate", String.valueOf(internalDate));
        rp.addEntityParam("subject", subject);
        rp.addEntityParam("partid", String.valueOf(partid));

        HttpResponse rsp = null;
        RetInfo resultData = null;
        try {
            rsp = execute(rp);
            int statusCode = getStatusCode(rsp);
            if (statusCode >= 200 && statusCode <= 206) {
                if (rsp.getEntity() == null) {
                    throw new MailAPIException(-5);
                }
                try {
                    resultData = parseResponse(rsp, RetInfo.class);
                } catch (Exception e) {
                    throw new MailAPIException(-4);
                }
                if (resultData == null) {
                    throw new MailAPIException(-5);
                }
                return resultData;
            } else {
                handleErrorResponse(rsp);
            }
        } finally {
            abortRequest(rsp);
        }
        return null;
    }

    /**
     * 获取启动广告图片
     */
    public StartFigureInfo getImage(String clientVersion, String channelNumber, String phoneModel, String screenSize)
            throws IOException, CancellationException {

        // Unlike the other calls, this one does not call ensureAccessToken or addAuthHeaders. Its only
        // header is appKey.
        String uriAction = "/api/getImage.do";

        HttpRequestBuilder rp = new HttpRequestBuilder(1, apiBaseUrl + uriAction);
        rp.addHeader("appKey", appKey);

        // The first three arguments are forwarded exactly as given.
        rp.addEntityParam("clientVersion", clientVersion);
        rp.addEntityParam("channelNumber", channelNumber);
        rp.addEntityParam("phoneModel", phoneModel);
        // screenSize 参数固定传 "andriod"，不使用传入值
        rp.addEntityParam("screenSize", "andriod");

        HttpResponse rsp = null;
        StartFigureInfo resultData = null;
        try {
            rsp = execute(rp);
            int statusCode = getStatusCode(rsp);
            if (statusCode >= 200 && statusCode <= 206) {
                // No entity null check comes before parsing here, so a missing body ends as -4 if
                // parseResponse throws, or as -5 if it returns null.
                try {
                    resultData = parseResponse(rsp, StartFigureInfo.class);
                } catch (Exception e) {
                    throw new MailAPIException(-4);
                }
                if (resultData == null) {
                    throw new MailAPIException(-5);
                }
                return resultData;
            } else {
                handleErrorResponse(rsp);
            }
        } finally {
            abortRequest(rsp);
        }
        return null;
    }

    /**
     * Returns the whole response body as text instead of parsing it into a data class.
     */
    public String generatePayKey() throws CancellationException, IOException, MailAPIException {

        ensureAccessToken();

        String uriAction = "/api/generatePayKey.do";

        HttpRequestBuilder rp = new HttpRequestBuilder(1, apiBaseUrl + uriAction);
        addAuthHeaders(rp, "/mailApi" + uriAction);

        HttpResponse rsp = null;
        String resultData = null;
        try {
            rsp = execute(rp);
            int statusCode = getStatusCode(rsp);
            if (statusCode >= 200 && statusCode <= 206) {
                if (rsp.getEntity() == null) {
                    throw new MailAPIException(-5);
                }
                try {
                    // IOUtils.toString(InputStream) reads the stream to its end and decodes it
                    // with the platform default charset, before finally releases the response.
                    resultData = IOUtils.toString(rsp.getEntity().getContent());
                } catch (Exception e) {
                    throw new MailAPIException(-4);
                }
                if (resultData == null) {
                    throw new MailAPIException(-5);
                }
                return resultData;
            } else {
                handleErrorResponse(rsp);
            }
        } finally {
            abortRequest(rsp);
        }
        return null;
    }

    public AttachmentUploadResponse uploadAttachment(
            InputStream attachmentDataStream, long attachmentLength,
            String attachmentFileName, String attachmentMimeType)
            throws CancellationException,
            IOException,
            MailAPIException {

        ensureAccessToken();

        String uriAction = "/api/upload.do";

        HttpRequestBuilder rp = new HttpRequestBuilder(1, apiBaseUrl
                + uriAction);

        return null;
    }

    public void sendMail(MailParams mailParams,
            boolean selfNotify,
            boolean important,
            boolean saveSentMail,
            boolean isDraft) throws CancellationException, IOException, MailAPIException {

        ensureAccessToken();

        String uriAction = "/api/sendMail.do";

        HttpRequestBuilder rp = new HttpRequestBuilder(1, apiBaseUrl
                + uriAction);
    }
}
