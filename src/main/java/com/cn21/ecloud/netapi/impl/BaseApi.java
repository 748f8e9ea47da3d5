/*
 * Shared plumbing for the network API classes. Each instance owns one HttpClient, whose http and
 * https schemes use SocketFactoryHolder socket factories, and runs at most one request at a time
 * through execute(). cancel() marks the instance cancelled, cancels the running request and shuts
 * down the client and factories. reset() then builds a fresh client from the old client's
 * HttpParams and clears the flag. The constructor calls reset(), so a client exists before
 * subclass constructors apply their parameters to it.
 */
package com.cn21.ecloud.netapi.impl;

import com.cn21.android.util.DebugLog;
import com.cn21.ecloud.netapi.CancellableApi;
import com.cn21.ecloud.netapi.UserSession;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.param.ParamStore;
import com.cn21.ecloud.netapi.request.BaseRequest;
import com.cn21.ecloud.netapi.util.HelperUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.concurrent.CancellationException;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * 各网络接口实现的抽象基类
 *
 */
public abstract class BaseApi<ServParam extends ParamStore> implements CancellableApi<ServParam> {
    protected ServParam params;
    protected HttpClient client;
    /**
     * Set by cancel() and cleared only when reset() rebuilds the client; execute() checks it
     * before and after each request.
     */
    protected boolean cancelled;
    /**
     * The request running inside execute(); non-null means the instance is busy.
     */
    protected BaseRequest<?> currentRequest;
    protected SocketFactoryHolder httpSocketFactory;
    protected SocketFactoryHolder httpsSocketFactory;

    BaseApi() {
        reset();
    }

    @Override
    public void cancel() {
        synchronized (this) {
            cancelled = true;

            if (currentRequest != null) {
                DebugLog.logDebug(getClass().getSimpleName(), "Need to cancel current request:" + currentRequest.toString());
                currentRequest.cancel();
                currentRequest = null;
            }

            if (client != null) {
                DebugLog.logDebug(getClass().getSimpleName(), "Shutdown connection!");
                // After shutdown the old client cannot serve requests until reset() replaces it.
                client.getConnectionManager().shutdown();
            }
            
            if (httpSocketFactory!=null){
            	httpSocketFactory.release();
            	httpSocketFactory = null; 
            }
            if (httpsSocketFactory!=null){
            	httpsSocketFactory.release();
            	httpsSocketFactory = null; 
            }
        }
    }

    protected <T> T execute(BaseRequest<T> request, UserSession session)
            throws ECloudResponseException, IOException {
        try {
            synchronized (this) {
                if (cancelled) {
                    throw new CancellationException();
                }
                // A second concurrent call is rejected rather than queued.
                if (currentRequest != null) {
                    throw new IllegalStateException("Another request is still executing!");
                }
                // The request is given this instance's client, so cancel() and reset() act on it.
                request.setHttpClient(client);
                currentRequest = request;
            }
            return request.execute(session);
        } catch (CancellationException ex) {
            throw ex;
        } catch (ECloudResponseException ex) {
            // A failure that arrives after cancel() is reported as a cancellation, not as the
            // server error.
            if (cancelled) {
                throw new CancellationException();
            }
            throw ex;
        } catch (SocketTimeoutException ex) {
            if (cancelled) {
                throw new CancellationException();
            }
            throw ex;
        } catch (IOException ex) {
            // Kept so the old client can still be shut down after reset() replaces the field.
            HttpClient currentClient = client;
            synchronized (this) {
                boolean wasCancelled = cancelled;
                // reset() rebuilds only when cancelled or client is null, so the flag is forced
                // true to make it run. The caller's own cancel state is then put back, because
                // reset() leaves the flag false.
                cancelled = true;
                reset();//创建一个新连接
                cancelled = wasCancelled;
                DebugLog.logWarning(getClass().getSimpleName(), "Connection need reset!");
            }
            if (cancelled) {
                throw new CancellationException();
            }

            // The old client is also shut down outside the lock, after the new one is in place.
            currentClient.getConnectionManager().shutdown();
            throw ex;
        } finally {
            synchronized (this) {
                // Frees the slot for the next request whatever the outcome.
                currentRequest = null;
            }
        }
    }

    /**
     * 应用设置参数
     */
    @SuppressWarnings("deprecation")
    protected void applyParams(ServParam param) {
        HelperUtil.applyParams(param, client);
    }

    /**
     * Does nothing while the client is live and not cancelled. Otherwise it copies the old
     * HttpParams so values set through applyParams carry over. It then calls cancel() to stop the
     * old request, client and factories, and builds new factories and a new client.
     */
    protected void reset() {
        if (cancelled || client == null) {
            HttpParams params = null;
            if (client != null) {
                params = client.getParams().copy();
            }
            cancel();
            
            // A failure is only printed and the field stays null, since cancel() just cleared it.
            // The matching scheme is then not registered below, so DefaultHttpClient's default
            // scheme for that protocol stays in use.
            try {
				this.httpSocketFactory = new SocketFactoryHolder(false);
				this.httpsSocketFactory = new SocketFactoryHolder(true);
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			}

            if (params != null) {
                client = new DefaultHttpClient(params);
            } else {
                client = new DefaultHttpClient();
            }
            
            SchemeRegistry schemeRegistry = client.getConnectionManager().getSchemeRegistry();
            if(this.httpSocketFactory!=null) {
            	schemeRegistry.register(new Scheme("http", this.httpSocketFactory.getSocketFactory(), 80));
            }
            if(this.httpsSocketFactory!=null) {
            	schemeRegistry.register(new Scheme("https", this.httpsSocketFactory.getSocketFactory(), 443));
            }
            
            // cancel() above set the flag again; clearing it here makes the rebuilt client usable.
            cancelled = false;
        }
    }
}
