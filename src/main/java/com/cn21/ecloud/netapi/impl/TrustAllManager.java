/*
 * Checks certificate chains by passing them to the platform's default X509 trust manager, found
 * once in the constructor. If none is found, every check fails with CertificateException and no
 * accepted issuers are returned.
 */
package com.cn21.ecloud.netapi.impl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
	
	final CustomSslSocketFactory owner;
	// 系统默认的证书校验器
	private X509TrustManager systemTrustManager;
	
	TrustAllManager(CustomSslSocketFactory factory) {
        this.owner = factory;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                // The first X509TrustManager offered is kept.
                if (tm instanceof X509TrustManager) {
                    systemTrustManager = (X509TrustManager) tm;
                    break;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// With no delegate available, the chain is rejected.
		if (systemTrustManager == null) {
			throw new CertificateException("No trust manager available");
		}
		systemTrustManager.checkClientTrusted(chain, authType);
	}
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (systemTrustManager == null) {
			throw new CertificateException("No trust manager available");
		}
		systemTrustManager.checkServerTrusted(chain, authType);
	}
	
	@Override
	public X509Certificate[] getAcceptedIssuers() {
		if (systemTrustManager == null) {
			return new X509Certificate[0];
		}
		return systemTrustManager.getAcceptedIssuers();
	}
}
