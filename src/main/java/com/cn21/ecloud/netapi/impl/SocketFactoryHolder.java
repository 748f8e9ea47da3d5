/*
 * Chooses the socket factory for one scheme: plain sockets, or a CustomSslSocketFactory built on
 * an empty key store of the platform's default type. release drops the reference to the factory.
 */
package com.cn21.ecloud.netapi.impl;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;

/**
 * 持有一个连接工厂: 明文连接用 PlainSocketFactory, 加密连接用以系统证书校验的 CustomSslSocketFactory.
 */
class SocketFactoryHolder {
	private SocketFactory mFactory;

	@SuppressWarnings("deprecation")
	SocketFactoryHolder(boolean secured) throws KeyStoreException, NoSuchAlgorithmException, CertificateException,
			IOException, KeyManagementException, UnrecoverableKeyException {
		if (secured) {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream and a null password creates an empty store, which the
			// parent SSLSocketFactory constructor takes as its trust store.
			trustStore.load(null, null);
			mFactory = new CustomSslSocketFactory(trustStore);
		} else {
			mFactory = PlainSocketFactory.getSocketFactory();
		}
	}

	SocketFactory getSocketFactory() {
		return mFactory;
	}

	/**
	 * 放开工厂; 之后 getSocketFactory 返回 null.
	 */
	void release() {
		mFactory = null;
	}
}
