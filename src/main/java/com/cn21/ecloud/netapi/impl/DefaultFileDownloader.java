/*
 * Streams a file URL into the caller's OutputStream with a plain GET, optionally limited to a byte
 * range, and reports progress to a DownloadListener. It uses the client directly rather than
 * BaseApi.execute(), so it never becomes the current request. Cancellation is seen through the
 * cancelled flag, checked between reads and again after the stream is closed.
 */
package com.cn21.ecloud.netapi.impl;

import com.cn21.ecloud.netapi.DownloadListener;
import com.cn21.ecloud.netapi.FileDownloader;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.ParamStore;
import com.cn21.ecloud.netapi.util.HelperUtil;
import com.cn21.ecloud.netapi.stream.LoggingInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CancellationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;

/**
 * 文件下载器的默认实现类
 *
 */
public final class DefaultFileDownloader extends BaseApi<ParamStore>
        implements FileDownloader {
    private UserSession session;

    /**
     * 创建实例
     *
     * @param session 用户登录的session
     */
    public DefaultFileDownloader(UserSession session) {
        this.session = session;
        params = new ParamStore();
        params.setConnTimeout(15000);
        params.setSendTimeout(20000);
        params.setRecvTimeout(30000);
        applyParams(super.params);
    }

    @Override
    public long download(String fileUrl, long startPosition, long length,
                                  OutputStream toStream, DownloadListener listener)
            throws ECloudResponseException, IOException {
        HttpGet get = new HttpGet(fileUrl);
        HelperUtil.addSessionHeader(get, session, fileUrl);
        // Example: start 100, length 50 gives "bytes=100-149"; start 100, length 0 gives the open
        // range "bytes=100-"; both zero sends no Range.
        if (startPosition > 0 || length > 0) {
            String rangeVal = "bytes=" + String.valueOf(startPosition) + "-"
                            + (length > 0 ? (startPosition + length - 1) : "");
            get.setHeader("Range", rangeVal);
        }
        // Counts from startPosition, so the result is the absolute end offset: start 100 plus 50
        // bytes read returns 150.
        long totalRead = startPosition;
        try {
            HttpResponse resp = client.execute(get);
            int code = resp.getStatusLine().getStatusCode();
            if (code < 200 || code >= 300) {
                throw new HttpResponseException(code, resp.getStatusLine().getReasonPhrase());
            }
            
            if (listener != null) {
                listener.onStart(this);
            }
            InputStream cin = resp.getEntity().getContent();
            if (cin == null) {
                // Returns 0, not startPosition, after onStart has already fired.
                return 0;
            }
            InputStream inS = new LoggingInputStream(cin, false);
            try {
                byte[] buf = new byte[1024];
                int readLen = 0;
                long lastReportedBytes = 0;
                long lastReportTime = System.currentTimeMillis();
                while (!cancelled) {
                    readLen = inS.read(buf);
                    if (readLen <= 0) {
                        // At end of stream, one last report is sent unless the latest total was
                        // already reported.
                        if (listener != null && totalRead != lastReportedBytes) {
                            listener.onProgress(this, totalRead, 0);
                        }
                        break;
                    }
                    toStream.write(buf, 0, readLen);
                    totalRead += readLen;
                    if (listener != null) {
                        long cTime = System.currentTimeMillis();
                        // Reports every 16 KiB (16384 bytes) or every 1.5 seconds, whichever comes
                        // first.
                        if (totalRead - lastReportedBytes >= 16 * 1024 || cTime - lastReportTime >= 1500) {
                            listener.onProgress(this, totalRead, 0);
                            lastReportedBytes = totalRead;
                            lastReportTime = cTime;
                        }
                    }
                }
            } finally {
                inS.close();
            }
        } finally {
            // Releases the connection whether the copy ended normally, failed or was cancelled.
            get.abort();
        }

        if (cancelled) {
            throw new CancellationException();
        }

        return totalRead;
    }

    public void setSession(UserSession session) {
        // reset() rebuilds the client only if the downloader was cancelled, which makes it usable
        // again.
        reset();
        this.session = session;
    }
}
